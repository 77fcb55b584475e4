// Stand-in for Umeng's MobclickAgent: no analytics service here, nothing is sent.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignIn(String id) {
    }
}

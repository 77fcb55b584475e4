// Stand-in for Umeng's UMessage: a push message; custom holds the app's own payload.
package com.umeng.message.entity;

public class UMessage {
    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}

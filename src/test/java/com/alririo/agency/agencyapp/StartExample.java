/*
 * Runs the app's launcher screen under Robolectric, then a second screen if the activity system
 * property names one, and prints the visible text of each. Each screen is built from its intent
 * and set up. The main looper is then drained for a while so replies posted to it can change the
 * views. The view tree is then walked depth-first, and the latest toast, if any, is printed.
 */
package com.alririo.agency.agencyapp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动示例（不是测试，start.sh 运行它）：启动清单里的启动界面，再按 -Dactivity 给出的类名
 * 像 "am start -n" 那样用显式 Intent 打开该界面，打印界面上显示的文字
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        show(launch);
        String name = System.getProperty("activity", "");
        if (!name.isEmpty()) {
            // A leading dot is prefixed with the package name, so .ui.activity.login.LoginActivity
            // becomes the full class name; an empty property skips this second start.
            show(new Intent().setComponent(new ComponentName(pkg, name.startsWith(".") ? pkg + name : name)));
        }
    }

    @SuppressWarnings("unchecked")
    private static void show(Intent intent) throws Exception {
        // The class is loaded by the name in the intent, so this throws if the intent has no
        // component or the class cannot be found.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== start " + intent.getComponent().flattenToShortString());
        // setup() takes the activity through create, start and resume and makes its window
        // visible, so its views exist to be printed.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        //等服务器的回答投递到主线程
        for (int i = 0; i < 40; i++) {
            // 40 rounds of 50 ms is about two seconds, each round running whatever is queued on
            // the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint instead, so an empty input field still shows a
            // label.
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}

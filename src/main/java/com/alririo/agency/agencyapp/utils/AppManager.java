/*
 * Keeps every open activity in one static stack so activities can be finished one at a time, by
 * class, or all at once. Activities are expected to call addActivity when created and
 * finishActivity when destroyed. finishAllActivity works on a copy of the stack and then empties
 * it. AppExit builds on finishAllActivity.
 */
package com.alririo.agency.agencyapp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

//Activity 栈管理
public class AppManager {
    /**
     * Static, so every caller shares the same stack whatever instance getAppManager hands back.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    //移出栈并结束（onDestroy 里调用时只移出）
    public void finishActivity(Activity activity) {
        // The && chain calls finish only when the activity was actually in the stack and is not
        // already finishing, so a call from onDestroy just drops the entry.
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    //结束指定类的 Activity
    public void finishActivityName(Class<?> cls) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator lets entries go while looping; removing from the
                // stack directly here would throw ConcurrentModificationException. Only exact
                // class matches are finished, not subclasses.
                it.remove();
                activity.finish();
            }
        }
    }

    public static void finishAllActivity() {
        // Loops over a copy, so an activity whose finish path calls finishActivity cannot change
        // the list being iterated.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    //退出应用
    public static void AppExit(Context context) {
        finishAllActivity();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(context.getPackageName());
    }
}

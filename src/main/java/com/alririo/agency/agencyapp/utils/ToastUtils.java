/*
 * Shows Android toasts for the app. An int argument picks the placement: 1 centres the toast, 2
 * uses the system default position, 3 places it at the top, offset a quarter of the screen height
 * down. Any other value, or isShow set to false, shows nothing. showToastQuickClose reuses one
 * shared Toast under a lock, so rapid calls replace the text of the visible toast instead of
 * queuing a new one each time.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.alririo.agency.agencyapp.MyApplication;

/**
 *Toast统一管理类
 *在用户连续点击toast是toast不会需要等到时间后才消失
 */
public class ToastUtils {

    /**
     * Bound to the main Looper so that showToastQuickClose can create and update toasts on the UI
     * thread from any caller thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The single reused toast for showToastQuickClose, created on the first call and kept for the
     * life of the process.
     */
    private static Toast toast = null;
    /**
     * Lock that guards the check-then-create of toast so that two posted runnables cannot both
     * build one.
     */
    private static Object synObj = new Object();
    private ToastUtils(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Holds the toast from the last placement 1 or 3 call of showShort or showLong; placement 2
     * calls leave it unchanged.
     */
    private static Toast lastToast;
    /**
     * A global switch: setting it to false silences every show method except showToastQuickClose.
     */
    public static boolean isShow = true;

    /**
     * 显示短时间的Toast
     * @param message
     */
    public static void showShort(Context context, String message,int show) {
        // The context argument is not used here; the toast is built from
        // MyApplication.getInstance().
        if (isShow){
            if(show==1){
                lastToast = Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT);
                lastToast.setGravity(Gravity.CENTER, 0, 0);
                lastToast.show();
            }else if(show==2){
                Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }else if(show==3){
                int height = ScreenUtil.getScreenHeight(MyApplication.getInstance());
                lastToast = Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT);
                // Example: on a screen 1920 pixels high, 1920/4 = 480, so the toast appears 480
                // pixels below the top edge.
                lastToast.setGravity(Gravity.TOP, 0,height/4);
                lastToast.show();
            }
        }

    }
    /**
     * 显示短时间的Toast
     * @param message
     */
    public static void showShort(String message,int show) {
        // Unlike the Context overload, this one catches any exception from building or showing the
        // toast and only prints its stack trace.
        try {
            if (isShow){
                if(show==1){
                    lastToast = Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT);
                    lastToast.setGravity(Gravity.CENTER, 0, 0);
                    lastToast.show();
                }else if(show==2){
                    Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
                }else if(show==3){
                    int height = ScreenUtil.getScreenHeight(MyApplication.getInstance());
                    lastToast = Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT);
                    lastToast.setGravity(Gravity.TOP, 0,height/4);
                    lastToast.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //系统默认位置的短 Toast（RN 的 ToastUtils 模块用）
    public static void showShort(String message) {
        // Placement 2 means the system default position, with no gravity set.
        showShort(message, 2);
    }

    //系统默认位置的长 Toast
    public static void showLong(String message) {
        // Routes through the Context overload with the application instance as the context.
        showLong(MyApplication.getInstance(), message, 2);
    }

    /**
     * 显示长时间的Toast
     */
    public static void showLong(Context context, String message,int show) {
        if (isShow){
            if(show==1){
                // Unlike showShort, the long variants build the toast from the context passed in.
                lastToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                lastToast.setGravity(Gravity.CENTER, 0, 0);
                lastToast.show();
            }else if(show==2){
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }else if(show==3){
                int height = ScreenUtil.getScreenHeight(context);
                lastToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                lastToast.setGravity(Gravity.TOP, 0,height/4);
                lastToast.show();
            }
        }
    }
    /**
     * 自定义显示Toast时间
     * @param message
     * @param duration
     */
    public static void show(Context context, CharSequence message, int duration,int show)
    {
        // The duration is passed straight to Toast.makeText, so it is expected to be
        // Toast.LENGTH_SHORT or LENGTH_LONG.
        if (isShow){
            if(show==1){
                Toast t = Toast.makeText(MyApplication.getInstance(), message, duration);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }else if(show==2){
                Toast.makeText(MyApplication.getInstance(), message, duration).show();
            }else if(show==3){
                int height = ScreenUtil.getScreenHeight(MyApplication.getInstance());
                Toast t = Toast.makeText(MyApplication.getInstance(), message, duration);
                t.setGravity(Gravity.TOP, 0,height/4);
                t.show();
            }
        }
    }
    /**
     * The work reaches the main thread through handler.post; the new Thread only makes that post.
     */
    public static void showToastQuickClose(final Context context, final String message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (synObj) {
                            // Reusing the existing toast, by resetting its text and duration, is
                            // what lets a new message replace the current one at once.
                            if (toast != null) {
                                toast.setText(message);
                                toast.setDuration(Toast.LENGTH_SHORT);
                            } else {
                                // The toast is built from the context of the first call and kept
                                // afterwards, so that context is retained by the static field.
                                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                            }
                            toast.show();
                        }

                    }
                });
            }
        }).start();
    }
}

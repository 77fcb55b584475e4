/*
 * Keeps its view only through a WeakReference, so the presenter does not hold an activity alive.
 * attachView must run before getView is used. checkViewAttached throws when the view was never
 * attached, was detached, or has been collected.
 */
package com.alririo.agency.agencyapp.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> {
    private Reference<V> vReference;

    /**
     * 实现空参，p层创建完成后调用此方法建立View的弱引用
     * @param view
     */
    public void attachView(V view) {
        this.vReference = new WeakReference<>(view);
    }

    /**
     * vReference is null before attachView and after detachView, so this throws a
     * NullPointerException then; isAttachView checks for that first.
     */
    protected V getView() {
        return vReference.get();
    }

    /**
     * 返回View是否与Presenter建立连接
     * @return
     */
    public boolean isAttachView() {
        return vReference != null && getView() != null;
    }

    /**
     *断开view
     */
    public void detachView() {
        if (vReference != null) {
            vReference.clear();
            vReference = null;
        }
    }

    /**
     * 异常处理
     */
    public void checkViewAttached() {
        if (!isAttachView()) {
            throw new MvpViewNotAttachedException();
        }
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("没有与view建立连接！");
        }
    }
}

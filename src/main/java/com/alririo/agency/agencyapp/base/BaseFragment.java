/*
 * Base fragment that inflates the layout from setLayoutResouceId without attaching it, keeps it in
 * mRootView, then runs initView and initDate before returning it to the framework.
 */
package com.alririo.agency.agencyapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 碎片基类：填充 setLayoutResouceId 的布局后先 initView，再 initDate
 */
public abstract class BaseFragment extends Fragment {
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        initView();
        initDate();
        return mRootView;
    }

    public abstract int setLayoutResouceId();

    protected abstract void initView();

    protected abstract void initDate();

    public View getViewID(int id) {
        // Relies on mRootView, so it only works once onCreateView has run.
        return mRootView.findViewById(id);
    }

    public void goToActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}

package com.ixlavan.kangxi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixlavan.kangxi.utils.DebugChecker;
import com.trello.rxlifecycle3.components.support.RxFragment;

import d.a.u0.b_2;
import d.a.u0.c_2;

/**
 * Subclasses give a layout id and fill the view in initView; a new disposables holder is made for
 * each view.
 */
public abstract class BaseFragment extends RxFragment {
    private b_2 disposables;

    /**
     * disposables is only assigned in onViewCreated, so this must not be called from initView,
     * which runs earlier.
     */
    protected void addDisposable(c_2 subscription) {
        disposables.c(subscription);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Zero or negative ids produce no view, so onViewCreated is never called for it.
        if (layoutId > 0) {
            View view = inflater.inflate(layoutId, container, false);
            initView(savedInstanceState, view);
            return view;
        }
        DebugChecker.failIfDebuggable("layoutId MUST NOT zero! layoutId=" + layoutId);
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.h();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposables = new b_2();
    }

    public abstract void initView(@Nullable Bundle savedInstanceState, View view);

    public abstract int getLayoutId();
}

/*
 * Base for RxFragment screens whose subclass names a layout resource and fills the inflated view.
 * onCreateView inflates getLayoutId() and passes the view to initView. onViewCreated then creates
 * a new CompositeDisposable, and onDestroyView disposes it, so addDisposable is usable only
 * between those two callbacks.
 */
package com.ixlavan.kangxi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixlavan.kangxi.utils.DebugChecker;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends RxFragment {
    private CompositeDisposable disposables;

    /**
     * Precondition: onViewCreated has run; before that the container is null, and after
     * onDestroyView it is already disposed.
     */
    protected void addDisposable(Disposable subscription) {
        disposables.add(subscription);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Only a positive resource id is inflated; zero or a negative id is reported to
        // DebugChecker and null is returned, leaving the fragment without a view.
        if (layoutId > 0) {
            View view = inflater.inflate(layoutId, container, false);
            // initView runs here, before onViewCreated creates the disposable container.
            initView(savedInstanceState, view);
            return view;
        }
        DebugChecker.failIfDebuggable("layoutId MUST NOT zero! layoutId=" + layoutId);
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.dispose();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposables = new CompositeDisposable();
    }

    public abstract void initView(@Nullable Bundle savedInstanceState, View view);

    public abstract int getLayoutId();
}

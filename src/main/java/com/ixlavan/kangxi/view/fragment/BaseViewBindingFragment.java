/*
 * Base for RxFragment screens that get their views from a generated ViewBinding chosen by the
 * subclass's type argument. onCreateView finds that class by reflection, calls its static inflate,
 * and passes the root to initView. onViewCreated creates a CompositeDisposable and onDestroyView
 * disposes it and drops the binding, so binding and addDisposable are valid only while the view
 * exists.
 */
package com.ixlavan.kangxi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseViewBindingFragment<VB extends ViewBinding> extends RxFragment {
    private CompositeDisposable disposables;

    protected VB binding;

    /**
     * Precondition: called after onViewCreated and before onDestroyView.
     */
    protected void addDisposable(Disposable subscription) {
        disposables.add(subscription);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding class is the subclass's type argument; call its static inflate method
        Class<VB> clazz = (Class<VB>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Reading the type argument needs the direct subclass to declare a concrete binding class.
        // Any reflection failure, such as a missing inflate(LayoutInflater, ViewGroup, boolean)
        // method, prints the trace and returns no view.
        try {
            Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // The null receiver works because inflate is static; false leaves attaching the root
            // to the fragment machinery.
            binding = (VB) method.invoke(null, inflater, container, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        initView(savedInstanceState, binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.dispose();
        // Clearing the binding keeps the destroyed view hierarchy from being held by the fragment.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposables = new CompositeDisposable();
    }

    public abstract void initView(@Nullable Bundle savedInstanceState, View view);

}

/*
 * Base view model that gives subclasses typed event LiveData from one LiveEventStore and a shared
 * DisposableManager for their Rx subscriptions, which onCleared clears. The four getters only
 * choose between the per-class and per-class-and-index lookups, and between single and normal mode
 * for an event created on that call.
 */
package com.ixlavan.kangxi.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixlavan.kangxi.bean.Resource;
import com.ixlavan.kangxi.mvvm.data.LiveEventStore;
import com.ixlavan.kangxi.utils.DisposableManager;

import io.reactivex.disposables.Disposable;

public class BaseAndroidViewModel extends AndroidViewModel {
    // 管理LiveEvent
    private LiveEventStore eventStore = new LiveEventStore<>();
    // 管理RxJava异步
    protected DisposableManager disposables = new DisposableManager();

    public BaseAndroidViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取事件, 每个事件可以执行多次
     *
     * @param clazz 事件的class
     * @param <T>   事件类型
     * @return 事件绑定的livedata
     */
    public <T> MutableLiveData<Resource<T>> getLiveData(Class<T> clazz) {
        // Passing false means an event created here delivers to every observer. If
        // getFlaggedLiveData already created one for this class with true, that instance is
        // returned unchanged.
        return eventStore.getEvent(clazz, false);
    }

    /**
     * 获取事件, singleMode为true时每个事件只会执行一次
     *
     * @param clazz 事件的class
     * @param <T>   事件类型
     * @return 事件绑定的livedata
     */
    public <T> MutableLiveData<Resource<T>> getFlaggedLiveData(Class<T> clazz, boolean singleMode) {
        return eventStore.getEvent(clazz, singleMode);
    }

    public <T> MutableLiveData<Resource<T>> getIndexedLiveData(Class<T> clazz, int index) {
        return eventStore.getIndexedEvent(clazz, index, false);
    }

    public <T> MutableLiveData<Resource<T>> getFlaggedIndexedLiveData(Class<T> clazz, int index, boolean singleMode) {
        return eventStore.getIndexedEvent(clazz, index, singleMode);
    }

    /**
     * Subclasses register each subscription here so that onCleared reaches it.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 在ViewModel被销毁回调时，关闭异步线程
     */
    @Override
    protected void onCleared() {
        disposables.clear();
    }
}

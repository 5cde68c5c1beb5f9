/*
 * Holds ten MutableLiveData values for an article detail screen and exposes each through a getter.
 * Nothing in this class assigns them, so any code holding the view model writes and reads them
 * directly. It inherits the event store and disposable handling from BaseAndroidViewModel but adds
 * no requests of its own.
 */
package com.ixlavan.kangxi.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ixlavan.kangxi.bean.Resource;
import com.ixlavan.kangxi.net.netbean.WywArticleBean;
import com.ixlavan.kangxi.net.netbean.WywArticleNoteBean;
import com.ixlavan.kangxi.net.netbean.WywAuthorBean;
import com.ixlavan.kangxi.room.Favorite;

import java.util.List;

public class WywArticleDetailViewModel extends BaseAndroidViewModel {

    /**
     * Every field is created at declaration and never reassigned, so each getter always returns
     * the same instance and an observer attached once keeps working. Until something sets a value,
     * each one holds null.
     */
    private MutableLiveData<Resource<WywArticleBean>> articleLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<WywAuthorBean>> authorLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> countLiveData = new MutableLiveData<>();
    private MutableLiveData<List<WywArticleNoteBean>> notesLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> favoriteLiveData = new MutableLiveData<>();
    /**
     * This savedWordLiveData is a separate instance from WordDetailViewModel's field of the same
     * name; the two view models share no state.
     */
    private MutableLiveData<Favorite> savedWordLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> indexLiveData= new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingLiveData= new MutableLiveData<>();
    private MutableLiveData<Integer> numberLiveData = new MutableLiveData<>();
    private MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    public WywArticleDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getFavoriteLiveData() {
        return favoriteLiveData;
    }

    public MutableLiveData<List<WywArticleNoteBean>> getNotesLiveData() {
        return notesLiveData;
    }

    public MutableLiveData<Integer> getCountLiveData() {
        return countLiveData;
    }

    public MutableLiveData<Resource<WywAuthorBean>> getAuthorLiveData() {
        return authorLiveData;
    }

    public MutableLiveData<String> getTitleLiveData() {
        return titleLiveData;
    }

    public MutableLiveData<Integer> getNumberLiveData() {
        return numberLiveData;
    }

    public MutableLiveData<Resource<WywArticleBean>> getArticleLiveData() {
        return articleLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public MutableLiveData<Integer> getIndexLiveData() {
        return indexLiveData;
    }

    public MutableLiveData<Favorite> getSavedWordLiveData() {
        return savedWordLiveData;
    }
}

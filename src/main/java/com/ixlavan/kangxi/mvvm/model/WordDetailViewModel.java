/*
 * Each network load signs the character, builds a request from ApiService, composes it with
 * SchedulerUtils.applySchedulers and subscribes. It registers the subscription through
 * addDisposable so onCleared ends it. Both callbacks then write a Resource into one LiveData field
 * with setValue. loadZi fills its Resource by hand, while loadYuantu and the helper load leave
 * that to ResourceBeanConvert. The Favorite methods wrap a single DAO call in
 * Observable.just(...).map so it runs inside the same scheduler chain, and only loadSavedWord
 * reports a result. LiveData.setValue is main-thread only, so every callback depends on
 * applySchedulers delivering there.
 */
package com.ixlavan.kangxi.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ixlavan.kangxi.bean.Resource;
import com.ixlavan.kangxi.bean.ResourceBeanConvert;
import com.ixlavan.kangxi.bean.Status;
import com.ixlavan.kangxi.api.ApiClient;
import com.ixlavan.kangxi.api.ApiService;
import com.ixlavan.kangxi.bean.ShuowenZiciFlag;
import com.ixlavan.kangxi.net.netbean.ConvertBasicBean;
import com.ixlavan.kangxi.net.netbean.KangxiMinsuBean;
import com.ixlavan.kangxi.net.netbean.KangxiYuantuBean;
import com.ixlavan.kangxi.net.netbean.KangxiZiciBean;
import com.ixlavan.kangxi.net.netbean.ShuowenZiciBean;
import com.ixlavan.kangxi.room.Favorite;
import com.ixlavan.kangxi.room.KangxiDatabaseHolder;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Character detail screen: loads zi and yuantu data, and the texts of the detail fragments
 * (kangxi, shiyi, minsu, swjz), over the network and reads and writes Favorite rows. Results go to
 * plain MutableLiveData fields, not the event store, so each keeps its last value for new
 * observers.
 */
public class WordDetailViewModel extends BaseAndroidViewModel {

    /**
     * kangxiLiveData and shiyiLiveData carry the same response type from the same request. Because
     * they are separate fields, a loadKangxi result never reaches shiyi observers, and the other
     * way round.
     */
    private MutableLiveData<Resource<KangxiZiciBean>> ziLiveData;
    private MutableLiveData<Resource<KangxiYuantuBean>> yuantuLiveData;
    /**
     * Holds the stored Favorite for the last character passed to loadSavedWord, or null when there
     * is none or the lookup failed.
     */
    private MutableLiveData<Favorite> savedWordLiveData;
    private MutableLiveData<Resource<KangxiZiciBean>> kangxiLiveData;
    private MutableLiveData<Resource<KangxiZiciBean>> shiyiLiveData;
    private MutableLiveData<Resource<KangxiMinsuBean>> minsuLiveData;
    private MutableLiveData<Resource<ShuowenZiciBean>> swjzLiveData;
    private MutableLiveData<Resource<ShuowenZiciBean>> swjzzhuLiveData;
    private MutableLiveData<Resource<ShuowenZiciBean>> swjzjizhuanLiveData;

    public WordDetailViewModel(@NonNull Application application) {
        super(application);
        ziLiveData = new MutableLiveData<>();
        yuantuLiveData = new MutableLiveData<>();
        savedWordLiveData = new MutableLiveData<>();
        kangxiLiveData = new MutableLiveData<>();
        shiyiLiveData = new MutableLiveData<>();
        minsuLiveData = new MutableLiveData<>();
        swjzLiveData = new MutableLiveData<>();
        swjzzhuLiveData = new MutableLiveData<>();
        swjzjizhuanLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<Resource<KangxiYuantuBean>> getYuantuLiveData() {
        return yuantuLiveData;
    }

    public MutableLiveData<Resource<KangxiZiciBean>> getZiLiveData() {
        return ziLiveData;
    }

    public MutableLiveData<Favorite> getSavedWordLiveData() {
        return savedWordLiveData;
    }

    public MutableLiveData<Resource<KangxiZiciBean>> getKangxiData() {
        return kangxiLiveData;
    }

    public MutableLiveData<Resource<KangxiZiciBean>> getShiyiData() {
        return shiyiLiveData;
    }

    public MutableLiveData<Resource<KangxiMinsuBean>> getMinsuData() {
        return minsuLiveData;
    }

    public MutableLiveData<Resource<ShuowenZiciBean>> getSwjzData() {
        return swjzLiveData;
    }

    public MutableLiveData<Resource<ShuowenZiciBean>> getSwjzzhuData() {
        return swjzzhuLiveData;
    }

    public MutableLiveData<Resource<ShuowenZiciBean>> getSwjzjizhuanData() {
        return swjzjizhuanLiveData;
    }

    public void loadZi(String zi, int type) {
        // sign is a digest of zi with a fixed suffix appended, so it differs for every character.
        // loadYuantu signs zi the same way.
        String source = zi + "YOUR_SIGN_SALT";
        // getBytes uses the platform default charset, UTF-8 on Android, so the digest input is the
        // UTF-8 bytes of zi followed by those of the suffix.
        String sign = AppUtils.digest(source.getBytes());
        // A new ApiService is created on each call; nothing here caches it.
        ApiService apiService = ApiClient.getInstance(getApplication()).create(ApiService.class);
        addDisposable(apiService.getZici(zi, sign, type)
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<KangxiZiciBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<KangxiZiciBean> basicBean) throws Exception {
                        Resource<KangxiZiciBean> resource = new Resource<>();
                        // status is SUCCESS whenever any response body arrives, so observers must
                        // check code. For example, a body with status 404 gives status SUCCESS,
                        // code 404, the server message and data null.
                        resource.status = Status.SUCCESS;
                        resource.code = basicBean.getStatus();
                        resource.message = basicBean.getMessage();
                        // data is copied only for 200, so any other code leaves data null even if
                        // the body carried some.
                        if (basicBean.getStatus() == 200) {
                            resource.data = basicBean.getData();
                        }
                        ziLiveData.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On an error only status is set; code and message stay as the new
                        // Resource holds them, and no server text reaches observers.
                        Resource<KangxiZiciBean> resource = new Resource<>();
                        resource.status = Status.FAILED;
                        ziLiveData.setValue(resource);
                    }
                }));
    }

    public void loadYuantu(String zi) {
        String source = zi + "YOUR_SIGN_SALT";
        String sign = AppUtils.digest(source.getBytes());
        ApiService apiService = ApiClient.getInstance(getApplication()).create(ApiService.class);
        addDisposable(apiService.getYuantu(zi, sign)
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<KangxiYuantuBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<KangxiYuantuBean> basicBean) throws Exception {
                        // Unlike loadZi, mapping the body to status, code and data is left to
                        // ResourceBeanConvert.success.
                        yuantuLiveData.setValue(ResourceBeanConvert.success(basicBean));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        yuantuLiveData.setValue(ResourceBeanConvert.error());
                    }
                }));
    }

    /**
     * The same request as loadZi; the result goes to kangxiLiveData for WordDetailKangxiFragment.
     */
    public void loadKangxi(String zi, int type) {
        load(api().getZici(zi, sign(zi), type), kangxiLiveData);
    }

    /**
     * The same request as loadZi; the result goes to shiyiLiveData for WordDetailShiyiFragment.
     */
    public void loadShiyi(String zi, int type) {
        load(api().getZici(zi, sign(zi), type), shiyiLiveData);
    }

    public void loadMinsu(String zi) {
        // Same path as loadKangxi but through getMinsu, which takes no type argument.
        load(api().getMinsu(zi, sign(zi)), minsuLiveData);
    }

    /**
     * flag names both the text the server fills and the LiveData the result goes to: 1 swjz,
     * 2 swjzzhu, 4 swjzjizhuan. Any other flag loads nothing.
     */
    public void loadSwjz(String zi, int textSize, long flag) {
        final MutableLiveData<Resource<ShuowenZiciBean>> liveData;
        // flag is compared as a long with each constant in turn. A value such as 3 (1 and 2
        // together) matches no branch, so no request is sent and no LiveData changes.
        if (flag == ShuowenZiciFlag.FLAG_SWJZ) {
            liveData = swjzLiveData;
        } else if (flag == ShuowenZiciFlag.FLAG_SWJZZHU) {
            liveData = swjzzhuLiveData;
        } else if (flag == ShuowenZiciFlag.FLAG_SWJZXIZHUAN) {
            liveData = swjzjizhuanLiveData;
        } else {
            return;
        }
        // The same flag is sent to the server and has already picked the LiveData, so the response
        // lands in the field that matches the requested text.
        load(api().getSwjz(zi, sign(zi), textSize, flag), liveData);
    }

    private ApiService api() {
        // Builds a fresh ApiService on every call, as loadZi and loadYuantu do inline.
        return ApiClient.getInstance(getApplication()).create(ApiService.class);
    }

    /**
     * Signs a character look-up the way loadZi and loadYuantu do.
     */
    private static String sign(String zi) {
        return AppUtils.digest((zi + "YOUR_SIGN_SALT").getBytes());
    }

    /**
     * Runs request and posts its answer to liveData through ResourceBeanConvert, as loadYuantu does.
     */
    private <T> void load(Observable<ConvertBasicBean<T>> request,
                          final MutableLiveData<Resource<T>> liveData) {
        // The explicit type arguments keep T through applySchedulers and error(), so the error
        // Resource has the same type as liveData.
        addDisposable(request
                .compose(SchedulerUtils.<ConvertBasicBean<T>>applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<T>>() {
                    @Override
                    public void accept(ConvertBasicBean<T> basicBean) throws Exception {
                        liveData.setValue(ResourceBeanConvert.success(basicBean));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        liveData.setValue(ResourceBeanConvert.<T>error());
                    }
                }));
    }

    public void deleteWord(final String zi) {
        // Observable.just(0) only supplies one item so that the map body, the DAO delete, runs
        // inside the scheduler chain; the 0 itself is not read.
        addDisposable(Observable.just(0)
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        KangxiDatabaseHolder.getInstance(getApplication())
                                .getFavoriteDao().deleteByZi(zi);
                        // Nothing is posted either way, because both consumers are empty. Callers
                        // see neither success nor error, and savedWordLiveData keeps its old value
                        // until loadSavedWord runs again.
                        return true;
                    }
                }).compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    public void loadSavedWord(final String zi) {
        addDisposable(Observable.just(0)
                .map(new Function<Integer, Favorite>() {
                    @Override
                    public Favorite apply(Integer integer) throws Exception {
                        return KangxiDatabaseHolder.getInstance(getApplication())
                                .getFavoriteDao().findByZi(zi);
                    }
                }).compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<Favorite>() {
                    @Override
                    public void accept(Favorite favorite) throws Exception {
                        // Only a found row arrives here. A missing row and a failed read both end
                        // in the error consumer, so observers get null in both cases and cannot
                        // tell them apart.
                        savedWordLiveData.setValue(favorite);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // RxJava 2 carries no null, so findByZi's null (not saved) ends here.
                        savedWordLiveData.setValue(null);
                    }
                }));
    }

    public void saveWord(final Favorite favorite) {
        addDisposable(Observable.just(favorite)
                .map(new Function<Favorite, Boolean>() {
                    @Override
                    public Boolean apply(Favorite favorite) throws Exception {
                        long rowId = KangxiDatabaseHolder.getInstance(getApplication())
                                .getFavoriteDao().insert(favorite);
                        // A rowId above 0 becomes true, but the Boolean reaches an empty consumer,
                        // so the outcome is not reported and savedWordLiveData is not updated by a
                        // save.
                        return rowId > 0;
                    }
                }).compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    public void deleteWordById(final int id) {
        // Same shape as deleteWord but keyed by row id instead of by character; the result and any
        // error are again discarded.
        addDisposable(Observable.just(0)
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        KangxiDatabaseHolder.getInstance(getApplication())
                                .getFavoriteDao().deleteById(id);
                        return true;
                    }
                }).compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }
}

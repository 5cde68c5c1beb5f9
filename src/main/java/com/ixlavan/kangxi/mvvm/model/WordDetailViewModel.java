package com.ixlavan.kangxi.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ixlavan.kangxi.bean.Resource;
import com.ixlavan.kangxi.bean.ResourceBeanConvert;
import com.ixlavan.kangxi.bean.Status;
import com.ixlavan.kangxi.api.ApiClient;
import com.ixlavan.kangxi.api.ApiService;
import com.ixlavan.kangxi.net.netbean.ConvertBasicBean;
import com.ixlavan.kangxi.net.netbean.KangxiYuantuBean;
import com.ixlavan.kangxi.net.netbean.KangxiZiciBean;
import com.ixlavan.kangxi.room.Favorite;
import com.ixlavan.kangxi.room.KangxiDatabaseHolder;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.SchedulerUtils;

import d.a.b0;
import d.a.x0.g_2;
import d.a.x0.o;

/**
 * Character detail screen: loads zi and yuantu data over the network and reads and writes Favorite
 * rows. Results go to three plain MutableLiveData fields, not the event store, so each keeps its
 * last value for new observers.
 */
public class WordDetailViewModel extends BaseAndroidViewModel {

    private MutableLiveData<Resource<KangxiZiciBean>> ziLiveData;
    private MutableLiveData<Resource<KangxiYuantuBean>> yuantuLiveData;
    private MutableLiveData<Favorite> savedWordLiveData;

    public WordDetailViewModel(@NonNull Application application) {
        super(application);
        ziLiveData = new MutableLiveData<>();
        yuantuLiveData = new MutableLiveData<>();
        savedWordLiveData = new MutableLiveData<>();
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

    public void loadZi(String cz, int type) {
        // sign is a digest of cz with a fixed suffix appended, so it differs for every character.
        // loadYuantu signs ytz the same way.
        String source = cz + "YOUR_SIGN_SALT";
        String sign = AppUtils.digest(source.getBytes());
        ApiService apiService = ApiClient.getInstance(getApplication()).create(ApiService.class);
        addDisposable(apiService.getZici(cz, sign, type)
                .a(SchedulerUtils.applySchedulers())
                .b(new g_2<ConvertBasicBean<KangxiZiciBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<KangxiZiciBean> basicBean) throws Exception {
                        // status is SUCCESS whenever a response arrived, even for a non-200 server
                        // status. Observers must check code, because data stays null unless the
                        // status is exactly 200.
                        Resource<KangxiZiciBean> resource = new Resource<>();
                        resource.status = Status.SUCCESS;
                        resource.code = basicBean.getStatus();
                        resource.message = basicBean.getMessage();
                        if (basicBean.getStatus() == 200) {
                            resource.data = basicBean.getData();
                        }
                        ziLiveData.setValue(resource);
                    }
                }, new g_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<KangxiZiciBean> resource = new Resource<>();
                        // On failure only status is set; code, message and data are left unset.
                        resource.status = Status.FAILED;
                        ziLiveData.setValue(resource);
                    }
                }));
    }

    public void loadYuantu(String ytz) {
        String source = ytz + "YOUR_SIGN_SALT";
        String sign = AppUtils.digest(source.getBytes());
        ApiService apiService = ApiClient.getInstance(getApplication()).create(ApiService.class);
        addDisposable(apiService.getYuantu(ytz, sign)
                .a(SchedulerUtils.applySchedulers())
                .b(new g_2<ConvertBasicBean<KangxiYuantuBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<KangxiYuantuBean> basicBean) throws Exception {
                        // Here ResourceBeanConvert builds the success and error values, unlike
                        // loadZi, which fills its Resource by hand.
                        yuantuLiveData.setValue(ResourceBeanConvert.success(basicBean));
                    }
                }, new g_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        yuantuLiveData.setValue(ResourceBeanConvert.error());
                    }
                }));
    }

    public void deleteWord(final String zi) {
        // The 0 passed in is never read. It only triggers the delete inside apply, which always
        // reports true.
        addDisposable(b0.m(0)
                .v(new o<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        KangxiDatabaseHolder.getInstance(getApplication())
                                .getFavoriteDao().deleteByZi(zi);
                        return true;
                    }
                }).a(SchedulerUtils.applySchedulers())
                .b(new g_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new g_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    public void loadSavedWord(final String zi) {
        addDisposable(b0.m(0)
                .v(new o<Integer, Favorite>() {
                    @Override
                    public Favorite apply(Integer integer) throws Exception {
                        // savedWordLiveData receives exactly what findByZi returns for zi.
                        return KangxiDatabaseHolder.getInstance(getApplication())
                                .getFavoriteDao().findByZi(zi);
                    }
                }).a(SchedulerUtils.applySchedulers())
                .b(new g_2<Favorite>() {
                    @Override
                    public void accept(Favorite favorite) throws Exception {
                        savedWordLiveData.setValue(favorite);
                    }
                }, new g_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    public void saveWord(final Favorite favorite) {
        addDisposable(b0.m(favorite)
                .v(new o<Favorite, Boolean>() {
                    @Override
                    public Boolean apply(Favorite favorite) throws Exception {
                        long res = KangxiDatabaseHolder.getInstance(getApplication())
                                .getFavoriteDao().insert(favorite);
                        // A returned row id above 0 is taken as a successful insert.
                        return res > 0;
                    }
                }).a(SchedulerUtils.applySchedulers())
                .b(new g_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new g_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Deletes by id instead of by character text; compare deleteWord.
     */
    public void deleteWordById(final int id) {
        addDisposable(b0.m(0)
                .v(new o<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        KangxiDatabaseHolder.getInstance(getApplication())
                                .getFavoriteDao().deleteById(id);
                        return true;
                    }
                }).a(SchedulerUtils.applySchedulers())
                .b(new g_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new g_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }
}

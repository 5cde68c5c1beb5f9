/*
 * Declares the server endpoints as Retrofit methods. Each returns an RxJava Observable that sends
 * its request when subscribed. All but sendAuthCode wrap their payload in ConvertBasicBean.
 */
package com.ixlavan.kangxi.api;

import com.ixlavan.kangxi.bean.BushouBean;
import com.ixlavan.kangxi.net.netbean.CommonResp;
import com.ixlavan.kangxi.net.netbean.ConvertBasicBean;
import com.ixlavan.kangxi.net.netbean.KangxiMinsuBean;
import com.ixlavan.kangxi.net.netbean.KangxiYuantuBean;
import com.ixlavan.kangxi.net.netbean.KangxiZiciBean;
import com.ixlavan.kangxi.net.netbean.ShuowenYuanliuBean;
import com.ixlavan.kangxi.net.netbean.ShuowenZiciBean;
import com.ixlavan.kangxi.net.netbean.ShuowenZiyuanWrapper;
import com.ixlavan.kangxi.user.UserInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The dictionary server's calls. Every answer carries status and message; 200 = found, -200 = not
 * in the dictionary, anything else is an error described by message.
 */
public interface ApiService {

    /**
     * Paths have no leading slash, so they resolve under the base URL's path. Example: getZici(2)
     * requests api/kangxi/zici/daily?textSize=2.
     */
    @GET("api/kangxi/zici/daily")
    Observable<ConvertBasicBean<KangxiZiciBean>> getZici(@Query("textSize") int textSize);

    /**
     * Overloads the daily call and is told apart by its parameters. Example: getZici("x", s, 1)
     * sends zi=x, sign=s and type=1 as query values, which Retrofit URL-encodes.
     */
    @GET("api/kangxi/zici")
    Observable<ConvertBasicBean<KangxiZiciBean>> getZici(@Query("zi") String zi, @Query("sign") String sign, @Query("type") int type);

    /**
     * The one call whose data is a list of entries rather than a single one.
     */
    @GET("api/kangxi/search")
    Observable<ConvertBasicBean<List<KangxiZiciBean>>> searchZi(@Query("q") String q, @Query("vcode") String vcode);

    @GET("api/kangxi/yuantu")
    Observable<ConvertBasicBean<KangxiYuantuBean>> getYuantu(@Query("zi") String zi, @Query("sign") String sign);

    @GET("api/shuowen/yuanliu")
    Observable<ConvertBasicBean<ShuowenYuanliuBean>> getYuanliu(@Query("zi") String zi, @Query("sign") String sign, @Query("textSize") int textSize);

    @GET("api/shuowen/ziyuan")
    Observable<ConvertBasicBean<ShuowenZiyuanWrapper>> getZiyuan(@Query("zi") String zi, @Query("category") String category, @Query("sign") String sign);

    @GET("api/kangxi/minsu")
    Observable<ConvertBasicBean<KangxiMinsuBean>> getMinsu(@Query("zi") String zi, @Query("sign") String sign);

    @GET("api/shuowen/zici")
    Observable<ConvertBasicBean<ShuowenZiciBean>> getSwjz(@Query("zi") String zi, @Query("sign") String sign, @Query("textSize") int textSize, @Query("flag") long flag);

    /**
     * Takes no character; the answer is the whole radical index as one BushouBean.
     */
    @GET("api/kangxi/bushou")
    Observable<ConvertBasicBean<BushouBean>> getBushou(@Query("sign") String sign);

    /**
     * FormUrlEncoded sends the fields as an application/x-www-form-urlencoded POST body instead of
     * in the URL. This call returns a plain CommonResp with no data wrapper.
     */
    @FormUrlEncoded
    @POST("api/user/sendcode")
    Observable<CommonResp> sendAuthCode(@Field("phone") String phone, @Field("vcode") String vcode);

    /**
     * Returns the logged-in UserInfo inside the usual ConvertBasicBean wrapper.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<ConvertBasicBean<UserInfo>> loginByAuthCode(@Field("phone") String phone, @Field("code") String code, @Field("vcode") String vcode);
}

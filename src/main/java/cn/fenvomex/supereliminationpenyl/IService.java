/*
 * Declares the backend calls as Retrofit methods that return RxJava Observables, so no request is
 * sent until a caller subscribes. GET calls take their parameters as a query map, the two login
 * calls take url-encoded form fields, and the other POST calls take a RequestBody the caller has
 * already built. Endpoints typed with a raw XResponse leave the shape of data to the caller to
 * read.
 */
package cn.fenvomex.supereliminationpenyl;

import cn.fenvomex.supereliminationpenyl.bean.AppTaskLogBean;
import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.bean.ContactBean;
import cn.fenvomex.supereliminationpenyl.bean.FunctionsBean;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.bean.MemberCenterBean;
import cn.fenvomex.supereliminationpenyl.bean.MokaBean;
import cn.fenvomex.supereliminationpenyl.bean.OrderBean;
import cn.fenvomex.supereliminationpenyl.bean.OssBean;
import cn.fenvomex.supereliminationpenyl.bean.PayParamBean;
import cn.fenvomex.supereliminationpenyl.bean.RecordOrderBean;
import cn.fenvomex.supereliminationpenyl.bean.RecordsBean;
import cn.fenvomex.supereliminationpenyl.bean.SoftwareBean;
import cn.fenvomex.supereliminationpenyl.bean.User;
import cn.fenvomex.supereliminationpenyl.bean.WeiXinBean;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints of the app's backend, relative to App.BaseUrl. Every response is wrapped in
 * XResponse; code 0 is success, 201 on a function use means membership is needed.
 */
public interface IService {
    /**
     * Each map entry becomes one query parameter as given; data decodes to a list of BannersBean.
     */
    @GET("restApi/advert/pictureAdvertList")
    Observable<XResponse<List<BannersBean>>> pictureAdvertList(@QueryMap Map<String, String> params);

    /** data: the address of the picture with its background made transparent. */
    @GET("restApi/picture/removeLogo")
    Observable<XResponse> removeLogo(@QueryMap Map<String, String> params);

    /** params "url"; data: the address of the cut-out (background connected to the edges removed). */
    @GET("restApi/picture/segmentation")
    Observable<XResponse> segmentation(@QueryMap Map<String, String> params);

    /** Body "image", "mask" (picture addresses): fills the masked pixels from their surroundings. */
    @POST("restApi/picture/imageFix")
    Observable<XResponse<MokaBean>> imageFix(@Body RequestBody info);

    /**
     * Takes no parameters; data decodes to an OssBean.
     */
    @GET("restApi/oss/getOss")
    Observable<XResponse<OssBean>> getOss();

    /**
     * Both function calls post a body built by the caller and decode data as
     * ImageSegmentationBean.
     */
    @POST("restApi/function/pictureFunction")
    Observable<XResponse<ImageSegmentationBean>> pictureFunction(@Body RequestBody info);

    @POST("restApi/function/pictureFunctionHandleLog")
    Observable<XResponse<ImageSegmentationBean>> pictureFunctionHandleLog(@Body RequestBody info);

    /**
     * Takes no parameters and returns the function list.
     */
    @GET("restApi/function/getFunctions")
    Observable<XResponse<List<FunctionsBean>>> getFunctions();

    /**
     * Posts a caller-built body; data decodes to a RecordsBean.
     */
    @POST("restApi/function/records")
    Observable<XResponse<RecordsBean>> records(@Body RequestBody info);

    /**
     * data is left untyped, so callers use only the response code.
     */
    @POST("restApi/function/deleteLog")
    Observable<XResponse> deleteLog(@Body RequestBody info);

    /**
     * The account calls verificationcode, register and forgetPassword take a caller-built body and
     * leave data untyped.
     */
    @POST("restApi/user/verificationcode")
    Observable<XResponse> verificationcode(@Body RequestBody info);

    @POST("restApi/user/register")
    Observable<XResponse> register(@Body RequestBody info);

    @POST("restApi/user/forgetPassword")
    Observable<XResponse> forgetPassword(@Body RequestBody info);

    /**
     * FieldMap needs FormUrlEncoded to send the map as form fields; without that annotation
     * Retrofit rejects the method when it builds the service.
     */
    @FormUrlEncoded
    @POST("restApi/user/loginNew")
    Observable<XResponse> loginNew(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("restApi/user/oneClickLogin")
    Observable<XResponse> oneClickLogin(@FieldMap Map<String, String> params);

    /**
     * Takes no parameters; data decodes to a User.
     */
    @GET("restApi/user/userInfo")
    Observable<XResponse<User>> userInfo();

    @GET("restApi/member/pictureMember")
    Observable<XResponse<List<MemberCenterBean>>> pictureMember();

    /**
     * Payment options come back as a list of PayParamBean.
     */
    @GET("restApi/pay/getList")
    Observable<XResponse<List<PayParamBean>>> getList();

    /**
     * Posts a caller-built body; data decodes to an OrderBean.
     */
    @POST("restApi/order/pictureOrder")
    Observable<XResponse<OrderBean>> pictureOrder(@Body RequestBody info);

    /**
     * The query parameters go out as given; data decodes to a WeiXinBean.
     */
    @GET("restApi/pay/pictureWX")
    Observable<XResponse<WeiXinBean>> pictureWX(@QueryMap Map<String, String> params);

    /** data: the Alipay order string. */
    @GET("restApi/pay/pictureAli")
    Observable<XResponse> pictureAli(@QueryMap Map<String, String> params);

    /**
     * Posts a caller-built body; data decodes to a RecordOrderBean.
     */
    @POST("restApi/order/pictureRecordOrder")
    Observable<XResponse<RecordOrderBean>> pictureRecordOrder(@Body RequestBody info);

    /**
     * Posts a caller-built body; data decodes to a SoftwareBean.
     */
    @POST("restApi/channel/pictureApply")
    Observable<XResponse<SoftwareBean>> pictureApply(@Body RequestBody info);

    /**
     * A single ContactBean here, while pictureContact below returns a list.
     */
    @GET("restApi/about/latestEdition")
    Observable<XResponse<ContactBean>> latestEdition();

    @GET("restApi/about/pictureContact")
    Observable<XResponse<List<ContactBean>>> pictureContact();

    /** params "repairSetMealUId"; data.repairSetRelations: the plan's share tasks (repairSetTask, whetherCompleted). */
    @GET("restApi/task/pictureTask")
    Observable<XResponse<AppTaskLogBean>> pictureTask(@QueryMap Map<String, String> params);
}

/*
 * Retrofit declaration of the feedback endpoints. Each call returns an RxJava Observable of
 * XResponse, which sends nothing until it is subscribed. POST methods take a prebuilt RequestBody,
 * and GET methods take a map sent as query parameters. All paths are relative to the base URL that
 * the Retrofit instance was built with.
 */
package cn.com.fenvomex.feedbacklib;

import cn.com.fenvomex.feedbacklib.bean.FeedBackLib;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface IServiceFb {
    @POST("restApi/feedback")
    Observable<XResponse>  feedback(@Body RequestBody info);

    /**
     * FeedbackLibDialog sends a JSON body here with feedbackId, content and urls.
     */
    @POST("restApi/feedback/feedbackReply")
    Observable<XResponse>  feedbackReply(@Body RequestBody info);

    @GET("restApi/feedback/list")
    Observable<XResponse<List<FeedBackLib>>>  feedbacklist(@QueryMap Map<String, String> params);

    @GET("restApi/feedback/feedbackGetInfo")
    Observable<XResponse<List<FeedBackLib>>>  feedbackGetInfo(@QueryMap Map<String, String> params);

    @GET("restApi/feedback/problemList")
    Observable<XResponse<List<FeedBackLib>>>  problemList(@QueryMap Map<String, String> params);

    @POST("restApi/feedback/feedbackAdd")
    Observable<XResponse>  feedbackAdd(@Body RequestBody info);

    @GET("restApi/feedback/feedbackTypeList")
    Observable<XResponse<List<FeedBackLib>>>  feedbackTypeList(@QueryMap Map<String, String> params);

    @GET("restApi/feedback/feedbackRecordSize")
    Observable<XResponse> feedbackRecordSize(@QueryMap Map<String, String> params);

    @GET("restApi/feedback/commonProblem")
    Observable<XResponse<List<FeedBackLib>>>  commonProblem(@QueryMap Map<String, String> params);

    /**
     * Multipart call: the map goes into the query string, not the body, and the single part
     * carries the file. The dialog puts appId in the map.
     */
    @Multipart
    @POST("restApi/feedback/upload")
    Observable<XResponse> upload(@QueryMap Map<String, String> data, @Part MultipartBody.Part img);

}

/*
 * Shares two OkHttp clients through one instance, and each get call builds a new Retrofit on one
 * of them for the given base address. The token client reads the stored token for each request, so
 * a new login applies to the next call without rebuilding anything.
 */
package cn.fenvomex.supereliminationpenyl.network;

import cn.com.fenvomex.networklib.network.GsonUtils;
import cn.fenvomex.supereliminationpenyl.AppData;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients (RxJava2 + Gson): getRetrofit sends no token, getRetrofitToken sends
 * the stored token (already "Bearer ...") as the Authorization header.
 */
public class RetrofitUtil {
    private static final RetrofitUtil retrofitUtil = new RetrofitUtil();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    /**
     * Derived from client through newBuilder, so it keeps the same timeouts and shares the
     * connection pool.
     */
    private final OkHttpClient tokenClient = client.newBuilder().addInterceptor(chain -> {
        Request.Builder request = chain.request().newBuilder();
        String token = AppData.getIsToken();
        // With a null or empty token the request goes out with no Authorization header.
        if (token != null && !token.isEmpty()) {
            // header() replaces any Authorization value the request already carried.
            request.header("Authorization", token);
        }
        return chain.proceed(request.build());
    }).build();

    public static RetrofitUtil getRetrofitUtil() {
        return retrofitUtil;
    }

    public Retrofit getRetrofit(String url) {
        return build(url, client);
    }

    public Retrofit getRetrofitToken(String url) {
        return build(url, tokenClient);
    }

    private Retrofit build(String url, OkHttpClient okHttpClient) {
        return new Retrofit.Builder().baseUrl(url).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    /**
     * The map as a JSON body.
     */
    public RequestBody getTypeToBody(Map map) {
        return RequestBody.Companion.create(GsonUtils.getGson().toJson(map),
                MediaType.Companion.parse("application/json; charset=utf-8"));
    }
}

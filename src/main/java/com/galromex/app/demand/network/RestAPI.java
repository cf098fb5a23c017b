/*
 * Lazily builds one Retrofit with Gson conversion and RxJava call adapters over an OkHttp client
 * whose only interceptor is TokenInterceptor. getInstance compares the current api.base.url
 * property with the URL the instance was built for and rebuilds on change. For calls named in
 * SESSION_CALLS, the interceptor reads the token from AppContext on every request and adds it when
 * the request lacks one.
 */
package com.galromex.app.demand.network;

import android.text.TextUtils;

import com.galromex.app.demand.AppContext;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit入口。服务地址默认是http://admin.demo.example/，
 * 设置系统属性api.base.url时改用该地址（指向本机的测试服务）。
 */
public class RestAPI {

    private static final String DEFAULT_BASE_URL = "http://admin.demo.example/";

    /**
     * 需要登录、但接口本身不带token的请求（按接口名），由拦截器补上token参数
     */
    private static final Set<String> SESSION_CALLS = new HashSet<>(Arrays.asList(
            "savesignup", "getmineactivitieslist", "changepwdbytoken", "savecollect",
            "getusersstatushd", "getusersstatusxq", "getusersstatussj", "getusercollects",
            "getstoreinfo", "savebespeak", "savecomment", "demandmate", "saveStoreBespeak",
            "getminedemandlist", "getminebespeaklist", "getminecommentlist",
            "getuserinfo", "getusercenter", "savefeedback"));

    private static RestAPI instance;

    private final String mBaseUrl;
    private final Retrofit mRetrofit;

    private RestAPI(String baseUrl) {
        mBaseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * api.base.url改变后会按新地址重建
     */
    public static synchronized RestAPI getInstance() {
        String baseUrl = getBaseUrl();
        // A changed property discards the old Retrofit; services already created keep using the
        // old client and URL.
        if (instance == null || !instance.mBaseUrl.equals(baseUrl)) {
            instance = new RestAPI(baseUrl);
        }
        return instance;
    }

    private static String getBaseUrl() {
        String baseUrl = System.getProperty("api.base.url");
        if (TextUtils.isEmpty(baseUrl)) {
            return DEFAULT_BASE_URL;
        }
        // Retrofit rejects a base URL without a trailing "/", so one is appended when missing.
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public <S> S getService(Class<S> service) {
        // A new proxy per call, so callers may keep it.
        return mRetrofit.create(service);
    }

    /**
     * 给SESSION_CALLS中的请求加上token：表单请求加字段，GET请求加查询参数；
     * 未登录或请求已带token时不改动。
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = AppContext.getInstance().getToken();
            // With no login or a call name outside the set, the request goes out unchanged.
            if (TextUtils.isEmpty(token) || !SESSION_CALLS.contains(callName(request.url()))) {
                return chain.proceed(request);
            }
            if ("GET".equals(request.method())) {
                // A token already present in the query wins; the session token is not added twice.
                if (request.url().queryParameter("token") == null) {
                    HttpUrl url = request.url().newBuilder().addQueryParameter("token", token).build();
                    request = request.newBuilder().url(url).build();
                }
            } else if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                // The body is rebuilt because OkHttp request bodies cannot be changed in place.
                // Copying with addEncoded keeps existing fields exactly as encoded, while add
                // below encodes the new token.
                FormBody.Builder builder = new FormBody.Builder();
                boolean hasToken = false;
                for (int i = 0; i < body.size(); i++) {
                    // Compared by decoded name, so an encoded "token" field is also detected.
                    hasToken |= "token".equals(body.name(i));
                    builder.addEncoded(body.encodedName(i), body.encodedValue(i));
                }
                if (!hasToken) {
                    builder.add("token", token);
                    request = request.newBuilder().method(request.method(), builder.build()).build();
                }
            }
            // Methods other than GET with non-form bodies, such as multipart, pass through
            // unchanged.
            return chain.proceed(request);
        }

        /**
         * "/api/client/savecollect.php" -> "savecollect"
         */
        private static String callName(HttpUrl url) {
            String path = url.encodedPath();
            // A path ending in "/" gives an empty name, which is not in the set.
            String name = path.substring(path.lastIndexOf('/') + 1);
            return name.endsWith(".php") ? name.substring(0, name.length() - 4) : name;
        }
    }
}

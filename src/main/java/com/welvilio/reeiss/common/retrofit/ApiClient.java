/*
 * Builds one shared Retrofit instance on first use and defines the OkHttp interceptors that
 * rewrite outgoing requests. retrofit() assembles the client once: body logging, a 50 MB disk
 * cache, 120-second timeouts, and then the base-URL, special-body and common-header interceptors.
 * Each later interceptor therefore sees the request as changed by the earlier ones. POST bodies
 * are read as JSON text; some are swapped for other request beans, and every one is finally
 * wrapped with a "header" object of device, agent and session values. A cache interceptor and a
 * Gson that writes whole-number doubles as integers are also provided.
 */
package com.welvilio.reeiss.common.retrofit;

import android.content.Context;

import com.welvilio.reeiss.business.login.model.JustModifyLoginPwdRequestBean;
import com.welvilio.reeiss.business.login.model.ModifyPwdRequest;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.Just30MsgListRequestBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgListRequestBean;
import com.welvilio.reeiss.common.utils.Convert;
import com.welvilio.reeiss.common.utils.DeviceInfo;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.MD5Util;
import com.welvilio.reeiss.common.utils.NetUtil;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
    /**
     * Once this field is set, later calls return it and ignore their Context, so the cache
     * directory comes from the first caller's Context.
     */
    public static Retrofit mRetrofit;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static Retrofit retrofit(final Context mContext) {
        if (null == mRetrofit) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //日志消息输出
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
            //设置日志显示等级
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            //设置拦截
            builder.addInterceptor(logging);

            //缓存目录
            File cache = new File(mContext.getExternalCacheDir(), "HttpCache");
            //设置缓存，50MB
            builder.cache(new Cache(cache, 1024 * 1024 * 50));
            //超时设置
            builder.connectTimeout(120L, TimeUnit.SECONDS);
            // Connect, read and write each allow 120 seconds.
            builder.readTimeout(120L, TimeUnit.SECONDS);
            builder.writeTimeout(120L, TimeUnit.SECONDS);
            //支持同时访问不同域名服务
            builder.addInterceptor(new BaseUrlInterceptor());
            //特殊请求处理
            builder.addInterceptor(getSpecialHandleIntercepter());
            //公共请求参数处理
            builder.addInterceptor(getCommonIntercepter(mContext));

            // Application interceptors run in the order they were added. The logging interceptor
            // therefore records each request before the base-URL, special and common interceptors
            // change it, and the header wrap is the last change made.
            OkHttpClient client = builder.build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(ReeissConstants.BASE_URL)
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Reads a POST body as UTF-8 text and picks a handler by substring match. The password check
     * comes first, so a body containing both keys goes only to the password handler. Non-POST
     * requests, bodyless requests and unmatched bodies proceed unchanged.
     */
    static private Interceptor getSpecialHandleIntercepter() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = null;
                Request request = chain.request();
                if ("POST".equals(request.method())) {
                    RequestBody requestBody = request.body();
                    if (requestBody != null) {
                        Buffer buffer = new Buffer();
                        requestBody.writeTo(buffer);
                        String content = buffer.readUtf8();
                        if (content != null && content.contains("modify_password_request")) {
                            response = handleModifyLoginPwdRequest(chain, request, content);
                            return response;
                        }
                        if (content != null && content.contains("msg_list_request")) {
                            response = handleMsgListRequest(chain, request, content);
                            return response;
                        }
                    }
                }
                response = chain.proceed(request);
                return response;
            }
        };

        return interceptor;
    }

    /**
     * Parses the body as MsgListRequestBean. If the nested msg_list_request exists but start_time
     * or end_time is empty, the whole body is replaced by a fresh Just30MsgListRequestBean, and
     * every other field of the original is dropped. If parsing yields null or the nested object is
     * missing, the request proceeds as sent. Null arguments return null without calling proceed.
     */
    private static Response handleMsgListRequest(Interceptor.Chain chain, Request request, String content) throws IOException {
        if (chain == null || request == null || content == null) {
            return null;
        }
        Response response = null;
        MsgListRequestBean requestBean = Convert.fromJson(content, MsgListRequestBean.class);
        boolean needModify = false;
        if (requestBean != null) {
            if (requestBean.msg_list_request != null) {
                if (StringUtils.isEmpty(requestBean.msg_list_request.start_time) || StringUtils.isEmpty(requestBean.msg_list_request.end_time)) {
                    needModify = true;
                }
            }
        }
        if (needModify) {
            //修改为30天内信息
            Just30MsgListRequestBean just30Msg = new Just30MsgListRequestBean();
            String json = Convert.toJson(just30Msg);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaType, json);
            request = request.newBuilder()
                    .post(requestBody)
                    .build();
        }
        response = chain.proceed(request);
        return response;
    }

    /**
     * The body is replaced only when old_password is non-empty and type is zero or less. For
     * example, type 0 with an old password becomes a JustModifyLoginPwdRequestBean carrying just
     * the new and old passwords. Type 1, or an empty old password, is sent as is.
     */
    private static Response handleModifyLoginPwdRequest(Interceptor.Chain chain, Request request, String content) throws IOException {
        if (chain == null || request == null || content == null) {
            return null;
        }
        Response response = null;
        ModifyPwdRequest requestBean = Convert.fromJson(content, ModifyPwdRequest.class);
        if (requestBean != null) {
            ModifyPwdRequest.ModifyPasswordRequestBean pwdRequestBean = requestBean.getModify_password_request();
            if (pwdRequestBean != null && !StringUtils.isEmpty(pwdRequestBean.getOld_password())) {
                if (pwdRequestBean.getType() <= 0) {
                    //有旧密码且type<=0时，改为仅修改登录密码的请求
                    JustModifyLoginPwdRequestBean justModifyLoginPwdRequest = new JustModifyLoginPwdRequestBean(pwdRequestBean.getNew_password(), pwdRequestBean.getOld_password());
                    String json = Convert.toJson(justModifyLoginPwdRequest);
                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                    RequestBody body = RequestBody.create(mediaType, json);
                    request = request.newBuilder()
                            .post(body)
                            .build();
                }
            }
        }
        response = chain.proceed(request);
        return response;
    }

    /**
     * @return defaultCacheIntercepter
     */
    //缓存拦截器
    public static Interceptor getCacheIntercepter(final Context mContext) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Without network, the request is forced to be answered from the cache only.
                if (!NetUtil.isNetworkEnable(mContext)) {//无网络时仅使用缓存
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                Response response = chain.proceed(request);

                // Network state is read again after proceed, so the header written depends on the
                // state at response time.
                if (!NetUtil.isNetworkEnable(mContext)) {
                    // Cached responses written without network can be read for 60 seconds.
                    int maxAge = 60; // 缓存在1分钟内可读取
                    return response.newBuilder().header("Cache-Control", "public,max-age=" + maxAge).removeHeader("Pragma").build();
                } else {
                    //有网络时，max-stale设置为7天
                    int maxStale = 60 * 60 * 24 * 7;
                    return response.newBuilder().header("Cache-Control", "public,only-if-cached,max-stale=" + maxStale).removeHeader("Pragma").build();
                }
            }
        };

        return interceptor;
    }

    /**
     * @return commonIntercepter
     */
    //公共请求参数设置
    public static Interceptor getCommonIntercepter(final Context mContext) {
        // Wraps every POST body with a "header" object and re-serializes it. device_token is
        // always empty, agent_id is the MD5 hex of the device IMEI or MEID, and session_id is the
        // saved "sessionId" or an empty string. An existing "header" key in the body is
        // overwritten. Because this interceptor is registered last, it wraps bodies already
        // replaced by the special-case handlers.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String httpUrl = request.url().host();

                if ("POST".equals(request.method())) {
                    String session_id = SharePrefUtil.getString("sessionId", "");

                    RequestBody requestBody = request.body();
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    String content = buffer.readUtf8();

                    if (content != null) {
                        HashMap<String, String> map = new HashMap<>();
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("device_token", "");//设置device_token
                        headers.put("agent_id", MD5Util.encode2hex(DeviceInfo.getImeiOrMeid()));
                        headers.put("session_id", session_id);

                        //整数值不转为浮点数输出
                        Gson gson = getIntGson();
                        HashMap<String,Object> bodyMap = gson.fromJson(content, HashMap.class);
                        bodyMap.put("header",headers);
                        String json = gson.toJson(bodyMap);
                        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                        RequestBody body = RequestBody.create(mediaType, json);
                        request = request.newBuilder()
                                .post(body)
                                .build();
                        bodyToString(request);
                    }
                }
                Response response = chain.proceed(request);
                return response;
            }
        };
        return interceptor;
    }

    //不把int转为double
    public static Gson getIntGson(){
        return new GsonBuilder().registerTypeAdapter(
                Double.class,
                new JsonSerializer<Double>() {

                    @Override
                    public JsonElement serialize(Double src,
                                                 Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        // Compares the double with its truncation to long, which is equal only for
                        // whole numbers within long range. For example, 3.0 becomes 3, but 1e20
                        // truncates to Long.MAX_VALUE, differs, and stays a double.
                        if(src ==src.longValue())
                            return new JsonPrimitive(src.longValue());
                        return new JsonPrimitive(src);
                    }

                }).create();
    }

    private static void bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final RequestBody body = copy.body();
            if (body == null) {
                return;
            }
            final Buffer buffer = new Buffer();
            body.writeTo(buffer);
            MediaType mediaType = body.contentType();
            getCharset(mediaType);
        } catch (final Exception e) {
        }
    }

    private static Charset getCharset(MediaType mediaType) {
        // Uses the charset parameter of the content type. If the type or its charset parameter is
        // absent, it falls back to UTF-8.
        Charset charset = mediaType != null ? mediaType.charset(UTF8) : UTF8;
        if (charset == null) {
            charset = UTF8;
        }
        return charset;
    }

    /**
     * 动态修改地址
     */
    public static class BaseUrlInterceptor implements Interceptor {
        /**
         * Requests without an "urlname" header pass through untouched. Otherwise the header is
         * removed, and only its first value chooses BASE_URL, BASE_URL2 or BASE_URL3. An
         * unrecognized value keeps the request's own scheme, host and port.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            //获取oldHost
            HttpUrl oldHttpUrl = request.url();

            Request.Builder builder = request.newBuilder();
            List<String> urlname = request.headers("urlname");
            if (urlname == null || urlname.size() <= 0) {
                return chain.proceed(request);
            }
            builder.removeHeader("urlname");//移除
            //通过头部区别判断访问哪个地址
            HttpUrl baseURL = oldHttpUrl;
            if ("global".equals(urlname.get(0))) {
                baseURL = HttpUrl.parse(ReeissConstants.BASE_URL);
            } else if ("local".equals(urlname.get(0))) {
                baseURL = HttpUrl.parse(ReeissConstants.BASE_URL2);
            } else if ("imagecode".equals(urlname.get(0))) {//图形验证码
                baseURL = HttpUrl.parse(ReeissConstants.BASE_URL3);
            }

            //用目标地址的scheme、host和port替换原地址，并去掉第一段路径
            HttpUrl newHttpUrl = oldHttpUrl.newBuilder()
                    .scheme(baseURL.scheme())
                    .host(baseURL.host())
                    .port(baseURL.port())
                    .removePathSegment(0)
                    .build();
            // Only scheme, host and port come from the chosen base, never its path. The first path
            // segment is always dropped, so a path "/x/api/login" becomes "/api/login" on the
            // chosen host, even for an unrecognized header value.
            return chain.proceed(builder.url(newHttpUrl).build());
        }
    }

    public static class HttpLogger implements HttpLoggingInterceptor.Logger {

        @Override
        public void log(String message) {
            // Forwards each OkHttp log line under the tag OKHttp. With the BODY level set in
            // retrofit(), these lines include full request and response bodies.
            LogUtil.i("OKHttp", message);
        }

    }
}

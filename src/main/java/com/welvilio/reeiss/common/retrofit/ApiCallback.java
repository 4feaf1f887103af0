/*
 * Turns an RxJava observer's events into three callbacks that subclasses implement. Each emitted
 * value goes to onSuccess, and normal completion goes to onFinish. An error is mapped by
 * requestHandle to a short user-facing message, which is passed to onFailure together with the
 * code field. An ApiException also stores its error code, and for two specific codes it starts
 * sessionTimeOut. sessionTimeOut posts a sticky EventBus message unless the login activity is on
 * top. checkSessionAndLogin makes the same two-code check available to callers outside this
 * observer.
 */
package com.welvilio.reeiss.common.retrofit;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ParseException;

import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.common.retrofit.exception.ApiException;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.google.gson.JsonParseException;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 网络请求回调
 */
public abstract class ApiCallback<M> extends DisposableObserver<M> {
    /**
     * 网络请求错误码
     */
    private static final int UNAUTHORIZED = 401;            //特指未经许可不能访问网页
    private static final int FORBIDDEN = 403;               //禁止访问
    private static final int NOT_FOUND = 404;               //未发现指定网址
    private static final int REQUEST_TIMEOUT = 408;         //网络请求超时
    private static final int INTERNAL_SERVER_ERROR = 500;   //最常见的服务器错误
    private static final int BAD_GATEWAY = 502;             //网络服务器作为网关或代理服务器时遇到的错误
    private static final int SERVICE_UNAVAILABLE = 503;     //服务不可用，所请求的服务遭遇问题暂时不能处理
    private static final int GATEWAY_TIMEOUT = 504;         //超时

    /**
     * Only requestHandle assigns this field, and only for an ApiException. For any other error
     * type, onFailure receives the value already held here, which is null until this observer has
     * handled an ApiException.
     */
    String code;

    /**
     * 请求成功回调
     *
     * @param response 服务器返回结果
     */
    public abstract void onSuccess(M response);

    /**
     * 请求结束时回调
     */
    public abstract void onFinish();

    /**
     * 错误回调
     *
     * @param code     错误码
     * @param errorMsg 错误信息
     */
    public abstract void onFailure(String code, String errorMsg);

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String errorMessage = requestHandle(e);

        LogUtil.error("ReeissLog", errorMessage);
        // Every fixed message from requestHandle is Chinese text, so only an ApiException's own
        // message can contain these English words. For example, a server message "connect refused"
        // is shown as the generic request-failed text. Null or empty messages pass through
        // unchanged.
        if (StringUtils.isNotEmpty(errorMessage) && (errorMessage.contains("fail") || errorMessage.contains("connect"))) {
            errorMessage = "请求失败";
        }
        onFailure(code, errorMessage);
    }

    @Override
    public void onNext(M response) {
        onSuccess(response);
    }

    @Override
    public void onComplete() {
        // RxJava ends a stream with either onComplete or onError, never both, so onFinish is not
        // called when a request fails.
        onFinish();
    }


    /**
     * 请求异常处理，将异常转换为错误提示
     */
    private String requestHandle(Throwable e) {
        String errorMessage;
        // The HTTP status is only logged; the user sees one generic server-error text for every
        // status.
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            httpException.code();
            LogUtil.error("ReeissLog", httpException.code() + "    ");
            errorMessage = "服务器错误";
        } else if (e instanceof ApiException) {     //服务器返回的错误
            ApiException resultException = (ApiException) e;
            errorMessage = resultException.getMessage();
            //校验会话过期
            this.code = resultException.getErrorCode();
            // checkSessionAndLogin checks the same two codes, so the two lists must stay in step.
            if (StringUtils.isNotEmpty(code) && (code.equals("201000100") || code.equals("201000101"))) {
                sessionTimeOut();
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            errorMessage = "解析错误";            //均视为解析错误
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException) {
            errorMessage = "似乎已断开与互联网的连接";
        } else if (e instanceof NumberFormatException) {
            errorMessage = "数字格式化异常";
        } else {
            errorMessage = "请求失败";
        }
        return errorMessage;
    }

    /**
     * Returns true and starts the session-timeout handling when code is one of the two session
     * codes. A null, empty or other code returns false and does nothing.
     */
    public static boolean checkSessionAndLogin(String code) {//当session过期时进行操作
        //校验会话过期
        if (StringUtils.isNotEmpty(code) && (code.equals("201000100") || code.equals("201000101"))) {
            sessionTimeOut();
            return true;
        }
        return false;
    }

    public static void sessionTimeOut() {
        // 会话过期时，若当前不在登录页则发送会话过期消息
        String className = "com.welvilio.reeiss.business.login.view.LoginActivity";
        ActivityManager manager = (ActivityManager) RsztApplication.getInstance().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested, and only its top activity is compared
        // with the login class name.
        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo cinfo = runningTasks.get(0);
        ComponentName component = cinfo.topActivity;
        LogUtil.error("ReeissLog", "cls:" + component.getClassName());
        // Posting is skipped while the login screen is already on top. Because the post is sticky,
        // a subscriber that registers later still receives the last message.
        if (!component.getClassName().equals(className)) {
            EventBusUtils.postSticky(new MessageWrap<>(-1));
        }
    }

}

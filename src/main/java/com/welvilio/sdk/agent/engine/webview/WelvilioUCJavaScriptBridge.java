/*
 * Singleton bridge exposing much the same script-callable methods as the stock WebView bridge,
 * marked with the UC WebView JavascriptInterface annotation. It forwards to the static Welvilio
 * API or DataDispatcher in the same way. It also keeps two pieces of state for other code to set
 * and read: a per-URL flag saying whether page data arrived before the page finished, and the URL
 * last passed to setProgressUrl. isPageDataBeforePageFinish reads the flag,
 * setPageDataBeforePageFinished writes it, clearPageDataBeforePageFinished drops one URL and
 * release drops them all; these carry no interface annotation.
 */
package com.welvilio.sdk.agent.engine.webview;

import com.welvilio.agent.core.Agent;
import com.welvilio.agent.logging.SdkLogger;
import com.welvilio.agent.logging.SdkLoggers;
import com.welvilio.agent.webview.PageData;
import com.welvilio.agent.util.StringUtil;
import com.welvilio.agent.xhr.XhrData;
import com.welvilio.sdk.agent.Welvilio;
import com.welvilio.sdk.common.gson.Gson;
import com.uc.webview.export.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

public class WelvilioUCJavaScriptBridge {

    /**
     * Holds the single instance, which the JVM creates on the first getInstance call.
     */
    static final class InstanceHolder {
        private static final WelvilioUCJavaScriptBridge INSTANCE = new WelvilioUCJavaScriptBridge();

        private InstanceHolder() {

        }

    }

    public static WelvilioUCJavaScriptBridge getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Null until setWebViewName is called; it labels each PageData built in pageData.
     */
    private String webViewName;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String progressUrl = null;
    private final SdkLogger logger = SdkLoggers.get();

    /**
     * Private so the holder's instance is the only one.
     */
    private WelvilioUCJavaScriptBridge() {

    }

    /**
     * 保存当前url pagedata 是否在pagefinished之前获得
     */
    private Map<String, Boolean> pageDataBeforeFinish = new HashMap<String, Boolean>();

    /**
     * 设置webview名称
     */
    public void setWebViewName(String webViewName) {
        // Replaced only when the stored name does not already contain the argument: "WebView@123"
        // stays for "1" or "123" but becomes "WebView@9" for "9"; once a name is stored, a null
        // argument throws NullPointerException.
        if (this.webViewName == null || !this.webViewName.contains(webViewName)) {
            this.webViewName = "WebView@" + webViewName;
        }

    }

    @JavascriptInterface
    public void log(String content) {
        // Concatenated rather than formatted, and logged at error level with no agent-state check.
        logger.error("[log]" + content);
    }


    @JavascriptInterface
    public void errorData(String data) {
        logger.info("js get error data:\n" + data);
        // The raw string is dispatched with no emptiness or agent-state check.
        DataDispatcher.InstanceHolder.INSTANCE.dispatch(data);
    }

    public boolean isPageDataBeforePageFinish(String url) {
        // An empty URL is never a key, since the setter ignores empty URLs too.
        if (StringUtil.isEmpty((CharSequence) url)) {
            return false;
        }
        if (pageDataBeforeFinish != null) {
            Boolean result = pageDataBeforeFinish.get(url);
            // An unknown URL and one stored as false both give false, so callers cannot tell them
            // apart.
            if (result == null) {
                return false;
            }
            return result;
        }
        return false;
    }

    /**
     * 存放当前加载的url给pagedata作为标记
     *
     * @param url     应该存的是当前的url
     */
    public void setPageDataBeforePageFinished(String url, boolean isBefor) {
        // A repeated call for the same URL overwrites the earlier flag.
        if (StringUtil.isEmpty((CharSequence) url)) {
            return;
        }
        if (pageDataBeforeFinish != null) {
            // Entries stay until cleared for that URL or by release, so each distinct URL adds one
            // entry.
            pageDataBeforeFinish.put(url, isBefor);
        }
    }

    /**
     * 清除缓存的url
     *
     * @param url 应该存的是当前的url
     */
    public void clearPageDataBeforePageFinished(String url) {
        if (StringUtil.isEmpty((CharSequence) url)) {
            return;
        }
        if (pageDataBeforeFinish != null) {
            // Removing a URL that was never stored does nothing.
            pageDataBeforeFinish.remove(url);
        }
    }

    /**
     * Empties the URL map only; webViewName and progressUrl keep their values and the bridge stays
     * usable.
     */
    public void release() {
        if (pageDataBeforeFinish != null) {
            pageDataBeforeFinish.clear();
        }
    }

    public void setProgressUrl(String url) {
        this.progressUrl = url;
    }

    public String getProgressUrl() {
        return progressUrl;
    }

    @JavascriptInterface
    public void pageData(String data) {
        logger.info("js get page data:\n%s", data);

        // Logged before this check, so empty payloads are logged but not dispatched.
        if (StringUtil.isEmpty((CharSequence) data)) {
            return;
        }

        PageData pageData = new PageData(data, webViewName);

        DataDispatcher.InstanceHolder.INSTANCE.dispatch(pageData);

    }

    @JavascriptInterface
    public void xhrData(String data) {
        logger.info("js get xhr data:\n%s", data);
        // No emptiness check: any string, empty or null, becomes an XhrData.
        DataDispatcher.InstanceHolder.INSTANCE.dispatch(new XhrData(data));
    }

    @JavascriptInterface
    public void setUserID(String userID) {
        // A disabled agent drops the call before it is logged.
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        logger.info("js setUserID:\n%s", userID);
        Welvilio.setUserID(userID);

    }

    @JavascriptInterface
    public void setExtraInfo(String json) {
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        logger.info("js setExtraInfo:\n%s", json);
        Map extra;
        try {
            // A raw Map from Gson; parse failures and errors from setExtraInfo are caught and
            // logged, not propagated.
            extra = new Gson().fromJson(json, Map.class);
            Welvilio.setExtraInfo(extra);
        } catch (Throwable e) {
            logger.error("js setExtraInfo error, ", e);
        }

    }

    @JavascriptInterface
    public void setCustomEvent(String eventID, String name, String param) {
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        logger.info("js onEvent:\n eventID: %s name: %s  param: %s", eventID, name, param);
        // The two setCustomEvent overloads differ only in whether param is forwarded.
        Welvilio.setCustomEvent(eventID, name, param);

    }

    @JavascriptInterface
    public void setCustomEvent(String eventID, String name) {
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        logger.info("js onEvent:\n eventID: %s name: %s  ", eventID, name);
        Welvilio.setCustomEvent(eventID, name);

    }

    @JavascriptInterface
    public void setCustomLog(String info, String param) {
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        logger.info("js setCustomLog:\n info: %s   param: %s", info, param);
        Welvilio.setCustomLog(info, param);

    }

    @JavascriptInterface
    public void setCustomLog(String info) {
        // Unlike its counterpart in the stock WebView bridge, this one-argument log is gated on
        // the agent being enabled.
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        logger.info("js setCustomLog:\n info: %s   ", info);
        Welvilio.setCustomLog(info);

    }

    @JavascriptInterface
    public void setCustomMetric(String metric, int value, String param) {
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        logger.info("js setCustomMetric:\n name: %s   value: %s    param: %s",
                metric, value, param);
        Welvilio.setCustomMetric(metric, value, param);

    }

    @JavascriptInterface
    public void setCustomMetric(String metric, int value) {
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        logger.info("js setCustomMetric:\n name: %s   value: %s   ",
                metric, value);
        Welvilio.setCustomMetric(metric, value);

    }

    @JavascriptInterface
    public void setCustomPageStart(String pageName, String param) {
        // Page start and end and setCustomException forward without the enabled check used by the
        // methods above.
        logger.info("js setCustomPageStart pageName: %s param: %s", pageName,
                param);
        Welvilio.setCustomPageStart(pageName, param);

    }

    @JavascriptInterface
    public void setCustomPageEnd(String pageName, String param) {
        logger.info("js setCustomPageEnd pageName: %s param: %s", pageName,
                param);
        Welvilio.setCustomPageEnd(pageName, param);

    }

    @JavascriptInterface
    public void setCustomException(String excType, String causeBy, String errorDump) {
        logger.info("js setCustomException excType: %s causeBy: %s   error Dump: %s", excType, causeBy, errorDump);
        Welvilio.setCustomException(excType, causeBy, errorDump);

    }

    /**
     * Each remaining void method accepts the script call and ignores all arguments.
     */
    @JavascriptInterface
    public void logDebug(String content) {
    }

    @JavascriptInterface
    public void logInfo(String content) {
    }

    @JavascriptInterface
    public void angularError(String[] data) {
    }

    @JavascriptInterface
    public void javascriptError(String message, final String url, String line, String column, String stack, String timestamp, long nativeHeapSize, String userAgstring) {
    }

    @JavascriptInterface
    public void addCrashTrace(String[] lines) {
    }

    @JavascriptInterface
    public void logView(final long rUM_Start, final long rUM_End, final String ActionTrack, final String Type, final String RUM_Target_HostPort, final String RUM_Module, final String RUM_Target_Request,
                        final String RUM_User_Action,
                        final String RUM_Error_Message,
                        final String RUM_Error_Name,
                        String RUM_User_InputV, final String RUM_User_Content, final String RUM_User_Click, final long RUM_Err_Start, final long RUM_Err_End, final long RUM_AT_Start, final String RUM_JS_Hierarchy, final String RUM_Target_Hierarchy, final long RUM_V_F_Start,
                        final long RUM_V_F_End, final long RUM_V_CM_Start, final long RUM_V_L_Start, final long RUM_V_L_End,
                        final long RUM_U_F_Start, final long RUM_U_F_End, final long RUM_C_C_Start, final long RUM_C_C_End, final long RUM_C_T_Start, final long RUM_C_T_End, final long RUM_S_T_Start, final long RUM_S_T_End, final long RUM_R_T_Start,
                        final long RUM_R_T_End, final long RUM_Err_Dur) {

    }

    @JavascriptInterface
    public void adrdMethod() {

    }

    /**
     * This and the following three methods return the constant 1.
     */
    @JavascriptInterface
    public int fp() {
        return 1;
    }

    @JavascriptInterface
    public int fs() {
        return 1;
    }

    @JavascriptInterface
    public int lee() {
        return 1;
    }

    @JavascriptInterface
    public int dcles() {
        return 1;
    }

    @JavascriptInterface
    public void javascriptStream(final String data) {
    }
}

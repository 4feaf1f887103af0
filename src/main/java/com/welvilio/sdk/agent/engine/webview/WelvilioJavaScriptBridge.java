/*
 * Singleton bridge whose @JavascriptInterface methods let page scripts in an Android WebView call
 * into the agent. User ID, extra info, custom events, logs, metrics, page start/end and exceptions
 * are forwarded to the static Welvilio API. Page, error and XHR data are wrapped and handed to
 * DataDispatcher. Only some forwarders check Agent.getInstance().isEnabled() first; the rest, and
 * the data methods, run whatever the agent state. The name set through setWebViewName labels every
 * PageData built afterwards.
 */
package com.welvilio.sdk.agent.engine.webview;

import android.webkit.JavascriptInterface;

import com.welvilio.agent.core.Agent;
import com.welvilio.agent.logging.SdkLogger;
import com.welvilio.agent.logging.SdkLoggers;
import com.welvilio.agent.webview.PageData;
import com.welvilio.agent.util.StringUtil;
import com.welvilio.agent.xhr.XhrData;
import com.welvilio.sdk.agent.Welvilio;
import com.welvilio.sdk.common.gson.Gson;

import java.util.Map;

public class WelvilioJavaScriptBridge {
    private SdkLogger logger = SdkLoggers.get();
    /**
     * Null until setWebViewName is called, so PageData created earlier receives null.
     */
    private String webViewName;

    /**
     * Private so that InstanceHolder's field is the only instance.
     */
    private WelvilioJavaScriptBridge() {

    }

    public static WelvilioJavaScriptBridge getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 设置webview名称
     */
    public void setWebViewName(String webViewName) {
        // Only a name not already contained in the stored one replaces it: after "123" gives
        // "WebView@123", a later "12" is ignored and "456" replaces it; once a name is stored, a
        // null argument reaches contains and throws NullPointerException.
        if (this.webViewName == null || !this.webViewName.contains(webViewName)) {
            this.webViewName = "WebView@" + webViewName;
        }

    }

    @JavascriptInterface
    public void setUserID(String userID) {
        // When the agent is disabled the call is dropped before anything is logged.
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
            // Parsed into a raw Map; malformed JSON or a failure inside setExtraInfo is caught and
            // logged rather than propagated.
            extra = new Gson().fromJson(json, Map.class);
            Welvilio.setExtraInfo(extra);
        } catch (Throwable e) {
            logger.error("js setExtraInfo error, ", e);
        }
       
    }

    /**
     * This and the next four methods accept script calls and discard their arguments.
     */
    @JavascriptInterface
    public void addCrashTrace(String[] lines) {
    }

    @JavascriptInterface
    public void adrdMethod() {
    }

    @JavascriptInterface
    public void angularError(final String[] args) {
    }

    @JavascriptInterface
    public void javascriptError(String errorDesc, String errorLine, String errorCol, String errorSource, String timestamp, String stack, long meminfo, String extend) {
    }

    @JavascriptInterface
    public void javascriptStream(final String data) {
    }

    @JavascriptInterface
    public void pageData(String data) {
        logger.info("js get page data:\n%s", data);
        
        // The data is logged before this check, so empty payloads still appear in the log but are
        // not dispatched.
        if (StringUtil.isEmpty((CharSequence) data)) {
            return;
        }

        PageData pageData = new PageData(data, webViewName);

        DataDispatcher.InstanceHolder.INSTANCE.dispatch(pageData);
    
    }

    @JavascriptInterface
    public void errorData(String data) {
        logger.info("js get error data:\n%s", data);
        // Unlike pageData, the raw string goes to the dispatcher without an emptiness check.
        DataDispatcher.InstanceHolder.INSTANCE.dispatch(data);
    
    }

    @JavascriptInterface
    public void xhrData(String data) {
        logger.info("js get xhr data:\n%s", data);
        // Likewise unchecked: an empty or null string is passed straight to XhrData.
        DataDispatcher.InstanceHolder.INSTANCE.dispatch(new XhrData(data));
    }
    
    @JavascriptInterface
    public void log(String content) {
        // Script log messages go out at error level, with no agent-state check.
        logger.error("[log]%s", content);
    }

    /**
     * logDebug, logInfo and logView accept calls and ignore every argument.
     */
    @JavascriptInterface
    public void logDebug(String content) {
    }

    @JavascriptInterface
    public void logInfo(String content) {
    }

    @JavascriptInterface
    public void logView(long RUM_Start, long RUM_End, String ActionTrack, String Type, String RUM_Target_HostPort, String RUM_Module, String RUM_Target_Request, String RUM_User_Action,
            String RUM_Error_Message, String RUM_Error_Name, String RUM_User_InputV, String RUM_User_Content, String RUM_User_Click, long RUM_Err_Start, long RUM_Err_End, long RUM_AT_Start, String RUM_JS_Hierarchy, String RUM_Target_Hierarchy, long RUM_V_F_Start, long RUM_V_F_End,
            long RUM_V_CM_Start, long RUM_V_L_Start, long RUM_V_L_End, long RUM_U_F_Start, long RUM_U_F_End, long RUM_C_C_Start, long RUM_C_C_End, long RUM_C_T_Start, long RUM_C_T_End, long RUM_S_T_Start,
            long RUM_S_T_End, long RUM_R_T_Start, long RUM_R_T_End, long RUM_Err_Dur) {
    }

    @JavascriptInterface
    public int fp() {
        // This and the next three methods return the constant 1 to the caller.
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

    /**
     * The JVM creates the static field on first access to this holder, giving lazy one-time
     * construction without explicit locking.
     */
    static final class InstanceHolder {
        private static final WelvilioJavaScriptBridge INSTANCE = new WelvilioJavaScriptBridge();

        private InstanceHolder() {

        }

    }

    @JavascriptInterface
    public void setCustomEvent(String eventID, String name, String param) {
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        logger.info("js onEvent:\n eventID: %s name: %s  param: %s", eventID, name, param);
        // The three-argument and two-argument overloads differ only in whether param is passed on.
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
    public void setCustomMetric(String metric, int value, String param) {
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        // The int value fills a %s placeholder, which renders it as decimal text.
        logger.info("js setCustomMetric:\n name: %s   value: %s    param: %s",
                metric, value, param);
        Welvilio.setCustomMetric(metric,value,param);
       
    }
    
    @JavascriptInterface
    public void setCustomMetric(String metric, int value) {
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        logger.info("js setCustomMetric:\n name: %s   value: %s   ",
                metric, value);
        Welvilio.setCustomMetric(metric,value);
        
    }
    
    /**
     * Page start and end, exceptions, the long metric and the one-argument log skip the
     * agent-enabled check that the forwarders above use.
     */
    @JavascriptInterface
    public void setCustomPageStart(String pageName, String param) {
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
        logger.info("js setCustomException excType: %s causeBy: %s   error Dump: %s", excType, causeBy,errorDump);
        Welvilio.setCustomException(excType,causeBy,errorDump);
       
    }
    
    @JavascriptInterface
    public void setCustomMetric(String metric, long value) {
        // The long value is logged as a string, but it is passed to Welvilio as a long.
        logger.info("js setCustomMetric name: %s value: %s   param: %s",
                metric, "" + value);
        Welvilio.setCustomMetric(metric,value);
        
    }
   
    @JavascriptInterface
    public void setCustomLog(String info) {
        logger.info("js setCustomLog info: %s  ", info);
        Welvilio.setCustomLog(info);
     
    }
}

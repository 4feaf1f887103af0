package com.welvilio.agent.webview;

/**
 * Page data a WebView bridge received from its page script, and the name of that WebView.
 */
public final class PageData {

    /**
     * Raw JSON text from the page script; it is not parsed or checked here.
     */
    public final String json;

    public final String webViewName;

    public PageData(String json, String webViewName) {
        this.json = json;
        this.webViewName = webViewName;
    }
}

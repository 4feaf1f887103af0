package com.welvilio.agent.xhr;

/**
 * A page script's report of one XMLHttpRequest, as the JSON text the bridge received.
 */
public final class XhrData {

    /**
     * JSON text exactly as received; this class does not parse or validate it.
     */
    public final String json;

    public XhrData(String json) {
        this.json = json;
    }
}

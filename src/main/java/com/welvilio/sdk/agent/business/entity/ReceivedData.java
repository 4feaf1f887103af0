package com.welvilio.sdk.agent.business.entity;

/**
 * The page data a WebView page script sends: {"PD":{"url":..., "ns":..., "lee":...}}, where ns is
 * the page's navigation start (wall-clock ms) and lee its load time (ms).
 */
public class ReceivedData {

    /**
     * Named PD to match the JSON key; Gson fills fields by name, so renaming it breaks parsing.
     */
    private PDBean PD;

    public PDBean getPD() {
        return PD;
    }

    @Override
    public String toString() {
        return "ReceivedData{PD=" + PD + '}';
    }

    public static class PDBean {
        private String url;
        private long ns;
        /**
         * In ms; a lee of 300 becomes a 300000 µs load time in the view event.
         */
        private long lee;

        public String getUrl() {
            return url;
        }

        public long getNs() {
            return ns;
        }

        public long getLee() {
            return lee;
        }

        @Override
        public String toString() {
            return "PDBean{url='" + url + "', ns=" + ns + ", lee=" + lee + '}';
        }
    }
}

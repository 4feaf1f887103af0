package com.welvilio.reeiss.business.home.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to verify_version_request.
 */
public class UpgradeResponseBean extends BaseResponseBean {

    /**
     * Stays null when the reply has no verify_version_response, so test it before reading the
     * version fields.
     */
    private VerifyVersionResponseBean verify_version_response;

    public VerifyVersionResponseBean getVerify_version_response() {
        return verify_version_response;
    }

    /**
     * type 2 = optional upgrade, 3 = forced.
     */
    public static class VerifyVersionResponseBean {

        private String version;
        private String version_tip;
        private String download_url;
        private int type;
        private long release_time;

        public String getVersion() {
            return version;
        }

        public String getVersion_tip() {
            return version_tip;
        }

        public String getDownload_url() {
            return download_url;
        }

        public int getType() {
            return type;
        }

        public long getRelease_time() {
            return release_time;
        }
    }
}

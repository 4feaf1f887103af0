/*
 * Holds a three-level request: Type and UploadConfigRequest at the top, an UploadConfig holding a
 * Config, and a Config holding config_url. The upper field names start with capitals, so a
 * serializer that keys on field names uses them exactly as written.
 */
package com.welvilio.reeiss.business.adddevicewifi.model;

public class UploadConfigBeanRequest {

    private String Type;
    private UploadConfig UploadConfigRequest;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * getConfig and setConfig read and write the UploadConfigRequest field, not the inner Config.
     */
    public UploadConfig getConfig() {
        return UploadConfigRequest;
    }

    public void setConfig(UploadConfig config) {
        UploadConfigRequest = config;
    }

    public UploadConfigBeanRequest(String type, UploadConfig config) {
        Type = type;
        UploadConfigRequest = config;
    }

    @Override
    public String toString() {
        // UploadConfig does not override toString, so its part prints as the default class name
        // and hash code.
        return "UploadConfigBeanRequest{" +
                "Type='" + Type + '\'' +
                ", UploadConfigRequest=" + UploadConfigRequest +
                '}';
    }

    public static class UploadConfig {

        private Config Config;


        public UploadConfig(Config config) {
            Config = config;
        }

        public Config getConfig() {
            return Config;
        }

        public void setConfig(Config config) {
            Config = config;
        }

        public static class Config{
            private String config_url;

            public Config(String config_url) {
                this.config_url = config_url;
            }

            public String getConfig_url() {
                return config_url;
            }

            public void setConfig_url(String config_url) {
                this.config_url = config_url;
            }
        }
    }
}

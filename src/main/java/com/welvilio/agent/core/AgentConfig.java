package com.welvilio.agent.core;

/**
 * The agent's settings. The collector URL is where UploadManager posts its JSON batches; the
 * local collector stand-in listens on 127.0.0.1, port 18080 or the setting "reeiss.port".
 */
public final class AgentConfig {

    /**
     * Built once at class load. Integer.getInteger reads a system property and gives 18080 when it
     * is absent or not a number; setting the property later changes nothing.
     */
    public static final String DEFAULT_COLLECTOR_URL =
            "http://127.0.0.1:" + Integer.getInteger("reeiss.port", 18080) + "/collector";

    private static final AgentConfig INSTANCE = new AgentConfig();

    /**
     * volatile, so a URL or interval set on one thread is seen by other threads without locking.
     */
    private volatile String collectorUrl = DEFAULT_COLLECTOR_URL;

    /**
     * Gap between two scheduled uploads.
     */
    private volatile long uploadIntervalMs = 10000L;

    /**
     * Cold and hot launches slower than this are marked slow and carry their method snapshots.
     */
    private volatile int slowLaunchMs = 3000;

    private final Sampler sampler = new Sampler();

    public static AgentConfig getInstance() {
        return INSTANCE;
    }

    public String getCollectorUrl() {
        return collectorUrl;
    }

    public void setCollectorUrl(String collectorUrl) {
        this.collectorUrl = collectorUrl;
    }

    public long getUploadIntervalMs() {
        return uploadIntervalMs;
    }

    public void setUploadIntervalMs(long uploadIntervalMs) {
        this.uploadIntervalMs = uploadIntervalMs;
    }

    public int getSlowLaunchMs() {
        return slowLaunchMs;
    }

    public Sampler getSampler() {
        return sampler;
    }

    /**
     * Share of sessions that report, in percent; recorded with each device-state sample.
     */
    public static final class Sampler {

        /**
         * 100 means every session reports.
         */
        private volatile long sampleValue = 100L;

        public long getSampleValue() {
            return sampleValue;
        }
    }
}

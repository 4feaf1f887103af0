package com.welvilio.agent.request;

/**
 * The JVM creates the shared UploadManager on first access to this class, and class initialization
 * runs only once across threads.
 */
final class InstanceHolder {
    static final UploadManager instance = new UploadManager();

    private InstanceHolder() {
    }
}

package com.welvilio.agent.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that posts one body to one URL through the owning UploadManager.
 */
final class UploadTask implements Runnable {
    private String url;
    private UploadManager owner;
    private String body;

    UploadTask(UploadManager uploadManager, String url, String body) {
        this.owner = uploadManager;
        this.url = url;
        this.body = body;
    }

    @Override
    public void run() {
        // A fresh header list is built on every run, so a run never sees headers added by an
        // earlier run.
        List<String> postHeaders = new ArrayList<>();
        postHeaders.add("Content-Type:application/octet-stream");
        this.owner.postAndKeepResult(this.url, this.body, postHeaders);
    }
}

package com.welvilio.agent.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Routes messages on the given looper's thread to the owning UploadManager.
 */
final class WorkHandler extends Handler {
    private UploadManager owner;

    // The extra byte parameter only distinguishes this package-visible constructor.
    WorkHandler(UploadManager uploadManager, Looper looper, byte unused) {
        this(uploadManager, looper);
    }

    private WorkHandler(UploadManager uploadManager, Looper looper) {
        super(looper);
        this.owner = uploadManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only codes 0 to 3 are handled. Any other code is ignored.
        switch (msg.what) {
            case 0:
                this.owner.gather();
                break;
            case 1:
                this.owner.send();
                break;
            case 2:
                this.owner.onScheduledMessage();
                break;
            case 3:
                // msg.obj is passed through unchecked. Senders of code 3 decide its type.
                this.owner.sendRequest(msg.obj);
                break;
        }
    }

}

/*
 * Runs on the looper that ViewService.startThread obtains and turns each queued message into a
 * call to one of ViewService's dispatch methods, so listener updates happen on that single thread.
 * The what codes 1 to 4 match ViewService's MSG constants and decide how obj is cast. Messages
 * with a null obj or an unknown code are dropped.
 */
package com.welvilio.agent.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.trace.ActivityTraceEvent;

/**
 * Handler
 */
final class ViewHandler extends Handler {

    private ViewService mService;

    ViewHandler(ViewService service, final Looper looper) {
        super(looper);
        mService = service;
    }

    @Override
    public final void handleMessage(Message message) {
        Object data = message.obj;
        if (data == null) {
            return;
        }
        switch (message.what) {
            case 1: // activity event
                mService.dispatchActivity((ActivityEvent) data);
                break;
            case 2: // trace event
                mService.dispatchTrace((ActivityTraceEvent) data);
                break;
            case 3: // custom method event
                mService.dispatchCustom((MethodData) data);
                break;
            case 4: // h5 page event
                mService.dispatchH5((ViewEventCache.H5EventData) data);
                break;
            default:
                break;
        }
    }

}

package com.welvilio.agent.userinfo;

import android.provider.Settings;

import com.welvilio.agent.request.UploadManager;
import com.welvilio.agent.request.UserInfoRequest;
import com.welvilio.agent.util.ContextUtils;
import com.welvilio.sdk.agent.business.entity.UserInfoBean;

/**
 * The app user: setUserID and setExtraInfo each replace one half and keep the other. A change is
 * sent at once as a user-info request, and the current user goes with every event batch.
 */
public final class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    /**
     * Replaced by a new tracker on every change.
     */
    private UserInfoTracker tracker = new UserInfoTracker(null, null);
    private UserInfoRequest lastRequest;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserId(String userId) {
        // Keeps the current extra info; a null id clears the user id.
        update(userId, tracker.getUserInfo().extraInfo);
    }

    public synchronized void setExtraInfo(String extraInfo) {
        update(tracker.getUserInfo().userId, extraInfo);
    }

    public synchronized UserInfoBean getUserInfo() {
        return tracker.getUserInfo();
    }

    private void update(String userId, String extraInfo) {
        tracker = new UserInfoTracker(userId, extraInfo);
        UserInfoRequest request = new UserInfoRequest();
        request.appId = ContextUtils.getContext().getPackageName();
        request.deviceId = deviceId();
        request.userId = userId;
        request.extraInfo = extraInfo;
        // the same user and extra info is not sent twice in a row
        if (!request.equals(lastRequest)) {
            lastRequest = request;
            // Only posts a message; the request is built and sent on the upload thread.
            UploadManager.getInstance().upload(request);
        }
    }

    /**
     * The device's ANDROID_ID.
     */
    public static String deviceId() {
        // Read from the system on every call, not cached.
        return Settings.Secure.getString(ContextUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

package com.welvilio.reeiss;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.sdk.agent.Welvilio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: reachable from anywhere through getInstance(), keeps the open activities so
 * that destory() can close the app, and starts the monitoring SDK.
 */
public class RsztApplication extends Application {

    /**
     * Set in onCreate. Until then getInstance() returns null, and initLog() would fail on it.
     */
    private static RsztApplication sInstance;

    private final List<Activity> mActivities = new ArrayList<>();
    /** Who started the WeChat authorisation: 1 the login screen, 2 the account binding screen. */
    private int mLoginOrMyCenterWchat;

    public static RsztApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        // the monitoring SDK times the cold launch from here
        Welvilio.start(this);
        super.onCreate();
        sInstance = this;
        // Records every activity from its creation, so destory() can finish all of them.
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * Writes the log also to a file in the app's external files folder (called once the storage
     * permission is granted).
     */
    public static void initLog() {
        // getExternalFilesDir returns null when external storage is unavailable; the log then
        // stays without a file.
        File dir = getInstance().getExternalFilesDir("logs");
        if (dir == null) {
            return;
        }
        // If the folder cannot be created, file logging is left off rather than pointed at a
        // missing folder.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        LogUtil.setLogFile(new File(dir, "reeiss.log"));
    }

    public void setLoginOrMyCenterWchat(int loginOrMyCenterWchat) {
        this.mLoginOrMyCenterWchat = loginOrMyCenterWchat;
    }

    public int getLoginOrMyCenterWchat() {
        return mLoginOrMyCenterWchat;
    }

    /**
     * Exits the app: closes every open activity and ends the process.
     */
    public void destory() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
        // Ends the process at once, without waiting for the finished activities to be destroyed.
        Process.killProcess(Process.myPid());
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivities.remove(activity);
        }
    }
}

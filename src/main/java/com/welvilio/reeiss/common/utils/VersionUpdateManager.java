package com.welvilio.reeiss.common.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.dialog.AlertIosHintDialog;

/**
 * Offers an app upgrade (optional or forced), downloads the APK with the system DownloadManager
 * and opens the installer when the download completes.
 */
public class VersionUpdateManager {

    private static VersionUpdateManager sInstance;

    private Context mContext;
    private long mDownloadId = -1;
    private BroadcastReceiver mReceiver;

    private VersionUpdateManager() {
    }

    /**
     * The manager works with the context of its latest caller (an Activity, for the dialogs).
     */
    public static synchronized VersionUpdateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VersionUpdateManager();
        }
        // Each call replaces the context. The dialogs need an Activity context; downloads use only
        // its application context.
        sInstance.mContext = context;
        return sInstance;
    }

    public void showNormalUpgrade(String version, String tip, String url, long size) {
        showUpgrade(version, tip, url, false);
    }

    /**
     * Forced upgrade: the dialog cannot be cancelled and has no "later" button.
     */
    public void showMastUpgrade(String version, String tip, String url, long size) {
        showUpgrade(version, tip, url, true);
    }

    private void showUpgrade(final String version, String tip, final String url, boolean force) {
        AlertIosHintDialog dialog = new AlertIosHintDialog(mContext).builder()
                .setTitle(mContext.getString(R.string.infra_upgrade_title, version))
                .setMsg(tip)
                .setCancelable(!force);
        if (!force) {
            dialog.setNegativeButton(mContext.getString(R.string.infra_upgrade_later), null);
        }
        dialog.setPositiveButton(mContext.getString(R.string.infra_upgrade_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(url, version);
            }
        });
        dialog.show();
    }

    private void startDownload(String url, String version) {
        // The application context lets the receiver and the install outlive the Activity that
        // showed the dialog.
        final Context app = mContext.getApplicationContext();
        final DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        // Any earlier download and receiver are dropped first, so only one download is tracked.
        cancleDownTask();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(app.getString(R.string.infra_upgrade_title, version));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The app-specific external directory needs no storage permission from Android 4.4 on.
        request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, "reeiss_" + version + ".apk");
        // The id is kept to match the completion broadcast and to remove the download later.
        mDownloadId = dm.enqueue(request);
        ToastUtils.show(app, R.string.infra_upgrade_downloading);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Completion broadcasts for other downloads are ignored.
                if (id != mDownloadId) {
                    return;
                }
                // This is null when the download did not succeed. The receiver is still removed,
                // but no installer opens.
                Uri apk = dm.getUriForDownloadedFile(id);
                // Unregistered before the installer starts, so each download is handled once.
                unregister(app);
                mDownloadId = -1;
                if (apk != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(apk, "application/vnd.android.package-archive");
                    // NEW_TASK is needed because app is not an Activity. The read grant lets the
                    // installer open the content URI.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    app.startActivity(install);
                }
            }
        };
        app.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void unregister(Context app) {
        if (mReceiver != null) {
            try {
                app.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
            mReceiver = null;
        }
    }

    /**
     * Stops a running APK download (the screen that offered it is going away).
     */
    public void cancleDownTask() {
        // mContext comes from getInstance, which must have run before this.
        Context app = mContext.getApplicationContext();
        unregister(app);
        if (mDownloadId != -1) {
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm != null) {
                // Removing a download also deletes its file, whether partial or complete.
                dm.remove(mDownloadId);
            }
            mDownloadId = -1;
        }
    }
}

package com.welvilio.reeiss.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.splash.view.SplashActivity;
import com.welvilio.reeiss.common.dialog.AlertIosHintDialog;

/**
 * Posts the push messages as system notifications on chatChannelId, or, when silent is 1, on a
 * low-importance channel that makes no sound or vibration.
 */
public class NotificationManagerUtil {

    /**
     * This channel also serves the enabled check and the settings page in OpenNotificationSetting.
     */
    public static String chatChannelId = "reeiss_message";
    private static final String silentChannelId = "reeiss_message_silent";

    /** The "turn notifications on" question is asked once per process. */
    private static boolean sAskedForSetting;
    private static NotificationManagerUtil sInstance;

    private final Context mContext;
    private final NotificationManager mManager;

    public interface OnNextLitener {
        void onNext();
    }

    private NotificationManagerUtil(Context context) {
        // The singleton keeps the application context, so it holds no activity.
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Below O, the builder's defaults and priority in
        // notification() decide sound and vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(chatChannelId,
                    mContext.getString(R.string.infra_notification_channel), NotificationManager.IMPORTANCE_HIGH);
            mManager.createNotificationChannel(channel);
            // Both channels show the same name to the user and differ only in importance.
            mManager.createNotificationChannel(new NotificationChannel(silentChannelId,
                    mContext.getString(R.string.infra_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Only the first caller's context is used. Contexts passed on later calls are ignored.
     */
    public static synchronized NotificationManagerUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationManagerUtil(context);
        }
        return sInstance;
    }

    /**
     * Runs next at once when notifications are allowed; otherwise asks once whether to open the
     * notification setting, and runs next after that answer.
     */
    public static void OpenNotificationSetting(final Context context, final OnNextLitener next) {
        // Only the chat channel is checked. After the question has been asked once, next runs at
        // once even if notifications are still off.
        if (NotificationUtil.isNotificationsEnabled(context, chatChannelId) || sAskedForSetting) {
            next.onNext();
            return;
        }
        // The flag is set before the dialog shows, so a second call while it is open runs next
        // directly.
        sAskedForSetting = true;
        new AlertIosHintDialog(context).builder()
                .setTitle(context.getString(R.string.infra_notification_title))
                .setMsg(context.getString(R.string.infra_notification_msg))
                .setNegativeButton(context.getString(R.string.infra_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        next.onNext();
                    }
                })
                .setPositiveButton(context.getString(R.string.infra_go_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // next runs as soon as the settings screen is opened, not after the user
                        // comes back.
                        NotificationUtil.openNotificationSystemSetting(context, chatChannelId);
                        next.onNext();
                    }
                })
                .show();
    }

    /**
     * Posts (or replaces) notification id. silent 1 posts it without sound or vibration.
     */
    public void notification(int id, String title, String content, String time, int silent) {
        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using id as the request code keeps one PendingIntent per notification id.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Every value other than 1 goes to the channel with sound.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, silent == 1 ? silentChannelId : chatChannelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setSubText(time)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // On O and later the channel's importance decides sound. These builder settings take
        // effect below O.
        if (silent == 1) {
            builder.setDefaults(0).setSound(null).setVibrate(null).setPriority(NotificationCompat.PRIORITY_LOW);
        } else {
            builder.setDefaults(Notification.DEFAULT_ALL).setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        // Posting with an id already shown replaces that notification.
        mManager.notify(id, builder.build());
    }

    public void removeMessage(int id) {
        mManager.cancel(id);
    }

    public void canleAll() {
        mManager.cancelAll();
    }
}

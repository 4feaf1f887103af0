/*
 * Receives battery-change broadcasts and writes the charge, scaled to 0–100, straight into the
 * shared DeviceStateInfo's batteryLevel field.
 */
package com.welvilio.agent.devicestate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryLevelReceiver extends BroadcastReceiver {

    private DeviceStateInfo deviceState;

    BatteryLevelReceiver(DeviceStateInfo deviceState) {
        this.deviceState = deviceState;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);

            // Example: level 3, scale 5 gives 60; a scale of 0 throws and the empty catch keeps
            // the old value.
            this.deviceState.batteryLevel = (level * 100 / scale);
        } catch (Throwable e) {

        }
    }
}

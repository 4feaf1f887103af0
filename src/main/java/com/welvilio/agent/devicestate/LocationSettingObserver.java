/*
 * Watches the allowed-location-providers setting and rereads whether the GPS provider is on on
 * each change.
 */
package com.welvilio.agent.devicestate;

import android.database.ContentObserver;
import android.os.Handler;

final class LocationSettingObserver extends ContentObserver {

    private DeviceStateInfo deviceState;

    LocationSettingObserver(DeviceStateInfo deviceState, Handler handler) {
        super(null);

        this.deviceState = deviceState;
    }

    @Override
    public final void onChange(boolean paramBoolean) {
        super.onChange(paramBoolean);
        // locationManager is non-null here, since ensureLocationObserver builds this observer only
        // after creating it.
        this.deviceState.gpsEnabled = this.deviceState.locationManager.isProviderEnabled("gps");
    }
}

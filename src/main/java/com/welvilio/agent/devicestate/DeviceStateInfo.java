/*
 * Samples device and app state for the agent: system and process CPU share, app and available
 * memory, free storage, battery level, screen orientation, and GPS, Bluetooth and auto-rotate
 * settings. The constructor registers a battery broadcast receiver and, with fine-location
 * permission, a settings observer; both write package-private fields from outside.
 * updateDeviceState refreshes the polled values at most once per threshold interval, and the
 * getters return the last stored values. CPU percentages come from differences between successive
 * /proc/stat and /proc/<pid>/stat readings, so the first reading only sets a baseline.
 * unregisterReceivers undoes both registrations.
 */
package com.welvilio.agent.devicestate;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import com.welvilio.agent.core.AgentConfig;
import com.welvilio.agent.core.AgentCore;
import com.welvilio.agent.logging.AgentLogger;
import com.welvilio.agent.logging.AgentLoggerFactory;
import com.welvilio.agent.util.ContextUtils;
import com.welvilio.agent.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceStateInfo {

    /**
     * Codes held in orientation and returned by getOrientation; any other Configuration value
     * leaves the previous code in place.
     */
    private static final byte ORIENTATION_PORTRAIT = 1;

    private static final byte ORIENTATION_LANDSCAPE = 2;

    /**
     * Compared against differences of AgentCore.getCurrentTime to throttle full refreshes in
     * updateDeviceState.
     */
    private static final int MEMORY_SAMPLE_THRESHOLD_MS = 5000;

    private static final String UTF8_CHARSET = "utf-8";

    /**
     * -1 marks a value not yet measured; a failed later read keeps the last good value, except
     * appCpuPercent, which updateCpuUsage resets to -1 before each attempt.
     */
    private int systemCpuPercent = -1;
    private int appCpuPercent = -1;
    private int appMemoryMb = -1;
    /**
     * Package-private so BatteryLevelReceiver can write it directly.
     */
    int batteryLevel = -1;
    private int freeStorageMb = -1;
    private int availMemoryMb = -1;
    private boolean bluetoothEnabled = false;
    /**
     * Package-private so LocationSettingObserver can write it from its change callback.
     */
    boolean gpsEnabled = false;
    private boolean autoRotationDisabled = false;
    private byte orientation = ORIENTATION_PORTRAIT;
    /**
     * Cumulative clock-tick counters from the previous sample; lastTotalCpuTime and
     * lastProcessCpuTime both 0 means no baseline exists yet.
     */
    private long lastTotalCpuTime = 0;
    private long lastProcessCpuTime = 0;
    private long lastIdleCpuTime = 0;
    /**
     * Stops the battery receiver from being registered twice and tells unregisterReceivers whether
     * there is anything to undo.
     */
    private volatile boolean receiverRegistered = false;
    private BroadcastReceiver batteryReceiver;
    private ContentResolver contentResolver;
    private long lastUpdateTime = 0;
    /**
     * Package-private so LocationSettingObserver can query the GPS provider;
     * ensureLocationObserver creates it lazily.
     */
    LocationManager locationManager;
    private volatile boolean observerRegistered = false;
    private ContentObserver locationObserver;

    private AgentLogger logger = AgentLoggerFactory.getLogger();
    private long sampleValue;
    private android.app.ActivityManager.MemoryInfo memoryInfo;
    private Context appContext = ContextUtils.getContext();
    /**
     * Set to false once /proc/stat cannot be read or throws IOException; nothing sets it back, so
     * readCpuTimes then returns null for the rest of this object's life.
     */
    private boolean procStatReadable = true;
    /**
     * Used only by updateCpuStateFromTop: the first pulls a number ending in % from the fields
     * before the state column, the second a bare number from the fields after it.
     */
    private Pattern topCpuPercentPattern = Pattern.compile("[0-9]\\d*.\\d*%|0\\.\\d*[0-9]\\d*%|[0-9]\\d*%");
    private Pattern topCpuNumberPattern = Pattern.compile("[0-9]\\d*.\\d*\\s|0\\.\\d*[0-9]\\d*|[0-9]\\d*");
    private ActivityManager activityManager;

    public DeviceStateInfo() {
        if (!receiverRegistered) {
            batteryReceiver = new BatteryLevelReceiver(this);
            IntentFilter intfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current level right away
            // as well as later changes.
            appContext.registerReceiver(batteryReceiver, intfilter);
            receiverRegistered = true;
        }
        // Without ACCESS_FINE_LOCATION no observer is registered, and gpsEnabled stays false.
        if (StringUtils.hasPermission(ContextUtils.getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            registerLocationObserver();
        }
        updateDeviceState();

        // updateDeviceState has just taken the CPU baseline; this second call gives percentages
        // only if the tick counters advanced in between, otherwise appCpuPercent stays -1.
        updateCpuUsage();
    }

    /**
     * lastUpdateTime starts at 0, so the first call runs whenever the current time exceeds the
     * threshold; calls inside the interval change nothing. lastUpdateTime moves only after every
     * step finishes, so a throw makes the next call retry the whole set.
     */
    final void updateDeviceState() {
        try {
            long currentTime = AgentCore.getCurrentTime();
            if (currentTime - lastUpdateTime > MEMORY_SAMPLE_THRESHOLD_MS) {
                updateCpuUsage();
                updateGpsState();
                updateBluetoothState();
                updateAutoRotation();
                updateAppMemory();
                updateAvailMemory();
                updateFreeStorage();
                this.sampleValue = AgentConfig.getInstance().getSampler().getSampleValue();
                lastUpdateTime = currentTime;
            }
        } catch (Throwable throwable) {
            logger.error("DeviceStateInfo update Exception ", throwable);
        }
    }

    private void updateGpsState() {
        if (StringUtils.hasPermission(ContextUtils.getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            // ensureLocationObserver creates locationManager on demand; if the service lookup
            // yields null, isProviderEnabled throws and updateDeviceState's catch logs it.
            ensureLocationObserver();
            this.gpsEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            logger.info("gps permission Manifest.permission.ACCESS_FINE_LOCATION is no !");
        }
    }

    /**
     * Without the BLUETOOTH permission or a default adapter, bluetoothEnabled keeps its previous
     * value, false at start.
     */
    private void updateBluetoothState() {
        if (StringUtils.hasPermission(appContext, "android.permission.BLUETOOTH")) {
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mAdapter == null) {
                logger.warn("BluetoothAdapter is null while getting Bluetooth switch");
                return;
            }
            this.bluetoothEnabled = mAdapter.isEnabled();
        }
    }

    /**
     * Asks the configured sampler each time instead of returning the value stored by
     * updateDeviceState.
     */
    public final long getSampleValue() {
        this.sampleValue = AgentConfig.getInstance().getSampler().getSampleValue();
        return sampleValue;
    }

    private void updateAutoRotation() {
        try {
            if (contentResolver == null) {
                contentResolver = ContextUtils.getContext().getContentResolver();
            }
            if (contentResolver != null) {
                // ACCELEROMETER_ROTATION is 0 when auto-rotate is off; getInt without a default
                // throws when the setting is missing, and the catch keeps the previous value.
                this.autoRotationDisabled = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION) == 0;
            }
        } catch (Throwable throwable) {
        }
    }


    private void updateAppMemory() {
        try {
            // getProcessMemoryInfo takes an array of pids; only this process is queried.
            int[] pids = new int[1];
            pids[0] = android.os.Process.myPid();
            if (activityManager == null) {
                activityManager = (ActivityManager) ContextUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            }
            if (activityManager != null) {
                Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
                int dalvikPss = 0;
                if (memoryInfos != null && memoryInfos.length > 0) {
                    // getTotalPss is in kilobytes, so 153600 becomes 150 MB below; an empty result
                    // leaves 0, which still records 0 MB.
                    dalvikPss = memoryInfos[0].getTotalPss();
                }

                if (dalvikPss >= 0) {
                    appMemoryMb = dalvikPss / 1024;
                }
            }
        } catch (Throwable throwable) {
        }
    }

    private void updateAvailMemory() {
        try {
            if (activityManager == null) {
                activityManager = (ActivityManager) ContextUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            }
            if (activityManager == null) {
                return;
            }
            if (memoryInfo == null) {
                memoryInfo = new android.app.ActivityManager.MemoryInfo();
            }
            // Fills the reused MemoryInfo in place; availMem is in bytes, so 2147483648 becomes
            // 2048 MB.
            activityManager.getMemoryInfo(memoryInfo);
            long availMemory = memoryInfo.availMem;
            double usage = (double) availMemory / 1024.0 / 1024.0;
            availMemoryMb = (int) usage;
        } catch (Throwable throwable) {
        }
    }


    /**
     * systemCpuPercent is not reset, so after a call that only sets a baseline or bails out it
     * keeps its last value while appCpuPercent reads -1.
     */
    private void updateCpuUsage() {
        appCpuPercent = -1;
        long[] timeInfos = readCpuTimes();
        // null means /proc/stat is unreadable; times[0] of -1 means its first line had too few
        // fields.
        if (timeInfos != null && timeInfos.length > 0 && timeInfos[0] != -1) {
            // No baseline yet: store the current counters and return, because a percentage needs
            // two samples.
            if (lastTotalCpuTime == 0 && lastProcessCpuTime == 0) {
                long totalCpuTime = timeInfos[0];
                long processCpuTime = readProcessCpuTime();
                if (totalCpuTime >= 0 && processCpuTime >= 0) {
                    lastTotalCpuTime = timeInfos[0];
                    lastProcessCpuTime = readProcessCpuTime();
                    lastIdleCpuTime = timeInfos[1];
                }
                return;
            }

            long totalCpuTime = timeInfos[0];
            long processCpuTime = readProcessCpuTime();
            long idleCpuTime = timeInfos[1];

            if (totalCpuTime == -1 || processCpuTime == -1) {
                logger.warn("get total cpu time error");
                return;
            }
            // Skips a sample whose counters went backwards or did not advance, which also avoids
            // dividing by zero; the old baseline is kept for the next call.
            if (processCpuTime < lastProcessCpuTime || totalCpuTime <= lastTotalCpuTime) return;

            // Example: last total 1000, process 50, idle 600; now total 1200, process 70, idle
            // 700. App share is ceil(100*20/200) = 10, system share ceil(100*(200-100)/200) = 50;
            // both are clamped to 0..100.
            appCpuPercent = (int) Math.ceil(100.0f * (processCpuTime - lastProcessCpuTime) / (totalCpuTime - lastTotalCpuTime));
            if (appCpuPercent < 0) {
                appCpuPercent = 0;
            }
            if (appCpuPercent > 100) {
                appCpuPercent = 100;
            }

            systemCpuPercent = (int) Math.ceil(100.0f * ((totalCpuTime - lastTotalCpuTime) - (idleCpuTime - lastIdleCpuTime)) / (totalCpuTime - lastTotalCpuTime));
            if (systemCpuPercent < 0) {
                systemCpuPercent = 0;
            }
            if (systemCpuPercent > 100) {
                systemCpuPercent = 100;
            }

            // The baseline advances only after both percentages have been computed.
            lastTotalCpuTime = totalCpuTime;
            lastProcessCpuTime = processCpuTime;
            lastIdleCpuTime = idleCpuTime;
        }
    }

    private void updateFreeStorage() {
        // Orientation is refreshed here too; undefined or square values keep the previous code.
        int orientation = ContextUtils.getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.orientation = ORIENTATION_PORTRAIT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.orientation = ORIENTATION_LANDSCAPE;
        }

        // A null path leaves freeStorageMb at its previous value.
        String path = StringUtils.getStoragePath();
        if (path == null) {
            return;
        }

        try {
            File sdCard = new File(path);
            // getFreeSpace returns bytes, or 0 when the path names no partition, which then
            // reports 0 MB.
            long freeBytes = sdCard.getFreeSpace();
            double freeMb = (double) freeBytes / 1024.0 / 1024.0;
            freeStorageMb = (int) freeMb;
        } catch (Throwable ignore) {
        }
    }

    /**
     * Builds the observer only after locationManager is non-null, which
     * LocationSettingObserver.onChange relies on; it does not register the observer.
     */
    private void ensureLocationObserver() {
        if (this.locationManager == null) {
            locationManager = (LocationManager) ContextUtils.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null) {
            return;
        }
        if (this.locationObserver == null) {
            this.locationObserver = new LocationSettingObserver(this, null);
        }
    }

    /**
     * Same computation as updateCpuUsage, but appCpuPercent keeps its previous value when no new
     * percentage can be computed.
     */
    private void refreshCpuUsage() {
        long[] times = readCpuTimes();
        if (times == null || times.length <= 0 || times[0] == -1) {
            return;
        }

        if (lastTotalCpuTime == 0 && lastProcessCpuTime == 0) {
            long currentTotalTime = times[0];
            long currentProcessTime = readProcessCpuTime();

            if (currentTotalTime < 0 || currentProcessTime < 0) {
                return;
            }
            lastTotalCpuTime = times[0];
            lastProcessCpuTime = readProcessCpuTime();
            lastIdleCpuTime = times[1];
            return;
        }

        long currentTotalTime = times[0];
        long currentProcessTime = readProcessCpuTime();
        long currentIdleTime = times[1];

        if (currentTotalTime == -1 || currentProcessTime == -1) {
            logger.warn("get total cpu time error");
            return;
        }

        if (currentProcessTime < lastProcessCpuTime || currentTotalTime <= lastTotalCpuTime) {
            return;
        }

        long appCpuDelta = currentProcessTime - lastProcessCpuTime;
        long totalCpuDelta = currentTotalTime - lastTotalCpuTime;

        appCpuPercent = (int) Math.ceil(100.0f * appCpuDelta / totalCpuDelta);
        if (appCpuPercent < 0) {
            appCpuPercent = 0;
        }
        if (appCpuPercent > 100) {
            appCpuPercent = 100;
        }

        long idleCpuTime = currentIdleTime - lastIdleCpuTime;
        systemCpuPercent = (int) Math.ceil(100.0f * (totalCpuDelta - idleCpuTime) / totalCpuDelta);
        if (systemCpuPercent < 0) {
            systemCpuPercent = 0;
        }
        if (systemCpuPercent > 100) {
            systemCpuPercent = 100;
        }

        lastTotalCpuTime = currentTotalTime;
        lastProcessCpuTime = currentProcessTime;
        lastIdleCpuTime = currentIdleTime;
    }

    /**
     * Runs top once and parses this process's line; only appCpuPercent is set, truncated toward
     * zero, so 12.7 becomes 12.
     */
    private void updateCpuStateFromTop() {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            String percentStr = "";
            String[] value = null;
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec("top -n 1");
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream, UTF8_CHARSET);
            reader = new BufferedReader(inputStreamReader, 120);
            int pid = android.os.Process.myPid();
            String nowStr;
            while ((nowStr = reader.readLine()) != null) {
                // The loop stops at the first line that contains the pid's digits and yields a
                // numeric value; lines that fail to parse are passed over.
                if (nowStr.contains(String.valueOf(pid))) {

                    // the process state column separates the leading fields from the trailing ones
                    if (nowStr.contains("R")) {
                        value = nowStr.split("R");
                    } else if (nowStr.contains("S")) {
                        value = nowStr.split("S");
                    }

                    if (value != null && value.length >= 2) {
                        String info = value[0].trim();
                        String info2 = value[1].trim();
                        // When the leading fields hold a % value, that value is the CPU share;
                        // otherwise the first number after the state column is used.
                        if (info.contains("%")) {
                            Matcher matcher = topCpuPercentPattern.matcher(info);
                            if (matcher.find()) {
                                percentStr = matcher.group();
                                percentStr = percentStr.trim();
                                percentStr = percentStr.replace("%", "");
                            }
                        } else {
                            Matcher matcher = topCpuNumberPattern.matcher(info2);
                            if (matcher.find()) {
                                percentStr = matcher.group();
                                percentStr = percentStr.trim();
                            }
                        }

                        // Only a non-empty numeric string ends the search; the finally block
                        // closes the partly read stream.
                        if (!StringUtils.isEmpty(percentStr) && StringUtils.isNumeric(percentStr)) {
                            appCpuPercent = (int) Float.parseFloat(percentStr);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            logger.error("getCpuState is error use exec top type", throwable);
        } finally {
            StringUtils.closeQuietly(reader, inputStreamReader, inputStream);
        }
    }

    /**
     * Returns {total, idle} clock ticks summed over all CPUs, {-1, 0} when the first line is too
     * short, or null once /proc/stat is known to be unreadable.
     */
    private long[] readCpuTimes() {
        if (!procStatReadable) {
            return null;
        }
        long[] times = new long[2];
        times[0] = -1; // 总cpu时间
        times[1] = 0; // 空闲cpu时间

        BufferedReader br = null;


        try {
            File sFile = new File("/proc/stat");
            if (!sFile.canRead()) {
                procStatReadable = false;
                return null;
            }
            br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat"), UTF8_CHARSET), 100);
            String processCpuLine = null;
            String[] statName = null;

            processCpuLine = br.readLine();
            if (processCpuLine != null && processCpuLine.length() > 0) {
                // The aggregate line starts with "cpu" and two spaces, so a single-space split
                // leaves an empty string at index 1 and user time at index 2.
                statName = processCpuLine.split(" ");
                if (statName.length > 8) {
                    long userCpuTime = Long.parseLong(statName[2]);
                    long niceCpuTime = Long.parseLong(statName[3]);
                    long sysCpuTime = Long.parseLong(statName[4]);
                    long idleCpuTime = Long.parseLong(statName[5]);
                    long iowaitCpuTime = Long.parseLong(statName[6]);
                    long irqCpuTime = Long.parseLong(statName[7]);
                    long softCpuTime = Long.parseLong(statName[8]);

                    // user + nice + system + idle + iowait + irq + softirq; steal and later
                    // columns are not counted.
                    long totalCpuTime = userCpuTime + niceCpuTime + sysCpuTime + idleCpuTime + iowaitCpuTime + irqCpuTime + softCpuTime;

                    times[0] = totalCpuTime;
                    times[1] = idleCpuTime;
                }
            }
        } catch (IOException ignore) {
            // Any IOException turns off later /proc/stat reads.
            procStatReadable = false;
        } finally {
            StringUtils.closeQuietly(br);
        }
        return times;
    }

    /**
     * Sums utime, stime, cutime and cstime, fields 14 to 17 of /proc/<pid>/stat, in the same clock
     * ticks as readCpuTimes so their ratio is a share; returns 1 when the line is short or
     * unreadable.
     */
    private static long readProcessCpuTime() {
        int pid = android.os.Process.myPid();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat"), UTF8_CHARSET), 100);
            String processCpuLine = null;
            String[] statName = null;

            processCpuLine = br.readLine();
            if (processCpuLine != null && processCpuLine.length() > 0) {
                statName = processCpuLine.split(" ");
                // These indices hold only while the parenthesised process name contains no spaces.
                if (statName.length > 16) {
                    // utime字段
                    long uTime = Long.parseLong(statName[13]);
                    // stime字段
                    long sTime = Long.parseLong(statName[14]);
                    // cutime字段
                    long cuTime = Long.parseLong(statName[15]);
                    // cstime字段
                    long csTime = Long.parseLong(statName[16]);

                    long totalTime = uTime + sTime + cuTime + csTime;

                    return totalTime;
                }
            }
            return 1;
        } catch (IOException ignore) {
            return 1;
        } finally {
            StringUtils.closeQuietly(br);
        }
    }

    /**
     * Registers the battery receiver if needed and then, with location permission, the
     * location-settings observer, doing what registerBatteryReceiver and registerLocationObserver
     * do together.
     */
    private void registerGpsObserver() {
        if (!receiverRegistered) {
            batteryReceiver = new BatteryLevelReceiver(this);
            IntentFilter intfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            appContext.registerReceiver(batteryReceiver, intfilter);
            receiverRegistered = true;
        }

        if (StringUtils.hasPermission(ContextUtils.getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            try {
                if (contentResolver == null) {
                    contentResolver = ContextUtils.getContext().getContentResolver();
                }
                ensureLocationObserver();

                if (contentResolver != null && locationObserver != null) {
                    Uri uri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                    // notifyForDescendants is false, so only this exact setting URI triggers
                    // onChange; observerRegistered lets unregisterReceivers undo it.
                    contentResolver.registerContentObserver(uri, false, this.locationObserver);
                    observerRegistered = true;
                }
            } catch (Throwable throwable) {

            }
        }
    }

    private void registerBatteryReceiver() {
        if (!receiverRegistered) {
            batteryReceiver = new BatteryLevelReceiver(this);
            IntentFilter intfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            appContext.registerReceiver(batteryReceiver, intfilter);
            receiverRegistered = true;
        }
    }

    /**
     * Failures are swallowed, leaving observerRegistered false so unregisterReceivers skips the
     * observer.
     */
    private void registerLocationObserver() {
        try {
            if (contentResolver == null) {
                contentResolver = ContextUtils.getContext().getContentResolver();
            }
            ensureLocationObserver();
            if (contentResolver != null && locationObserver != null) {
                Uri uri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                contentResolver.registerContentObserver(uri, false, this.locationObserver);
                observerRegistered = true;
            }

        } catch (Throwable throwable) {

        }
    }

    /**
     * Each flag is cleared after its unregister, so a repeat call does nothing and the register
     * methods can register again; a throw in the first step skips the second.
     */
    final void unregisterReceivers() {
        try {
            if (appContext != null && batteryReceiver != null && receiverRegistered) {
                appContext.unregisterReceiver(batteryReceiver);
                receiverRegistered = false;
            }

            if (appContext != null && contentResolver != null && locationObserver != null && observerRegistered) {
                contentResolver.unregisterContentObserver(this.locationObserver);
                observerRegistered = false;
            }
        } catch (Throwable e) {
            logger.warn("DeviceStateInfo e=" + e.getMessage());
        }

    }

    final int getAppMemoryMb() {
        return appMemoryMb;
    }

    final int getAppCpuPercent() {
        // -1 means CPU is not yet measured.
        return appCpuPercent;
    }

    final int getAvailMemoryMb() {
        return availMemoryMb;
    }

    final int getSystemCpuPercent() {
        return systemCpuPercent;
    }

    final int getFreeStorageMb() {
        return freeStorageMb;
    }

    /**
     * A stored 0 or -1 triggers a direct BATTERY_PROPERTY_CAPACITY read on API 21 and up, kept if
     * non-zero; when neither source gives a value, 1 is returned.
     */
    final int getBatteryLevel() {
        try {
            if (batteryLevel > 0) {
                return batteryLevel;
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    BatteryManager batteryManager = (BatteryManager) ContextUtils.getContext().getSystemService(Context.BATTERY_SERVICE);
                    int power = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    if (power != 0) {
                        batteryLevel = power;
                        return batteryLevel;
                    }
                }
            }
        } catch (Throwable throwable) {

        }
        return 1;
    }


    /**
     * ORIENTATION_PORTRAIT (1) until updateFreeStorage sees landscape.
     */
    public final byte getOrientation() {
        return orientation;
    }

    public final boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public final boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public final boolean isAutoRotationDisabled() {
        return autoRotationDisabled;
    }

    private long getLastTotalCpuTime() {
        return lastTotalCpuTime;
    }

    private long getLastProcessCpuTime() {
        return lastProcessCpuTime;
    }

    private long getLastIdleCpuTime() {
        return lastIdleCpuTime;
    }

    private boolean isReceiverRegistered() {
        return receiverRegistered;
    }

    private BroadcastReceiver getBatteryReceiver() {
        return batteryReceiver;
    }

    private ContentResolver getContentResolver2() {
        return contentResolver;
    }

    private long getLastUpdateTime() {
        return lastUpdateTime;
    }

    private LocationManager getLocationManager() {
        return locationManager;
    }

    private ContentObserver getLocationObserver() {
        return locationObserver;
    }

    private boolean isObserverRegistered() {
        return observerRegistered;
    }
}

/*
 * Collects a snapshot of device facts when constructed: CPU instruction set and model, hardware,
 * language, OS release, brand and model, screen size, total memory, whether a su binary exists, a
 * list of hashed hardware identifiers and a device identifier. The constructor takes the
 * application context from RsztApplication, and initDevice fills each field once, so the getters
 * only return stored values. Most reads of system properties, /proc files and telephony data catch
 * their exceptions and leave defaults. The identifier is static and shared with getImeiOrMeid,
 * which falls back to a UUID persisted through SharePrefUtil when no instance has set it and
 * returns its SHA-256 hash.
 */
package com.welvilio.reeiss.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.welvilio.reeiss.RsztApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfo {
    /* 默认CPU架构 */
    private static final String DEFAULT_CPU_ABI_VALUE = "NullInstructionSet";
    /* CPU架构键值 */
    private static final String CPU_ABI = "ro.product.cpu.abi";
    /* SERIALNO键值 */
    private static final String SERIALNO = "ro.serialno";
    /* 设备key */
    private static final String DEVICE_KEY = "BrSDKKey";

    /**
     * Splits on runs of whitespace, so columns separated by several spaces or tabs give no empty
     * tokens between them.
     */
    private static final String SPLIT_S_PLUS = "\\s+";
    /* 系统属性 */
    private static final String SYSTEM_PROPERTIES = "android.os.SystemProperties";
    /* CPU架构信息文件路径 */
    private static final String CPUINFO_FOLDER = "/proc/cpuinfo";
    /* 内存信息文件路径 */
    private static final String MEMINFO_FOLDER = "/proc/meminfo";
    /* xbin根目录地址 */
    private static final String SYSTEM_XBIN_FOLDER = "/system/xbin/su";
    private static final String SYSTEM_BIN_FOLDER = "/system/bin/su";
    /* Get方式方法名 */
    private static final String METHOD_NAME_GET = "get";
    /* CPU架构 */
    private static final String ARM = "arm";
    /* CPU架构 */
    private static final String INTEL = "intel";
    /* 当前手机的操作系统版本，比如 3.4.0、4.2.0 */
    private String mOsVersion;
    /* CPU一些信息，比如4核O_F_F等 */
    private String mCpuModel;
    /* CPU架构 */
    private String mCpuInstructionSet;
    /* 上下文 */
    private Context mContext;
    /* TelephonyManager */
    private TelephonyManager mTelephonyManager;
    /* 设备id */
    private static String mImeiOrMeid;
    private String mCpuHardware;
    /**
     * True when a su file exists at either system path checked by isRootInfo.
     */
    private boolean mRoot;
    private String mDisplaySize;

    /**
     * Needs RsztApplication's instance to exist already; all collection, including file reads and
     * reflection, runs inside this constructor on the calling thread.
     */
    public DeviceInfo() {

        mContext = RsztApplication.getInstance().getApplicationContext();
        initDevice();
    }

    /**
     * 初始化手机硬件信息
     */
    private void initDevice() {
        // Fetched before anything else because getDeviceInfoArray and initDeviceId both call
        // methods on this manager.
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        // 初始化CPU架构
        mCpuInstructionSet = getCpuABIInfo();

        mCpuHardware = Build.HARDWARE;
        //手机语种
        mLanguage = getLanguageInfo();
        // 初始化系统版本信息
        mOsVersion = Build.VERSION.RELEASE;
        // Brand and model pass through encodeString, which re-decodes text that the GBK encoder
        // cannot represent.
        mBrandName = encodeString(Build.BRAND);
        mModel = encodeString(Build.MODEL);
        mDisplaySize = getDisplay();

        mCpuModel = getCpuInfo();
        mTotalMemory = getTotalMemoryInfo();
        // 是否root
        mRoot = isRootInfo();
        mDeviceIdArray = getDeviceInfoArray();
        initDeviceId();
    }

    private String getCpuABIInfo() {
        String cpuABIInfo = DEFAULT_CPU_ABI_VALUE;
        try {
            // Looks up SystemProperties.get(String, String) by reflection and keeps the Method in
            // mSysPropGet, which getSysPropGet exposes; any failure returns DEFAULT_CPU_ABI_VALUE.
            mSysPropGet = Class.forName(SYSTEM_PROPERTIES).getMethod(METHOD_NAME_GET, String.class, String.class);
            cpuABIInfo = (String) mSysPropGet.invoke(null, CPU_ABI, DEFAULT_CPU_ABI_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpuABIInfo;
    }

    private String getLanguageInfo() {
        Locale local;
        // API 24 added a locale list, so its first entry is used; older versions expose a single
        // locale field. Only the language code is returned, e.g. "zh" for a Chinese locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            local = mContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            local = mContext.getResources().getConfiguration().locale;
        }
        return local.getLanguage();
    }

    @SuppressWarnings("CharsetObjectCanBeUsed")
    private String encodeString(String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }

        try {
            // Only strings GBK cannot encode are changed, with their ISO-8859-1 bytes decoded as
            // UTF-8; encodable strings and empty or null input come back as they were.
            if (!Charset.forName("GBK").newEncoder().canEncode(src)) {
                return new String(src.getBytes("ISO-8859-1"), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            //Intentionally blank

        }
        return src;
    }

    private String getDisplay() {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // From API 17, getRealMetrics gives the full panel size including system bars, and older
        // versions use getMetrics; the result reads like "1080*2340".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metric);

        } else {
            display.getMetrics(metric);
        }

        return metric.widthPixels + "*" + metric.heightPixels;
    }

    private String getCpuInfo() {
        String cpuDescription = "";
        // Asks for the ABI again rather than reading mCpuInstructionSet; the ABI string decides
        // which parsing branch runs below.
        String cpuABI = getCpuABIInfo();
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader(CPUINFO_FOLDER);
            reader = new BufferedReader(fr, 8192);
            // For a first line "Processor : AArch64 Processor rev 4", the split gives Processor,
            // :, AArch64, Processor, rev, 4, and joining from index 2 yields "AArch64 Processor
            // rev 4".
            if (cpuABI.trim().toLowerCase().contains(ARM)) {
                // ARM架构只取第一行
                String str = reader.readLine();
                if (str != null) {
                    String[] cpuInfo = str.split(SPLIT_S_PLUS);
                    for (int k = 2; k < cpuInfo.length; k++) {
                        cpuDescription += cpuInfo[k] + " ";
                    }
                }
                cpuDescription = cpuDescription.trim();
            } else {
                // 最多读取前10行，遇到空行结束
                String str;
                // Reads at most ten lines, stopping early at a blank line or at the first line
                // whose text after ':' starts with intel, ignoring case.
                for (int i = 1; (str = reader.readLine()) != null && str.length() > 0 && i <= 10; i++) {
                    String[] cpuInfo = str.split(":");
                    if (cpuInfo.length >= 2 && (cpuInfo[1].trim()).toLowerCase().startsWith(INTEL)) {
                        cpuDescription = cpuInfo[1];
                        break;
                    }
                }

            }

            // 此时状态是0 需要补取硬件信息
            if (TextUtils.isEmpty(cpuDescription) || "0".equals(cpuDescription)) {
                // 此时状态是0 需要获取CPU型号信息 取/proc/cpuinfo 下的Hardware 属性
                String info;
                // Continues from where the reader stopped, so only lines after those already
                // consumed are scanned for a Hardware entry.
                while ((info = reader.readLine()) != null) {
                    if (info.contains("Hardware")) {
                        break;
                    }

                }
                if (info != null && info.contains("Hardware")) {
                    String[] arrays = info.split(":");
                    if (arrays.length >= 2) {
                        // Keeps the text after the first colon with its leading whitespace, so
                        // "Hardware : X" gives " X".
                        cpuDescription = arrays[1];
                    }
                }
            }

            // Build.BOARD is the last fallback when neither pass produced text other than "0".
            if (TextUtils.isEmpty(cpuDescription) || "0".equals(cpuDescription)) {
                cpuDescription = Build.BOARD;
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                // do nothing
            }
        }

        // An exception while reading returns whatever description was built before it, which may
        // be empty.
        return cpuDescription;
    }

    private float getTotalMemoryInfo() {
        float totalMem = 0;
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader(MEMINFO_FOLDER);
            reader = new BufferedReader(fr, 8192);
            String line = reader.readLine();
            if (line != null) {
                // A first line "MemTotal:   3882672 kB" splits into MemTotal:, 3882672, kB, so
                // index 1 holds the size in kB.
                String arrayOfString[] = line.split(SPLIT_S_PLUS);
                if (arrayOfString != null && arrayOfString.length > 2) {
                    String info = arrayOfString[1];
                    totalMem = Float.valueOf(info);
                }
            }
            // Converts kB to MB rounded to two decimals; Locale.ENGLISH keeps '.' as the separator
            // so parseFloat accepts the text. For 3882672 kB, 3882672 / 1024 = 3791.67.
            mTotalMemory = Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", (totalMem / (1024f))));
        } catch (Exception e) {
            // do nothing
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                // do nothing
            }
        }
        // Returns the field written just above; if reading fails, the field keeps its earlier
        // value, which is 0 on first use.
        return mTotalMemory;
    }

    private boolean isRootInfo() {
        boolean isRoot = false;

        try {
            // Only checks whether a su file exists under /system/bin or /system/xbin; an exception
            // during the check leaves false.
            isRoot = (new File(SYSTEM_BIN_FOLDER).exists()) || (new File(SYSTEM_XBIN_FOLDER).exists());
        } catch (Exception e) {
            // do nothing
        }

        return isRoot;
    }

    @SuppressLint("HardwareIds")
    private List<String> getDeviceInfoArray() {
        String mmiid_1 = "";
        String mmiid_2 = "";
        try {
            // getDeviceId(int) is called per slot by reflection; a missing method, denied
            // permission or any other failure leaves that slot as an empty string.
            Method method = mTelephonyManager.getClass().getMethod("getDeviceId", int.class);
            mmiid_1 = (String) method.invoke(mTelephonyManager, 1);
        } catch (Exception e) {
            // do nothing
        }
        try {
            Method method = mTelephonyManager.getClass().getMethod("getDeviceId", int.class);
            mmiid_2 = (String) method.invoke(mTelephonyManager, 2);
        } catch (Exception e) {
            // do nothing
        }
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // do nothing
        }
        String serialNumber = "";
        try {
            serialNumber = Build.SERIAL;
        } catch (Exception e) {
            // do nothing
        }
        // When both slots report the same non-empty id, the second is cleared so that id appears
        // only once.
        if (!TextUtils.isEmpty(mmiid_1) && (mmiid_1.equals(mmiid_2))) {
            mmiid_2 = "";
        }
        // Nulls become empty strings here, so the hashing below always gets a String.
        mmiid_1 = stringIsNull(mmiid_1);
        mmiid_2 = stringIsNull(mmiid_2);
        serialNumber = stringIsNull(serialNumber);
        androidId = stringIsNull(androidId);
        List<String> result = new ArrayList<String>();
        String mmiid_1_tmp, mmiid_2_tmp, serialNumber_tmp, androidId_tmp;
        try {
            // Each value is SHA-256 hashed through EncryptUtil, with CR and LF removed and the
            // result trimmed; if any hash throws, all four fall back to their raw values.
            mmiid_1_tmp = EncryptUtil.encryptSHA256(mmiid_1).replaceAll("\r", "").replaceAll("\n", "").trim();
            mmiid_2_tmp = EncryptUtil.encryptSHA256(mmiid_2).replaceAll("\r", "").replaceAll("\n", "").trim();
            serialNumber_tmp = EncryptUtil.encryptSHA256(serialNumber).replaceAll("\r", "").replaceAll("\n", "")
                    .trim();
            androidId_tmp = EncryptUtil.encryptSHA256(androidId).replaceAll("\r", "").replaceAll("\n", "").trim();

        } catch (Throwable t) {
            result.clear();
            mmiid_1_tmp = mmiid_1;
            mmiid_2_tmp = mmiid_2;
            serialNumber_tmp = serialNumber;
            androidId_tmp = androidId;
        }

        // Each call adds exactly one entry, so the list always holds four entries in order: slot
        // 1, slot 2, serial, Android ID.
        filterUnKnown(result, mmiid_1_tmp);
        filterUnKnown(result, mmiid_2_tmp);
        filterUnKnown(result, serialNumber_tmp);
        filterUnKnown(result, androidId_tmp);

        return result;
    }

    /**
     * Replaces the literal "unknown" with an empty string; the check sees the value as passed,
     * which is the hash, or the raw value after a hashing failure.
     */
    private void filterUnKnown(List<String> result, String tmp) {
        if ("unknown".equals(tmp)) {
            result.add("");
        } else {
            result.add(tmp);
        }
    }

    @SuppressLint({ "HardwareIds", "PrivateApi" })
    private void initDeviceId() {
        try {
            // The telephony device id is read only when READ_PHONE_STATE is granted; otherwise the
            // field keeps its earlier value, initially null, for the checks below.
            boolean isGranted = checkPermission(mContext, Manifest.permission.READ_PHONE_STATE);

            if (isGranted) {
                mImeiOrMeid = mTelephonyManager.getDeviceId();
            } else {
                com.baidu.ocr.sdk.utils.LogUtil.e("", "Not granted READ_PHONE_STATE permission.");
            }

            // Each fallback runs only while the current value is empty or all zeros, in this
            // order: the ro.serialno system property, ANDROID_ID, then a stored or new random
            // UUID.
            if (isImeiOrMeidInvalid(mImeiOrMeid)) {
                Class<?> class1 = Class.forName("android.os.SystemProperties");

                mImeiOrMeid = (String) class1.getMethod("get", new Class[] { String.class })
                        .invoke(null, new Object[] { SERIALNO });
            }
            if (isImeiOrMeidInvalid(mImeiOrMeid)) {
                mImeiOrMeid = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (isImeiOrMeidInvalid(mImeiOrMeid)) {

                // The UUID is persisted under "uuid", so later runs reuse the same value when no
                // hardware id is usable.
                mImeiOrMeid = SharePrefUtil.getString("uuid", "");

                if (StringUtils.isEmpty(mImeiOrMeid)) {
                    mImeiOrMeid = UUID.randomUUID().toString();
                    SharePrefUtil.putString("uuid", mImeiOrMeid);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns true only for a non-null context and a non-empty permission that the package manager
     * reports as granted to this app's package; any throwable gives false.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (context != null) {
            try {
                if (!TextUtils.isEmpty(permission)) {
                    PackageManager pm = context.getPackageManager();
                    if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                        result = true;
                    }
                }
            } catch (Throwable e) {

            }
        }
        return result;
    }

    /**
     * Empty, null or all-'0' ids count as invalid: "000000" is invalid, while "000100" is valid.
     */
    private boolean isImeiOrMeidInvalid(String mImeiOrMeid) {
        if (TextUtils.isEmpty(mImeiOrMeid)) {
            return true;
        }
        int invalidCount = 0;
        for (int i = 0; i < mImeiOrMeid.length(); i++) {
            if (mImeiOrMeid.charAt(i) == '0') {
                invalidCount++;
            }
        }
        return (invalidCount == mImeiOrMeid.length());
    }


    public String getOsVersion() {
        return mOsVersion;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    private String mAppVersion;

    /**
     * Static, so callers need no instance. It uses the id set by an earlier constructor, or else
     * the persisted or newly generated "uuid", and returns its SHA-256 hash with CR and LF
     * stripped, or the raw id if hashing throws.
     */
    public static String getImeiOrMeid() {
        if (mImeiOrMeid == null) {
            mImeiOrMeid = SharePrefUtil.getString("uuid", "");

            if (StringUtils.isEmpty(mImeiOrMeid)) {
                mImeiOrMeid = UUID.randomUUID().toString();
                SharePrefUtil.putString("uuid", mImeiOrMeid);
            }
        }
        String udid;
        try {
            udid = EncryptUtil.encryptSHA256(mImeiOrMeid);
            udid = udid.replaceAll("\r", "").replaceAll("\n", "").trim();
        } catch (Exception e) {
            udid = mImeiOrMeid;
        }
        return udid;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public String getModel() {
        return mModel;
    }

    public String getCpuModel() {
        return mCpuModel;
    }

    public String getCpuInstructionSet() {
        return mCpuInstructionSet;
    }

    public String getCpuHardware() {
        return mCpuHardware;
    }

    public boolean isRoot() {
        return mRoot;
    }

    public String getDisplaySize() {
        return mDisplaySize;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public List<String> getDeviceIdArray() {
        return mDeviceIdArray;
    }

    public String getCustomizedOsVersion() {
        return mCustomizedOsVersion;
    }

    public float getTotalMemory() {
        return mTotalMemory;
    }

    public Method getSysPropGet() {
        return mSysPropGet;
    }

    public Context getContext() {
        return mContext;
    }

    private String mBrandName;
    private String mModel;
    private String mLanguage;
    private String mChannelId;
    private List<String> mDeviceIdArray;
    private String mCustomizedOsVersion;
    private float mTotalMemory;
    private Method mSysPropGet;

    /**
     * Prints the static device id unhashed, along with the context and telephony manager.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "mOsVersion='" + mOsVersion + '\'' +
                ", mAppVersion='" + mAppVersion + '\'' +
                ", mImeiOrMeid='" + mImeiOrMeid + '\'' +
                ", mBrandName='" + mBrandName + '\'' +
                ", mModel='" + mModel + '\'' +
                ", mCpuModel='" + mCpuModel + '\'' +
                ", mCpuInstructionSet='" + mCpuInstructionSet + '\'' +
                ", mCpuHardware='" + mCpuHardware + '\'' +
                ", mRoot=" + mRoot +
                ", mDisplaySize='" + mDisplaySize + '\'' +
                ", mLanguage='" + mLanguage + '\'' +
                ", mChannelId='" + mChannelId + '\'' +
                ", mDeviceIdArray=" + mDeviceIdArray +
                ", mCustomizedOsVersion='" + mCustomizedOsVersion + '\'' +
                ", mTotalMemory=" + mTotalMemory +
                ", mSysPropGet=" + mSysPropGet +
                ", mContext=" + mContext +
                ", mTelephonyManag r=" + mTelephonyManager +
                '}';
    }

    private String stringIsNull(String source) {
        return source == null ? "" : source;
    }
}

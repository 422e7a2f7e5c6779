/*
 * Static helpers that read device and process state: process name, permissions, connectivity and
 * radio generation, device identifiers, carrier name and last known location. Small parsing and
 * formatting utilities sit alongside them. Most Android queries first call hasPermission, which
 * looks up whichever ContextCompat class is present by reflection and treats its absence as
 * granted. Most failures are logged through ErrorLogger and turned into an empty, null or default
 * result rather than thrown. Carrier lookup shares the mutable OPERATOR_NAMES map as a cache, and
 * time formatting keeps one SimpleDateFormat per thread.
 */
package app.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quatatec.statistic.UserProfile;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 设备信息相关的工具类
 */
public class DeviceInfoUtils {

    /**
     * SimpleDateFormat is not thread-safe, so getDateFormat gives each thread its own instance,
     * created on first use.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_CACHE = new ThreadLocal<>();

    /**
     * 运营商代码与运营商名称的缓存
     */
    private static final Map<String, String> OPERATOR_NAMES = Collections.synchronizedMap(new HashMap<String, String>() {
        {
            // Keyed by the five-digit SIM operator code. resolveOperatorName also writes names
            // found in the asset file into this map, and writes the default name when that file is
            // empty. The map therefore grows at run time.
            put("46000", "中国移动");
            put("46002", "中国移动");
            put("46007", "中国移动");
            put("46008", "中国移动");
            put("46001", "中国联通");
            put("46006", "中国联通");
            put("46009", "中国联通");
            put("46003", "中国电信");
            put("46005", "中国电信");
            put("46011", "中国电信");
            put("46004", "中国卫通");
            put("46020", "中国铁通");
        }
    });

    /**
     * 获取进程名
     *
     * @param context context
     * @return String
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        String ret = "";
        try {
            // This reads the process name declared for the application, not the name of the
            // running process; getCurrentProcessName gives the latter.
            ret = context.getApplicationContext().getApplicationInfo().processName;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return ret;
    }

    /**
     * 判断是否当前进程
     *
     * @param context     context
     * @param processName 进程名
     * @return boolean
     */
    public static boolean isCurrentProcess(Context context, String processName) {
        // An empty processName counts as a match, and so does a current name that cannot be found.
        // The method returns false only when both names are known and differ. context must be
        // non-null, because it is dereferenced directly.
        if (TextUtils.isEmpty(processName)) {
            return true;
        }
        String curProcess = getCurrentProcessName(context.getApplicationContext());
        return TextUtils.isEmpty(curProcess) || processName.equals(curProcess);
    }

    /**
     * 获取当前进程名
     *
     * @param context context
     * @return String
     */
    public static String getCurrentProcessName(final Context context) {
        try {
            // Scans the running app processes for the entry whose pid equals this process's pid. A
            // missing ActivityManager, a null list or no match all give null.
            final int currentProcId = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> processInfos = manager
                    .getRunningAppProcesses();
            if (processInfos == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info != null && info.pid == currentProcId) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * 检查应用程序是否具有某项权限
     * @param context App上下文
     * @param permission 判断是否有权限，如: android.Manifest.permission.ACCESS_COARSE_LOCATION
     * @return boolean
     */
    public static boolean hasPermission(Context context, String permission) {
        // ContextCompat is looked up by name, first the support-library class and then the
        // AndroidX one, so neither is needed at compile time.
        Class<?> contextCompat = null;
        try {
            contextCompat = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception ignore) {}
        if (contextCompat == null) {
            try {
                contextCompat = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception ignore) {}
        }
        // 没有依赖android.support.v4.content.ContextCompat or androidx.core.content.ContextCompat
        if (contextCompat == null) {
            // Because absence counts as granted, the callers below go on to query the system
            // service anyway.
            return true;
        }
        try {
            // checkSelfPermission is static, so it is invoked with a null receiver. A denied
            // result logs the manifest line to add and returns false. Any reflection failure is
            // logged and treated as granted.
            int status = (int)contextCompat
                    .getMethod("checkSelfPermission", Context.class, String.class)
                    .invoke(null, context, permission);
            if (status != PackageManager.PERMISSION_GRANTED) {
                ErrorLogger.log("QuataTecStatUtils","You can fix this by adding the following to your AndroidManifest.xml file:\n"
                        + "<uses-permission android:name=\"" + permission + "\" />");
                return false;
            }
            return true;
        } catch (Exception e) {
            ErrorLogger.log("QuataTecStatUtils",e.toString());
            return true;
        }
    }

    /**
     * 判断网络连接状态
     *
     * @param context 上下文
     * @return boolean true：已连接，false：未连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null ConnectivityManager, like any other exception, lands in the catch and yields
        // false.
        if (!hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    /**
     * 判断是否处于2G
     *
     * @param context 上下文
     * @return boolean true：是，false：否
     */
    public static boolean isNetwork2G(Context context) {
        // This compares against the label from getNetworkType. Connected Wi-Fi therefore counts as
        // not 2G, even when the cellular radio is 2G.
        return "2G".equals(getNetworkType(context));
    }

    /**
     * 获取唯一标识
     *
     * @param context 上下文
     * @return str 唯一标识，sdk版本不低于26时返回IMEI，否则返回deviceId
     */
    public static String getImei(Context context) {
        // Without permission the result is an empty string. API 26 and above use getImei and older
        // versions use getDeviceId. The value returned by those calls, null included, is passed
        // through. Exceptions are logged and leave the empty string.
        String imei = "";
        try {
            if (!hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.
                    getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei();
                } else {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return imei;
    }

    /**
     * 获取精度更高的定位信息
     * @param context 上下文
     * @return 纬度和经度
     */
    public static Double[] getLastKnownLocation(Context context) {
        // The permission check sits inside the loop, so with no enabled providers the method
        // returns null without checking. For each provider, the fix with the smallest getAccuracy
        // is kept: accuracies of 30 and 12 keep the 12. context and the LocationManager must both
        // be non-null.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 得到所有可获取位置信息的Provider
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            if (!hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    && !hasPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return null;
            }

            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                float accuracy = location.getAccuracy();
                if (bestLocation == null || accuracy < bestLocation.getAccuracy()) {
                    // 获取location更精确的location或者第一次获取的location
                    bestLocation = location;
                }
            }
        }
        if (bestLocation != null) {
            // The result array holds latitude, then longitude.
            return new Double[] {bestLocation.getLatitude(), bestLocation.getLongitude()};
        }
        return null;
    }

    /**
     * 获取网络连接状态
     *
     * @param context 上下文
     * @return String String类型，WIFI, 2G, 3G, 4G, 5G, NULL
     */
    public static String getNetworkType(Context context) {
        // The literal text "NULL" is returned when permission is missing, when no telephony
        // service exists, or when any exception is caught. Wi-Fi that is connected or still
        // connecting wins over every cellular type.
        String strNetworkType = "NULL";
        try {
            if (!hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
                return strNetworkType;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                                                             .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager
                                                 .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null
                            && networkInfo.isConnectedOrConnecting()) {
                    strNetworkType = "WIFI";
                    return strNetworkType;
                }
            }
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (mTelephonyManager == null) {
                return strNetworkType;
            }
            int networkType = mTelephonyManager.getNetworkType();

            // Any type not listed, such as NETWORK_TYPE_UNKNOWN, leaves "NULL".
            switch (networkType) {
                case 0x14:              //NETWORK_TYPE_NR
                    strNetworkType = "5G";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:                // 0x00000001
                case TelephonyManager.NETWORK_TYPE_EDGE:                // 0x00000002
                case TelephonyManager.NETWORK_TYPE_CDMA:                // 0x00000004
                case 0x00000007:        //NETWORK_TYPE_1xRTT
                case 0x0000000b:        //NETWORK_TYPE_IDEN
                    strNetworkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:                // 0x00000003
                case TelephonyManager.NETWORK_TYPE_HSDPA:               // 0x00000008
                case TelephonyManager.NETWORK_TYPE_HSUPA:               // 0x00000009
                case TelephonyManager.NETWORK_TYPE_HSPA:                // 0x0000000a
                case TelephonyManager.NETWORK_TYPE_EVDO_0:              // 0x00000005
                case TelephonyManager.NETWORK_TYPE_EVDO_A:              // 0x00000006
                case TelephonyManager.NETWORK_TYPE_EVDO_B:              // 0x0000000c
                case 0x0000000e:        //NETWORK_TYPE_EHRPD
                case 0x0000000f:        //NETWORK_TYPE_HSPAP
                    strNetworkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:                 // 0x0000000d
                    strNetworkType = "4G";
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
        return strNetworkType;
    }

    /**
     * 获取运营商信息
     *
     * @param context 上下文
     * @return str 返回运营商信息，如中国移动，中国联通或者中国电信，权限被拒绝时返回空字符串。
     */
    public static String getOperatorName(Context context) {
        try {
            if (hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        // The name comes from getSimCarrierIdName on API 28 and above. Failing
                        // that, it comes from getSimOperatorName when the SIM is ready, otherwise
                        // from a fixed placeholder, and it then serves as the fallback for
                        // resolveOperatorName. With no operator code or no permission, the result
                        // is an empty string.
                        String operatorCode = tm.getSimOperator();
                        String operatorName = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            CharSequence operCarrierName = tm.getSimCarrierIdName();
                            if (!TextUtils.isEmpty(operCarrierName)) {
                                operatorName = operCarrierName.toString();
                            }
                        }
                        if (TextUtils.isEmpty(operatorName)) {
                            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                                operatorName = tm.getSimOperatorName();
                            } else {
                                operatorName = "未知";
                            }
                        }
                        if (!TextUtils.isEmpty(operatorCode)) {
                            return resolveOperatorName(context, operatorCode, operatorName);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return "";
    }

    /**
     * 获取android id
     *
     * @param context 上下文
     * @return str android id
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // Settings.Secure.getString may return null, which is passed through; only an
            // exception keeps the empty default.
            androidId = Settings.Secure.
                    getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return androidId;
    }

    /**
     * sdk低于29时拼接serial number，否则拼接androidId
     *
     * @param channel    待拼接的字符串
     * @param androidId  androidId
     * @return 拼接后的字符串
     */
    public static String appendChannelSuffix(String channel, String androidId) {

        // Example: with channel "abc" on API 28, getSerialNumber returns "", so "abc" comes back
        // unchanged. On API 29 and above, an androidId of "x1" gives "abc_x1". Build.UNKNOWN is
        // rejected, ignoring case, in both branches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String serial = getSerialNumber();
            if (!TextUtils.isEmpty(serial)
                    && !Build.UNKNOWN
                    .equalsIgnoreCase(serial)) {
                channel += "_" + serial;
            }
        } else {
            if (!TextUtils.isEmpty(androidId)
                    && !Build.UNKNOWN
                    .equalsIgnoreCase(androidId)) {
                channel += "_" + androidId;
            }
        }
        return channel;
    }

    /**
     * 获取serial number
     * android P及以上返回空字符串
     * @return str serial number
     */
    public static String getSerialNumber() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return "";
        } else {
            return Build.SERIAL;
        }
    }

    /**
     * 解析json中的用户信息
     * @param userProfileJson 用户信息json
     * @return 用户信息
     */
    public static UserProfile parseUserProfile(String userProfileJson) {
        // Always returns a UserProfile. Missing keys become empty strings. Malformed JSON is not
        // logged and leaves the profile with no values set.
        UserProfile userProfile = new UserProfile();
        if (TextUtils.isEmpty(userProfileJson)) {
            return userProfile;
        }
        try {
            JSONObject userProfileJSONObject = new JSONObject(userProfileJson);
            String age = userProfileJSONObject.optString("age", "");
            String gender = userProfileJSONObject.optString("gender", "");
            userProfile.setAge(age);
            userProfile.setGender(gender);
        } catch (Exception e){

        }
        return userProfile;
    }

    /**
     * 加载显示运营商名称
     *
     * @param operatorCode 运营商代码
     * @param defaultName 未匹配到运营商时返回的名称
     * @return 运营商名称
     */
    private static String resolveOperatorName(Context context, String operatorCode, String defaultName) {
        // Lookup order is the OPERATOR_NAMES cache, then the asset JSON keyed by operator code. An
        // empty asset text caches defaultName for that code, so later calls skip the file. A code
        // absent from the asset returns defaultName without caching, so the file is read again
        // next time. A JSON parse error also returns defaultName.
        try {
            if (TextUtils.isEmpty(operatorCode)) {
                return defaultName;
            }
            String result = defaultName;
            if (OPERATOR_NAMES.containsKey(operatorCode)) {
                return OPERATOR_NAMES.get(operatorCode);
            } else {
                String mccJson = readAssetText("sa_mcc_mnc_mini.json", context);
                if (TextUtils.isEmpty(mccJson)) {
                    OPERATOR_NAMES.put(operatorCode, defaultName);
                    return defaultName;
                }
                JSONObject jo = new JSONObject(mccJson);
                String opName = optStringOrNull(jo, operatorCode);
                if (!TextUtils.isEmpty(opName)) {
                    result = opName;
                    OPERATOR_NAMES.put(operatorCode, opName);
                }
            }
            return result;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return defaultName;
    }

    /**
     * 读取assets文件夹下的文本文件，返回文本的内容
     *
     * @param fileName        相对路径
     * @param context 上下文
     * @return 文本内容
     */
    private static String readAssetText(String fileName, Context context) {
        // Lines are decoded with the platform default charset and appended without their
        // separators. If open fails, an empty string is returned. An IOException during reading is
        // logged, and the text read so far is returned.
        StringBuilder chain = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStreamReader inputReader = new InputStreamReader(
                    assetManager.open(fileName));
            reader = new BufferedReader(inputReader);
            String line;
            while ((line = reader.readLine()) != null) {
                chain.append(line);
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return chain.toString();
    }

    /**
     * 返回ThreadLocal的dateformat
     */
    private static SimpleDateFormat getDateFormat() {
        // Created once per thread with millisecond precision, and pinned to GMT+8 whatever the
        // device's time zone.
        SimpleDateFormat format = DATE_FORMAT_CACHE.get();
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                    Locale.CHINA);
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            DATE_FORMAT_CACHE.set(format);
        }
        return format;
    }

    /**
     * 返回格式化 时间戳
     *
     * @param timeMillis 时间戳
     * @return 格式化后的时间
     */
    public static String formatTime(long timeMillis) {
        // Example: a timestamp of 0 prints with hour 08, because of the fixed GMT+8 zone.
        final DateFormat format = getDateFormat();
        return formatMillis(timeMillis, format);
    }

    public static String formatMillis(long timeMillis, DateFormat dateFormat) {
        final long now = timeMillis;
        // Any DateFormat can be passed here; formatTime supplies the per-thread one.
        final Date date = new Date(now);
        return dateFormat.format(date);
    }

    /**
     * @Title: optStringOrNull
     * @Description: 安全取值
     */
    private static String optStringOrNull(JSONObject jo, String key) {
        // Returns null only for a null object or an empty key. A missing key gives an empty string
        // from optString, which resolveOperatorName treats as no match.
        if (jo != null && !TextUtils.isEmpty(key)) {
            return jo.optString(key);
        }
        return null;
    }


    /**
     * @Title: readAllBytes
     * @Description: 流转换byte[]
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        // Copies the stream in 8192-byte chunks until read returns -1, and leaves the stream open.
        // Any Throwable, including an IOException, is rethrown unchanged through sneakyThrow
        // without being declared.
        try {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            byte[] data = new byte[8192];
            int read;
            while ((read = inputStream.read(data, 0, data.length)) != -1) {
                byteBuffer.write(data, 0, read);
            }
            byteBuffer.flush();
            return byteBuffer.toByteArray();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * @Title: parseHaveFlag
     * @Description: is_have状态判断
     */
    public static BoolFlag parseHaveFlag(String str){
        // An is_have of 1 gives false, and so does a missing or non-numeric value, which becomes
        // -1. Any other integer, such as 0 or 2, gives true. Empty input or invalid JSON also
        // leaves false.
        BoolFlag boolFlag = new BoolFlag();
            try {
                if (!TextUtils.isEmpty(str)) {
                    JSONObject json = new JSONObject(str);
                    int is_have = json.optInt("is_have",-1);
                    if (is_have == 1){
                        boolFlag.setEnabled(false);
                    } else if (is_have == -1){
                        boolFlag.setEnabled(false);
                    } else {
                        boolFlag.setEnabled(true);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        return boolFlag;
    }

    /**
     * @Title: formatDecimal
     * @Description: 格式化数据
     */
    public static String formatDecimal(BigDecimal bigDecimal){
        // The pattern always writes seven decimals and no leading zero, so values strictly between
        // 0 and 1 get a "0" prefix: 0.5 becomes "0.5000000" rather than ".5000000". bigDecimal
        // must be non-null.
        DecimalFormat nf = new DecimalFormat("#.0000000");
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 0){
            return "0.0000000";
        } else if (bigDecimal.compareTo(BigDecimal.ZERO)>0&&bigDecimal.compareTo(new BigDecimal(1)) < 0) {
            return "0"+nf.format(bigDecimal);
        } else {
            return nf.format(bigDecimal);
        }
    }

    /**
     * Returns defaultValue when targetType is 0 or 2, and comparisonValue otherwise;
     * selectAlternateValue is the mirror. Example: selectValue(2, 10, 20) gives 10, and
     * selectAlternateValue(2, 10, 20) gives 20.
     */
    public static int selectValue(int targetType,int defaultValue,int comparisonValue){
        int sex = 0;
        if ( targetType == 0 || targetType == 2 ){
            sex = defaultValue;
        }else{
            sex = comparisonValue;
        }
        return sex;
    }

    public static int selectAlternateValue(int targetType,int defaultValue,int comparisonValue){
        int sex = 0;
        if ( targetType == 0 || targetType ==2 ){
            sex = comparisonValue;
        }else{
            sex = defaultValue;
        }
        return sex;
    }

    /**
     * 不声明受检异常而重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}

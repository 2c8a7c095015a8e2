/*
 * Static helpers whose only state of their own is the process-wide device id in sDeviceId. Every
 * method that takes a Context accepts null, falling back to JiaApplication.getInstance() or the
 * system display metrics, or doing nothing. QOpen requests are built from three of them:
 * getAuthInfJson for the auth block, getSignInfo for an MD5 signature salted with
 * URLConstant.salt_key, and getQOPENMsg, which refreshes that salt and public key through
 * RequestUtil once they are missing or older than SALT_VALID_MILLIS.
 */
package com.evvalio.jiagallery.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.selsavex.android.data.entity.Picture;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.network.URLConstant;

import java.io.File;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Shared helpers: device and app info, sizes, JSON, time texts, image addresses, keyboard, phone
 * calls and QOpen parameters.
 */
public class Util {

    /**
     * Relative image paths (avatars) are resolved against this host. Only its images can be fetched
     * at a "_WxH" size.
     */
    public static final String IMAGE_HOST = "http://images.example";

    /**
     * Some devices all return this ANDROID_ID, so it cannot identify a device.
     */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    /**
     * How long a fetched QOpen salt and public key are used.
     */
    private static final long SALT_VALID_MILLIS = 30 * 60 * 1000L;

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * Allows CJK ideographs, ASCII letters, digits, underscore and hyphen, with no spaces;
     * isNickName does not trim, so a trailing space fails.
     */
    private static final Pattern NICK_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_-]+$");

    /**
     * Filled by the first getDeviceId call and reused for the rest of the process.
     */
    private static String sDeviceId;

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean stringIsNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Blank text and the literal "null" (what String.valueOf stores for null) count as empty too.
     */
    public static boolean isNullOrEmpty(String str) {
        // " null " also counts as empty, because the text is trimmed before the comparison.
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    public static boolean isNickName(String str) {
        return str != null && NICK_NAME.matcher(str).matches();
    }

    public static String getEllipsizeStr(String str, int maxLength) {
        if (str == null) {
            return "";
        }
        if (str.length() <= maxLength) {
            return str;
        }
        // The result is maxLength + 1 characters long: ("abcdef", 4) gives "abcd…", and a negative
        // maxLength leaves only the ellipsis.
        return str.substring(0, Math.max(0, maxLength)) + "…";
    }

    /**
     * Below 10000 as it is, from 10000 on as "1.2万" (rounded down).
     */
    public static String getViewCounts(long count) {
        if (count < 10000) {
            // Negative counts show as 0.
            return String.valueOf(Math.max(0, count));
        }
        // Divides by 10000, keeping one decimal and rounding down: 15890 gives 1.5, shown as
        // "1.5万"; 20000 gives 2.0, trimmed to "2万".
        return trimNumber(new BigDecimal(count).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN)) + "万";
    }

    /**
     * At most two decimals without trailing zeros: 12.0 gives "12", 12.50 gives "12.5".
     */
    public static String formatBudget(double budget) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored just
        // below that value, rounds to "2.67" rather than "2.68".
        return trimNumber(new BigDecimal(budget).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public static String formatNumber(float number) {
        // Going through Float.toString uses the float's short decimal form, so 1.005f becomes
        // "1.005" and rounds half up to "1.01".
        return trimNumber(new BigDecimal(Float.toString(number)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    private static String trimNumber(BigDecimal value) {
        // Zero is answered directly, so a zero of any scale reads "0".
        if (value.signum() == 0) {
            return "0";
        }
        // toPlainString avoids exponent form: 12000.00 stripped is 1.2E+4, which still prints as
        // "12000".
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * Writes no "$ref" references: an object met twice is written out in full each time.
     */
    public static String objectToJson(Object object) {
        return JSON.toJSONString(object, SerializerFeature.DisableCircularReferenceDetect);
    }

    /**
     * Accepts every time format of DateFormatUtil.
     */
    public static Date parse(String time) throws ParseException {
        return DateFormatUtil.parseOrThrow(time);
    }

    public static String getTimeStamp() {
        // Local time as 14 digits, year first, with no separators; the fixed locale keeps the
        // output the same whatever the device language.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static String getCurrentTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getCommentTimeStamp(String time) {
        if (time == null) {
            return "";
        }
        Date date = DateFormatUtil.parse(time, TimeZone.getDefault());
        if (date == null) {
            // A time that cannot be parsed is shown as it was given.
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A time in the future gives a negative diff and also lands here.
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division rounds down, so 119 seconds gives "1分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Past 24 hours the calendar day decides; comparing the year as well keeps the same
        // day-of-year in another year from matching yesterday.
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        // Older times in the current year show only month and day; times in earlier years add the
        // year.
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String getDiaryTimeStamp(String time) {
        return DateFormatUtil.format(time, "yyyy.MM.dd", TimeZone.getDefault());
    }

    public static String getOrderTimeStamp(String time) {
        return DateFormatUtil.format(time, "yyyy-MM-dd HH:mm", TimeZone.getDefault());
    }

    public static String getDeviceId() {
        return getDeviceId(JiaApplication.getInstance());
    }

    /**
     * ANDROID_ID, or a random id where there is none. Kept in the user store and in the process, so
     * it stays the same after a log-out clears the store.
     */
    public static String getDeviceId(Context context) {
        Context app = context == null ? JiaApplication.getInstance()
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        JiaApplication jia = app instanceof JiaApplication ? (JiaApplication) app : null;
        // The stored id comes first, so the value stays the same across restarts.
        if (isEmpty(sDeviceId) && jia != null) {
            sDeviceId = jia.getDeviceId_2();
        }
        if (isEmpty(sDeviceId) && app != null) {
            String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A blank or "null" ANDROID_ID is rejected as well as the shared one.
            if (!isNullOrEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
                sDeviceId = androidId;
            }
        }
        if (isEmpty(sDeviceId)) {
            // With no usable ANDROID_ID, a random UUID without hyphens (32 hex digits) is used.
            sDeviceId = UUID.randomUUID().toString().replace("-", "");
        }
        // Writes only when the store differs, for example after a log-out emptied it, so the id in
        // the process is put back.
        if (jia != null && !sDeviceId.equals(jia.getDeviceId_2())) {
            jia.saveDeviceId(sDeviceId);
        }
        return sDeviceId;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives "" when the package info cannot be read or has no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            context = JiaApplication.getInstance();
        }
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(e);
            return null;
        }
    }

    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when the device has no interfaces.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        // The first non-loopback IPv4 address in the listed interface order wins,
                        // whichever interface it belongs to.
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(e);
        }
        // Used when no such address exists or listing the interfaces fails.
        return "127.0.0.1";
    }

    public static boolean isNetworkAvailable() {
        // Uses the application instance, so before it exists this gives false.
        NetworkInfo info = activeNetwork(JiaApplication.getInstance());
        return info != null && info.isConnected();
    }

    public static String getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // Mobile subtypes are grouped into 2g, 3g and 4g; any subtype not listed gives "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.625 is 26.25
        // + 0.5 = 26.75, which becomes 26 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int getDeviceWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static String getAvatarUrl(String url) {
        if (isNullOrEmpty(url)) {
            return "";
        }
        url = url.trim();
        // Addresses that already have a scheme are returned unchanged.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                || url.startsWith("res://") || url.startsWith("content://")) {
            return url;
        }
        if (url.startsWith("//")) {
            // A protocol-relative address only needs its scheme added.
            return "http:" + url;
        }
        // Joins with exactly one slash, so "a/b.png" and "/a/b.png" both give IMAGE_HOST +
        // "/a/b.png".
        return IMAGE_HOST + (url.startsWith("/") ? "" : "/") + url;
    }

    public static String getDesignCaseImageUrl(Context context, Picture picture) {
        return getSizedImageUrl(picture, getDeviceWidth(context));
    }

    public static String getRecommendDesignCaseImageUrl(Context context, Picture picture) {
        // Half the screen width.
        return getSizedImageUrl(picture, getDeviceWidth(context) / 2);
    }

    /**
     * Only images of IMAGE_HOST wider than width have smaller copies, named by size: "a/b.jpg" of
     * 800x600 at width 400 is "a/b_400x300.jpg".
     */
    private static String getSizedImageUrl(Picture picture, int width) {
        if (picture == null || picture.getUrl() == null) {
            return "";
        }
        String url = picture.getUrl();
        int dot = url.lastIndexOf('.');
        // The dot has to come after the last slash, so a dot in a directory name is not taken for
        // the extension; without such a dot the address is returned unchanged.
        if (width > 0 && picture.getWidth() > width && url.startsWith(IMAGE_HOST)
                && dot > url.lastIndexOf('/')) {
            // Keeps the aspect ratio with integer division: a 1000x750 picture at width 360 gets a
            // height of 750 * 360 / 1000 = 270.
            int height = picture.getHeight() * width / picture.getWidth();
            return String.format(Locale.CHINA, "%s_%dx%d%s", url.substring(0, dot), width, height, url.substring(dot));
        }
        return url;
    }

    /**
     * A QR code of size pixels square, with the logo scaled to 2 * halfWidth in its middle.
     */
    public static Bitmap cretaeBitmap(String content, Bitmap logo, int halfWidth, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H is the highest error correction level; it lets the modules hidden under the logo
        // be recovered as long as the logo covers a small enough share of the code.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        // ZXing can return a matrix larger than size when the content needs more modules, so the
        // sizes below are read from the matrix.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        Bitmap scaledLogo = null;
        if (logo != null && halfWidth > 0) {
            scaledLogo = Bitmap.createScaledBitmap(logo, halfWidth * 2, halfWidth * 2, true);
        }
        int centerX = width / 2;
        int centerY = height / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The bounds are strict: with halfWidth 20 and a center of 100, x runs from 81 to
                // 119, so the logo index x - 80 stays between 1 and 39, inside the 40-pixel logo.
                if (scaledLogo != null && x > centerX - halfWidth && x < centerX + halfWidth
                        && y > centerY - halfWidth && y < centerY + halfWidth) {
                    pixels[y * width + x] = scaledLogo.getPixel(x - centerX + halfWidth, y - centerY + halfWidth);
                } else {
                    // Dark modules become black and the rest white, stored row by row at y * width
                    // + x.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * When the media store takes no picture, it is saved in the app's pictures dir and scanned.
     */
    public static void flushAlbum(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return;
        }
        // The current milliseconds keep file names apart between saves.
        String name = "jiagallery_" + System.currentTimeMillis();
        String uri = null;
        try {
            // insertImage gives null, or throws, when the media store does not take the picture.
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        } catch (RuntimeException e) {
            Log.e(e);
        }
        if (uri == null) {
            // getExternalFilesDir gives null when external storage is unavailable, so internal
            // storage is used instead.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            File file = new File(dir, name + ".jpg");
            FileUtils.saveBitmapToLocal(file, bitmap);
            // Asks the media scanner to index the new file so gallery apps can list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view only supplies the window token; any attached view in the same window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        // The editor needs focus before the input method will open for it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Without the call permission the dialer opens instead.
     */
    public static void callNumber(String phone, Activity activity) {
        if (activity == null || isNullOrEmpty(phone)) {
            return;
        }
        // ACTION_CALL needs the runtime CALL_PHONE permission, and startActivity throws a
        // SecurityException without it, so the dialer is used in that case.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startPhone(activity, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim())));
        } else {
            dialNumber(phone, activity);
        }
    }

    public static void dialNumber(String phone, Activity activity) {
        if (activity == null || isNullOrEmpty(phone)) {
            return;
        }
        startPhone(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
    }

    private static void startPhone(Activity activity, Intent intent) {
        try {
            // A device with no phone app throws ActivityNotFoundException; a toast is shown
            // instead.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(activity, "无法拨打电话");
        }
    }

    /**
     * The auth_info of QOpen requests. User id and session are added when logged in.
     */
    public static String getAuthInfJson() {
        JiaApplication app = JiaApplication.getInstance();
        // true makes the fastjson object keep insertion order, so the keys are written in the
        // order they are put.
        JSONObject auth = new JSONObject(true);
        auth.put("app_id", URLConstant.APP_ID);
        auth.put("device_id", getDeviceId());
        auth.put("app_version", getVersionName(app));
        auth.put("platform", "android");
        if (app != null) {
            String userId = app.getUserId_2();
            // A user who is not logged in sends no user_id or sessionid keys at all.
            if (!isEmpty(userId)) {
                auth.put("user_id", userId);
            }
            String session = app.getSession();
            if (!isEmpty(session)) {
                auth.put("sessionid", session);
            }
        }
        return auth.toJSONString();
    }

    public static String getSignInfo(String plaintext) {
        // The MD5 of the text followed by the salt; a null text or salt counts as empty.
        return MD5Util.getMD5String((plaintext == null ? "" : plaintext)
                + (URLConstant.salt_key == null ? "" : URLConstant.salt_key));
    }

    /**
     * Fetches the salt and public key when missing or expired, with callback getting the reply.
     * Otherwise calls onSuccess(null) at once.
     */
    public static void getQOPENMsg(CallBack callback) {
        // Key, salt and salt time must all be present, and the salt must be under 30 minutes old;
        // a salt fetched 31 minutes ago triggers a new fetch.
        boolean valid = !isEmpty(URLConstant.public_key) && !isEmpty(URLConstant.salt_key)
                && URLConstant.salt_time != null
                && System.currentTimeMillis() - URLConstant.salt_time.getTime() < SALT_VALID_MILLIS;
        if (valid) {
            if (callback != null) {
                // A null result means nothing was fetched and the values already held in
                // URLConstant are still used.
                callback.onSuccess(null);
            }
        } else {
            // The callback is passed on unchanged, so its reply type and failure values come from
            // RequestUtil.
            RequestUtil.getSaltValue(callback);
        }
    }
}

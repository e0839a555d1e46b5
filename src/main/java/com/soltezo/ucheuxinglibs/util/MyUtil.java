/*
 * Helpers for the request layer and the screens: values that go into a signed request (client
 * type, app id, nonce, time, device id, MD5 sign), the stored account, code timings, date
 * formatting and a few system intents. The account and timings live in CacheUtils. ConfigInitUtils
 * writes the same timing keys from Config.ui and handleCode writes them from verify_code answers,
 * so whichever wrote last wins. registerAppId has to run before getSignExtra is read, or the sign
 * gets the field's initial value.
 */
package com.soltezo.ucheuxinglibs.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.soltezo.ucheuxinglibs.bean.CodeBean;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class MyUtil {

    /** Terminal type sent as "ct": Android. */
    private static final String CLIENT_TYPE = "1";
    private static final String KEY_ACCOUNT = "account";

    /**
     * Static and not persisted, so it lasts only as long as the process and registration must
     * repeat on each start.
     */
    private static String appId = "";

    /** versionName of the installed package, "" if it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getClientType() {
        return CLIENT_TYPE;
    }

    /** Keeps the app id that getSignExtra adds to every sign. */
    public static void registerAppId(Context context, String id) {
        appId = id;
    }

    public static String getSignExtra() {
        return appId;
    }

    /** Lowercase hex MD5 (UTF-8) of the parts joined with no separator. */
    public static String buildSign(List<String> parts) {
        StringBuilder joined = new StringBuilder();
        // Parts are joined in list order with no separator, so the caller's order decides the
        // sign, and ["ab","c"] signs the same as ["a","bc"].
        for (String part : parts) {
            joined.append(part);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, and %02x pads it to two digits:
                // byte -1 becomes "ff" and byte 10 becomes "0a", so the 16-byte digest gives 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers of buildSign need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** Settings.Secure.ANDROID_ID of the device. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A random one-time string (32 hex digits). */
    public static String getNonce() {
        // A random UUID prints as 36 characters with four hyphens; removing the hyphens leaves 32
        // hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The current time in Unix seconds, as text. */
    public static String getCurrentTime() {
        // Integer division truncates: 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Keeps the logged-in mobile number as the account (read by getAccount). */
    public static void saveMobile(Context context, String mobile) {
        CacheUtils.putString(context, KEY_ACCOUNT, mobile);
    }

    public static String getAccount(Context context) {
        return CacheUtils.getString(context, KEY_ACCOUNT, "");
    }

    /** Clears what the library keeps of the logged-in user (the account). */
    public static void onLogout(Context context) {
        // Overwrites the key rather than removing it, so getAccount afterwards returns the same as
        // its default.
        CacheUtils.putString(context, KEY_ACCOUNT, "");
    }

    /** A password is valid with 6 to 30 characters. */
    public static boolean isValidPassword(String password) {
        // Counts UTF-16 chars, so a character outside the BMP counts as two; null is rejected
        // rather than throwing.
        return password != null && password.length() >= 6 && password.length() <= 30;
    }

    /** Stores the code timings of a verify_code answer (countdown in s, lifetime in min). */
    public static void handleCode(Context context, CodeBean bean) {
        CacheUtils.putInt(context, ConfigInitUtils.KEY_CODE_COUNTDOWN, bean.countdown);
        CacheUtils.putInt(context, ConfigInitUtils.KEY_CODE_EFFTIME, bean.efftime);
    }

    /** Milliseconds to wait before another code may be asked for (default 60 s). */
    public static long getCountdownTime(Context context) {
        // The stored value is in seconds, and 1000L makes the product a long: the default 60 gives
        // 60000, a stored 90 gives 90000.
        return CacheUtils.getInt(context, ConfigInitUtils.KEY_CODE_COUNTDOWN, 60) * 1000L;
    }

    /** Minutes a code stays valid (default 5). */
    public static int getCodeEffectiveTime(Context context) {
        return CacheUtils.getInt(context, ConfigInitUtils.KEY_CODE_EFFTIME, 5);
    }

    /** Formats epoch milliseconds with the pattern in the default time zone. */
    public static String formatDate(long millis, String pattern) {
        // Pattern letters follow SimpleDateFormat, and an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Formats Unix seconds given as text as "yyyy-MM-dd HH:mm". */
    public static String formatTime(String addtime) {
        // Seconds times 1000 as a long: "90" gives 90000 ms; text that is not a number throws
        // NumberFormatException.
        return formatDate(Long.parseLong(addtime) * 1000, "yyyy-MM-dd HH:mm");
    }

    /** Opens the dialer with the number filled in (needs no permission). */
    public static void dial(Context context, String tel) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /** Opens this app's page in the market app. */
    public static void rateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /** The link shared to friends (Config.ui "share_url"). */
    public static String getShareUrl(Context context) {
        return CacheUtils.getString(context, "share_url", "");
    }
}

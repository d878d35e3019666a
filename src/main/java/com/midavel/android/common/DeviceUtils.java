/*
 * Static helpers for device and app information: an app tag built from the app-name string
 * resource and the version name, a store page launch, an MD5 hex digest, and values parsed from
 * kernel files under /proc and /sys. Each file reader opens its file, reads only what it needs and
 * closes it in a finally block. On failure it returns a fallback ("Unavailable" or -1) instead of
 * throwing.
 */
package com.midavel.android.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceUtils {
    private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Looks up the app_name string by resource name at run time, replaces spaces with underscores
     * and appends the version name, so an app named "My Game" at version 1.2 yields "My_Game_1.2".
     */
    public static final String getAppTag(Context context) {
        Object[] args = new Object[2];
        String packageName = context.getPackageName();
        args[0] = context.getString(context.getResources().getIdentifier("app_name", "string", packageName)).replaceAll(" ", "_");
        args[1] = getVersionName(context);
        return String.format("%s_%s", args);
    }

    /**
     * Returns the manifest version name of this package, or "?" if the package manager cannot find
     * the package.
     */
    private static String getVersionName(Context context) {
        String versionName;
        try {
            versionName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(versionName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return versionName;
    }

    public static final void openMarket(Activity activity, String appPackage) {
        Intent intent;
        (intent = new Intent("android.intent.action.VIEW")).setData(Uri.parse("market://details?id=" + appPackage));

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Returns the digest as lowercase hex of a positive BigInteger, so leading zero bytes are
     * dropped and the string can be shorter than 32 characters. It is empty if MD5 is unavailable,
     * and the input bytes come from the platform default charset.
     */
    public static final String md5(String input) {
        String hash = "";

        try {
            MessageDigest digest;
            (digest = MessageDigest.getInstance("MD5")).update(input.getBytes());
            hash = (new BigInteger(1, digest.digest())).toString(16);
        } catch (NoSuchAlgorithmException e) {
        }

        return hash;
    }

    /**
     * Reads the first line of /proc/version and rebuilds it from four regex groups as version,
     * newline, user@host, space, the token after the compiler group, newline, then the rest after
     * an optional PREEMPT. For "Linux version 3.4.0 (builder@host) (gcc 4.6) #1 PREEMPT SMP" the
     * result is "3.4.0\nbuilder@host #1\nSMP".
     */
    public static final String getKernelVersion() {

        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 256);

            String line;
            try {
                line = reader.readLine();
            } finally {
                reader.close();
            }

            Matcher matcher;
            // matches() needs the whole line to fit; the host part of group 2 stops at the first
            // dot, and the rest of that parenthesis is skipped outside the group.
            if ((matcher = Pattern.compile("\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\([^)]+\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)").matcher(line)).matches()) {
                if (matcher.groupCount() < 4) {
                    Log.e("com.midavel.common.Constant", "Regex match on /proc/version only returned " + matcher.groupCount() + " groups");
                    return "Unavailable";
                } else {
                    return (new StringBuilder(matcher.group(1))).append("\n").append(matcher.group(2)).append(" ").append(matcher.group(3)).append("\n").append(matcher.group(4)).toString();
                }
            } else {
                Log.e("com.midavel.common.Constant", "Regex did not match on /proc/version: " + line);
                return "Unavailable";
            }
        } catch (IOException e) {
            Log.e("com.midavel.common.Constant", "IO Exception when getting kernel version for Device Info screen", e);
            return "Unavailable";
        }
    }

    /**
     * True when the platform release string starts with "1." or "v1.", such as "1.6"; "10" does
     * not match because the dot is required.
     */
    public static final boolean isLegacyRelease() {
        return Build.VERSION.RELEASE.startsWith("1.") || Build.VERSION.RELEASE.startsWith("v1.");
    }

    /**
     * Parses the first line of cpu0's cpuinfo_max_freq as an integer, in the units the kernel
     * writes there. Any failure, including a missing file, an empty file or non-numeric text, is
     * caught as a Throwable and gives -1.
     */
    public static final int getMaxCpuFreq() {
        String line = null;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"), 256);

            int freq;
            try {
                line = reader.readLine().trim();
                freq = Integer.parseInt(line);
            } finally {
                reader.close();
            }

            return freq;
        } catch (Throwable e) {
            Log.e("com.midavel.common.Constant", "Throwable when getting max cpu info, " + line, e);
            return -1;
        }
    }

    /**
     * Scans /proc/meminfo for the line starting with MemTotal and returns its number: "MemTotal:
     * 2048000 kB" is split at the colon, trimmed to "2048000 kB", and "2048000" is kept. If the
     * file ends first, readLine returns null, trim throws and the catch yields -1.
     */
    public static final int getTotalMemory() {
        String line = null;

        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 1024);

            try {
                for (line = reader.readLine().trim(); !line.startsWith("MemTotal"); line = reader.readLine().trim()) {
                }
                if (line.startsWith("MemTotal")) {
                    return Integer.parseInt(line.split(":")[1].trim().split(" ")[0].trim());
                }
            } finally {
                reader.close();
            }
        } catch (Throwable e) {
            Log.e("com.midavel.common.Constant", "Throwable when getting mem info" + line, e);
        }

        return -1;
    }
}

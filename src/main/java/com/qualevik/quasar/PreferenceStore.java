package com.qualevik.quasar;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevik.quasar.media.MediaConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Preferences by key with defaults, the dialog and button helpers, and the reads of the licence
 * chain. PrefUtil is the same class under another name.
 */
public class PreferenceStore {
    private static String currentFile;

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void setString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
    }

    public static long loadLong(Context context, String key) {
        return getLong(context, key);
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /** Remembers the name of the playlist file being parsed. */
    public static void setCurrentFile(String fileName) {
        currentFile = fileName;
    }

    public static void saveFileName(String fileName) {
        setCurrentFile(fileName);
    }

    /** The file name without its extension, e.g. "tv" for "tv.m3u". */
    public static String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * Sizes the dialog's window as width x height of a 1280x720 screen, scaled to the real one,
     * shifted offset to the right of the centre.
     */
    public static void showDialog(Context context, Dialog dialog, int width, int height, int offset) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = size.x * width / 1280;
        params.height = size.y * height / 720;
        params.x = size.x * offset / 1280;
        dialog.getWindow().setAttributes(params);
    }

    public static void setDialogSize(Context context, Dialog dialog, int width, int height, int offset) {
        showDialog(context, dialog, width, height, offset);
    }

    public static void setDialogLayout(Context context, Dialog dialog, int width, int height, int offset) {
        showDialog(context, dialog, width, height, offset);
    }

    public static void resizeDialog(Context context, Dialog dialog, int width, int height, int offset) {
        showDialog(context, dialog, width, height, offset);
    }

    public static void placeDialog(Context context, Dialog dialog, int width, int height, int offset) {
        showDialog(context, dialog, width, height, offset);
    }

    /** Lets the dialog's window fill the screen. */
    public static void showDialog(Context context, Dialog dialog) {
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public static void adjustDialog(Context context, Dialog dialog) {
        showDialog(context, dialog);
    }

    /**
     * Adds an icon button (id iconId) and its text (id textId), both sending clicks to listener,
     * the icon offset pixels after the previous view.
     */
    public static void addButton(Context context, LinearLayout layout, int iconRes, int iconId, String text,
            int textId, View.OnClickListener listener, int offset) {
        ImageButton icon = new ImageButton(context);
        icon.setId(iconId);
        icon.setImageResource(iconRes);
        icon.setBackgroundColor(Color.TRANSPARENT);
        icon.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = offset;
        layout.addView(icon, params);

        TextView label = new TextView(context);
        label.setId(textId);
        label.setText(text);
        label.setOnClickListener(listener);
        layout.addView(label);
    }

    public static void addIconButton(Context context, LinearLayout layout, int iconRes, int iconId, String text,
            int textId, View.OnClickListener listener, int offset) {
        addButton(context, layout, iconRes, iconId, text, textId, listener, offset);
    }

    public static void addImageButton(Context context, LinearLayout layout, int iconRes, int iconId, String text,
            int textId, View.OnClickListener listener, int offset) {
        addButton(context, layout, iconRes, iconId, text, textId, listener, offset);
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in milliseconds, or 0 when it does not parse. */
    public static long toMillis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** The installed versionCode of the package, or 0 when it is not installed. */
    static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The licence key as loadKeyData holds it. Only its first 56 characters survive the stored
     * DATAKEY; they are the hash the app signature must match, and the key CHECKEND hands to the
     * native init and compares with the stored one.
     */
    static ConnectionConfig parseConnectionConfig(String key) {
        ConnectionConfig config = new ConnectionConfig();
        config.signatureHash = key.substring(0, 56);
        config.path = config.signatureHash;
        config.address = config.signatureHash;
        return config;
    }

    /**
     * 0 when the SHA-224 hex digest of the app's first signature equals hash (case ignored),
     * otherwise non-zero. No signature never matches.
     */
    static int compareSignature(PackageInfo packageInfo, String hash) {
        if (packageInfo.signatures == null || packageInfo.signatures.length == 0) {
            return -1;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-224").digest(packageInfo.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().compareToIgnoreCase(hash);
        } catch (NoSuchAlgorithmException e) {
            return -1;
        }
    }

    /** The stored licence key (DATAKEY) read back as loadKeyData reads it: its first 56 characters, or "" when none is stored. */
    static DownloadKeyInfo loadKeyInfo(Context context) {
        DownloadKeyInfo info = new DownloadKeyInfo();
        String stored = getString(context, "DATAKEY", "");
        String version = String.valueOf(getVersionCode(context, context.getPackageName()));
        info.path = stored.length() > version.length()
                ? MediaConfig.convertHex(context, stored.substring(version.length()), false).substring(0, 56) : "";
        return info;
    }

    /** 0 when both keys are the same text, otherwise their String.compareTo difference. */
    static long keyDifference(String key, String other) {
        return key.compareTo(other);
    }

    /**
     * The xor mask of the hidden pool is not in the repository: this hands back the mask
     * AppStrings already holds.
     */
    static int readXorMask() {
        return AppStrings.xorMask;
    }
}

/*
 * Static helpers for playback setup: building request parameter and header lists, converting
 * strings through CryptoUtil to and from hex, passing init data to Subcall, resolving the native
 * library directory, and saving and loading the chosen player engine. Every list builder returns a
 * fresh ArrayList whose entries come from ChannelRegistry.createNameValuePair or createHeader in a
 * fixed order, with caller values placed in set positions. The engine choice is stored through
 * PrefUtil under "PLAYEROPTION" and mirrored in the static playerOption field, which in this class
 * only loadPlayerOption updates.
 */
package com.qualevik.quasar.media;

import android.content.Context;

import com.qualevik.quasar.ChannelRegistry;
import com.qualevik.quasar.CryptoUtil;
import com.qualevik.quasar.PlayerEngine;
import com.qualevik.quasar.PrefUtil;
import com.qualevik.quasar.util.PathUtil;
import com.qualevik.subclass.utils.InitParm;
import com.qualevik.subclass.utils.Subcall;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Configuration for media playback
 */
public final class MediaConfig {
    
    private static List pendingParams = new ArrayList();
    /**
     * Set by initBasePath; getBasePath fills in a fixed fallback while it is still null.
     */
    private static String basePath = null;
    /**
     * Last engine read by loadPlayerOption; starts as INTERNAL, and savePlayerOption does not
     * change it.
     */
    public static PlayerEngine playerOption = PlayerEngine.INTERNAL;
    
    /**
     * Creates an empty InitParm, hands it to Subcall.checkDataJni and returns that same object to
     * the caller.
     */
    public static InitParm createInitParm() {
        InitParm iparm = new InitParm();
        Subcall.checkDataJni(iparm);
        
        return iparm;
    }
    
    /**
     * With encode true, runs the characters of hex through CryptoUtil.crypt and writes each
     * resulting char as lowercase hex digits; with encode false, reads 56 values from the first
     * 112 hex digits of hex, runs them through crypt and returns the resulting chars as a string.
     */
    public static String convertHex(Context ctx, String hex, boolean encode) {
        new CryptoUtil(ctx);
        char[] Key = new char[] {};
        String Result = "";
        if (encode) {
            char[] Data = hex.toCharArray();
            // crypt receives the whole input, with its full length.
            char[] Datas = CryptoUtil.crypt(Key, Data, Data.length);
            for (int i = 0; i < Datas.length; i++) {
                int iData = Integer.valueOf(Datas[i]);
                // Values below 16 get a leading zero so each char takes at least two digits, e.g.
                // 10 becomes "0a" and 200 becomes "c8".
                String s = iData < 16 ? "0" + Integer.toHexString(iData): Integer.toHexString(iData);
                Result += s;
            }
        }
        else {
            // The buffer holds 64 chars, but only the first 56 are filled from input and handed to
            // crypt.
            char[] Data = new char[64];
            for (int i = 0; i < 56; i++) {
                // Each step parses two hex digits; the & 255 masks leave the indexes unchanged
                // since they reach only 112, so hex needs at least 112 characters or substring
                // throws StringIndexOutOfBoundsException, and a non-hex pair throws
                // NumberFormatException.
                int k = Integer.parseInt((String) hex.subSequence(i*2&255, (i*2+2) & 255), 16);
                Data[i] = (char)k;
            }
            // Data.length - 64 + 56 is 56 here, so crypt processes exactly the parsed values.
            Data = CryptoUtil.crypt(Key, Data, Data.length - 64 + 56);
            // Every char of the array crypt returns is appended, one at a time.
            for (int j = 0; j < Data.length; j++) {
                Result += Character.toString((char) Data[j]);
            }
        }
        
        return Result;
    }
    
    /**
     * Like every parameter builder in this class, begins with two entries whose name arguments are
     * the same everywhere and whose values vary; all except buildChannelParams also end with the
     * same closing entry. Here six entries result, with url third, time fourth as decimal text
     * (e.g. 90 becomes "90") and a constant "1" fifth.
     */
    public static List buildPlaybackParams(int time, String url) {
        List params = new ArrayList();
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534190, -637534182)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533494, -637533484)));
        params.add(ChannelRegistry.createNameValuePair(-637533407, -637533394, url));
        params.add(ChannelRegistry.createNameValuePair(-637533394, -637533379, String.valueOf(time)));
        params.add(ChannelRegistry.createNameValuePair(-637533379, -637533375, "1"));
        params.add(ChannelRegistry.createNameValuePair(-637534182, -637534169, ChannelRegistry.substringZ(-637534169, -637534164)));
        
        return params;
    }
    
    /**
     * A null hash is sent as an empty value, so the list always holds four entries with the hash
     * third.
     */
    public static List buildAuthParams(String hash) {
        List params = new ArrayList();
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534204, -637534201)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533786, -637533777)));
        if (hash != null) {
            params.add(ChannelRegistry.createNameValuePair(-637533908, -637533903, hash));
        }
        else {
            params.add(ChannelRegistry.createNameValuePair(-637533908, -637533903, ""));
        }
        params.add(ChannelRegistry.createNameValuePair(-637534182, -637534169, ChannelRegistry.substringZ(-637534169, -637534164)));
        
        return params;
    }
    
    /**
     * Both branches add the same six headers in the same order, and a non-null token adds a
     * seventh carrying "Bearer " plus the token, so a change to one branch must be mirrored in the
     * other.
     */
    public static List buildHeaderList(String sn, String token, String mac, String Uid) {
        String firstHeaderValue = ChannelRegistry.substringZ(-637534154, -637534028);
        ChannelRegistry.substringZ(228589823, -637533921);
        String infix = ChannelRegistry.substringZ(-637534022, -637533998);
        
        List headers = new ArrayList();
        if (token != null) {
            headers.add(ChannelRegistry.createHeader(-637534164, -637534154, firstHeaderValue));
            // Joins Uid, the looked-up infix and mac after a "mac=" prefix; any null part appears
            // as the text "null", as does a null sn through sn + "" below.
            headers.add(ChannelRegistry.createHeader(-637534028, -637534022, "mac=" + Uid + infix + mac));
            headers.add(ChannelRegistry.createHeader(-637533998, -637533991, sn + ""));
            headers.add(ChannelRegistry.createHeader(-637533991, -637533985, "*/*"));
            headers.add(ChannelRegistry.createHeader(-637533985, -637533975, ChannelRegistry.substringZ(-637533975, -637533965)));
            headers.add(ChannelRegistry.createHeader(-637533965, 228589823, ""));
            headers.add(ChannelRegistry.createHeader(-637533921, -637533908, "Bearer " + token));
        }
        else {
            headers.add(ChannelRegistry.createHeader(-637534164, -637534154, firstHeaderValue));
            headers.add(ChannelRegistry.createHeader(-637534028, -637534022, "mac=" + Uid + infix + mac));
            headers.add(ChannelRegistry.createHeader(-637533998, -637533991, sn + ""));
            headers.add(ChannelRegistry.createHeader(-637533991, -637533985, "*/*"));
            headers.add(ChannelRegistry.createHeader(-637533985, -637533975, ChannelRegistry.substringZ(-637533975, -637533965)));
            headers.add(ChannelRegistry.createHeader(-637533965, 228589823, ""));
        }
        
        return headers;
    }
    
    /**
     * Points basePath at the lib/ folder under the directory PathUtil.getAppDir returns; calling
     * this before getBasePath avoids the fixed fallback.
     */
    public static void initBasePath(Context ctx) {
        basePath = PathUtil.getAppDir(ctx) + "lib/";
    }
    
    /**
     * Stores the engine as an int code: INTERNAL 0, INTER_EXTERNAL 1, and 2 to 5 for the other
     * four constants in branch order; null or any other value stores 0. loadPlayerOption must
     * decode with the same table.
     */
    public static void savePlayerOption(Context ctx, PlayerEngine option) {
        if (option == PlayerEngine.INTERNAL) {
            PrefUtil.putInt(ctx, "PLAYEROPTION", 0);
        }
        else if (option == PlayerEngine.INTER_EXTERNAL) {
            PrefUtil.putInt(ctx, "PLAYEROPTION", 1);
        }
        else if (option == PlayerEngine.MXPLAYER) {
            PrefUtil.putInt(ctx, "PLAYEROPTION", 2);
        }
        else if (option == PlayerEngine.VLCPLAYER) {
            PrefUtil.putInt(ctx, "PLAYEROPTION", 3);
        }
        else if (option == PlayerEngine.OTHERSPLAYER) {
            PrefUtil.putInt(ctx, "PLAYEROPTION", 4);
        }
        else if (option == PlayerEngine.DAONPLAYER) {
            PrefUtil.putInt(ctx, "PLAYEROPTION", 5);
        }
        else {
            PrefUtil.putInt(ctx, "PLAYEROPTION", 0);
        }
    }
    
    /**
     * Copies service code, host and urn into data0, data1 and data2 of a fresh InitParm and passes
     * it to Subcall.getInitJni; nothing is returned.
     */
    public static void runInit(String serviceCode, String host, String urn) {
        InitParm iparm = new InitParm();
        iparm.data0 = serviceCode;
        iparm.data1 = host;
        iparm.data2 = urn;
        Subcall.getInitJni(iparm);
    }
    
    /**
     * Decodes the stored code with the table from savePlayerOption and also writes the result to
     * playerOption. With no stored value the default 1 yields INTER_EXTERNAL, while a stored code
     * outside 0 to 5 yields INTERNAL.
     */
    public static PlayerEngine loadPlayerOption(Context ctx) {
        switch (PrefUtil.getInt(ctx, "PLAYEROPTION", 1)) {
            case 0:
                playerOption = PlayerEngine.INTERNAL;
                break;
            case 1:
                playerOption = PlayerEngine.INTER_EXTERNAL;
                break;
            case 2:
                playerOption = PlayerEngine.MXPLAYER;
                break;
            case 3:
                playerOption = PlayerEngine.VLCPLAYER;
                break;
            case 4:
                playerOption = PlayerEngine.OTHERSPLAYER;
                break;
            case 5:
                playerOption = PlayerEngine.DAONPLAYER;
                break;
            default:
                playerOption = PlayerEngine.INTERNAL;
                break;
        }
        
        return playerOption;
    }
    
    /**
     * Returns the path from initBasePath, or caches and returns a fixed app lib path when
     * initBasePath has not run.
     */
    public static String getBasePath() {
        if (basePath == null)
            basePath = "/data/data/com.qualevik.quasar/lib/";
        return basePath;
    }
    
    /**
     * Four entries, with the search name third.
     */
    public static List buildSearchParams(String name) {
        List params = new ArrayList();
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534198, -637534195)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533685, -637533657)));
        params.add(ChannelRegistry.createNameValuePair(-637533447, -637533438, name));
        params.add(ChannelRegistry.createNameValuePair(-637534182, -637534169, ChannelRegistry.substringZ(-637534169, -637534164)));
        
        return params;
    }
    
    /**
     * itemId and key are always added; nameKey and videoKey only when non-empty, giving four to
     * six entries. It adds no closing entry, and a null nameKey or videoKey throws
     * NullPointerException from isEmpty.
     */
    public static List buildChannelParams(String itemId, String key, String nameKey,
            String videoKey) {
        List params = new ArrayList();
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534204, -637534201)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533758, -637533751)));
        params.add(ChannelRegistry.createNameValuePair(-637533903, -637533898, itemId));
        params.add(ChannelRegistry.createNameValuePair(-637533898, -637533890, key));
        if(nameKey.isEmpty() == false) {
            params.add(ChannelRegistry.createNameValuePair(-637533890, -637533881, nameKey));
        }
        if(videoKey.isEmpty() == false) {
            params.add(ChannelRegistry.createNameValuePair(-637533881, -637533871, videoKey));
        }
        
        return params;
    }
    
    /**
     * Returns a new five-element label list on every call, so callers may change it without
     * affecting later calls.
     */
    public static ArrayList getPlayerOptionNames() {
        ArrayList options = new ArrayList();
        options.add("INTERNAL(HW)");
        options.add("");
        options.add("MX PLAYER");
        options.add("VLC PLAYER");
        options.add("OTHERS");
        
        return options;
    }
    
    /**
     * Four entries, with itemId third.
     */
    public static List buildDetailParams(String itemId) {
        List params = new ArrayList();
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534201, -637534198)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533566, -637533559)));
        params.add(ChannelRegistry.createNameValuePair(-637533435, -637533429, itemId));
        params.add(ChannelRegistry.createNameValuePair(-637534182, -637534169, ChannelRegistry.substringZ(-637534169, -637534164)));
        
        return params;
    }
    
    /**
     * Asks ChannelRegistry.substringC for the string on every call; nothing is cached.
     */
    public static String getConstantString() {
        return ChannelRegistry.substringC(-637533175, -637533159);
    }
    
    /**
     * Seven entries; msg goes into a BasicNameValuePair built directly instead of through
     * ChannelRegistry, and both numeric fields are sent as the text "0".
     */
    public static List buildPostParams(String msg) {
        List params = new ArrayList();
        
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534198, -637534195)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533552, -637533536)));
        params.add(ChannelRegistry.createNameValuePair(-637533472, -637533466, ChannelRegistry.substringZ(-637533466, -637533461)));
        params.add(ChannelRegistry.createNameValuePair(-637533461, -637533452, String.valueOf(0)));
        params.add(new BasicNameValuePair("", msg));
        params.add(ChannelRegistry.createNameValuePair(-637533438, -637533435, String.valueOf(0)));
        params.add(ChannelRegistry.createNameValuePair(-637534182, -637534169, ChannelRegistry.substringZ(-637534169, -637534164)));
        
        return params;
    }
    
    /**
     * Only the two leading entries and the closing entry, with no caller values.
     */
    public static List buildEmptyParams() {
        List params = new ArrayList();
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534204, -637534201)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533792, -637533786)));
        params.add(ChannelRegistry.createNameValuePair(-637534182, -637534169, ChannelRegistry.substringZ(-637534169, -637534164)));
        
        return params;
    }
    
    /**
     * Same four-entry shape as buildDetailParams, but with its own second value and its own name
     * for itemId.
     */
    public static List buildKeyParams(String itemId) {
        List params = new ArrayList();
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534201, -637534198)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533507, -637533494)));
        params.add(ChannelRegistry.createNameValuePair(-637533412, -637533407, itemId));
        params.add(ChannelRegistry.createNameValuePair(-637534182, -637534169, ChannelRegistry.substringZ(-637534169, -637534164)));
        
        return params;
    }
    
    /**
     * Ten entries of fixed values, each passed through String.valueOf so every value is text, e.g.
     * 218 becomes "218".
     */
    public static List buildDefaultParams() {
        List params = new ArrayList();
        
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534204, -637534201)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533751, -637533740)));
        params.add(ChannelRegistry.createNameValuePair(-637533871, -637533869, String.valueOf(1)));
        params.add(ChannelRegistry.createNameValuePair(-637533869, -637533861, String.valueOf("")));
        params.add(ChannelRegistry.createNameValuePair(-637533861, -637533852, String.valueOf(1)));
        params.add(ChannelRegistry.createNameValuePair(-637533852, -637533839, String.valueOf(218)));
        params.add(ChannelRegistry.createNameValuePair(-637533839, -637533823, String.valueOf(0)));
        params.add(ChannelRegistry.createNameValuePair(-637533823, -637533813, String.valueOf("")));
        params.add(ChannelRegistry.createNameValuePair(-637533813, -637533798, String.valueOf(0)));
        params.add(ChannelRegistry.createNameValuePair(-637534182, -637534169, ChannelRegistry.substringZ(-637534169, -637534164)));
        
        return params;
    }
    
    /**
     * Three entries: the two leading ones and the closing one.
     */
    public static List buildSimpleParams() {
        List params = new ArrayList();
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534201, -637534198)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533695, -637533685)));
        params.add(ChannelRegistry.createNameValuePair(-637534182, -637534169, ChannelRegistry.substringZ(-637534169, -637534164)));
        
        return params;
    }
    
    /**
     * Same three-entry shape as buildSimpleParams with a different second value.
     */
    public static List buildInfoParams() {
        List params = new ArrayList();
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534201, -637534198)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533643, -637533627)));
        params.add(ChannelRegistry.createNameValuePair(-637534182, -637534169, ChannelRegistry.substringZ(-637534169, -637534164)));
        
        return params;
    }
    
    /**
     * Adds a fixed value "7" between the leading and closing entries.
     */
    public static List buildTypeParams() {
        List params = new ArrayList();
        params.add(ChannelRegistry.createNameValuePair(-637534208, -637534204, ChannelRegistry.substringZ(-637534201, -637534198)));
        params.add(ChannelRegistry.createNameValuePair(-637533798, -637533792, ChannelRegistry.substringZ(-637533519, -637533507)));
        params.add(ChannelRegistry.createNameValuePair(-637533484, -637533478, String.valueOf(7)));
        params.add(ChannelRegistry.createNameValuePair(-637534182, -637534169, ChannelRegistry.substringZ(-637534169, -637534164)));
        
        return params;
    }
}

package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start-up chain's update check (message 16) asks the store page for its version. A newer one shows
 * the update dialog; UPDATE opens the store page and closes the app, NEXT TIME goes on with the start and skips the
 * check for 6 days. The store page is served over https from 127.0.0.1, through a proxy as in AppStartTest, with
 * the JDK's own TLS (Robolectric's Conscrypt provider off).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpdateCheckJobTest {
    static volatile String storeVersion;
    static SSLContext tls;

    /** MainActivity as the launcher starts it, its chain run to the update check with the store page giving version. */
    static MainActivity start(String version, String shows) throws Exception {
        storeVersion = version;
        if (tls == null) {
            storeProxy();
        }
        Screen.sdcard();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        PreferenceStore.putString(activity, "DATAKEY", "1abc");
        Screen.until(activity, shows);
        return activity;
    }

    /** The start with a newer store version; returns the update dialog. */
    static Dialog newVersionDialog(MainActivity activity) {
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("A new version is available.\nUPDATE\nNEXT TIME"));
        assertEquals("", PreferenceStore.getString(activity, "DATAKEY", ""));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Routes https to a proxy on 127.0.0.1 that answers CONNECT, then serves the store page over TLS with a
     * certificate for play.google.com, made here by keytool and trusted by this JVM only.
     */
    static void storeProxy() throws Exception {
        File keys = new File(System.getProperty("java.io.tmpdir"), "store-" + System.nanoTime() + ".p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "store",
                "-keyalg", "RSA", "-dname", "CN=play.google.com", "-ext", "SAN=dns:play.google.com", "-keystore", keys.getPath(),
                "-storetype", "PKCS12", "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance(keys, "secret".toCharArray());
        keys.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(store, "secret".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trustManagers.init(store);
        tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        SSLContext.setDefault(tls);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        Thread serve = new Thread(() -> {
            while (true) {
                try (Socket plain = proxy.accept()) {
                    readHead(plain.getInputStream());
                    plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                    Socket secure = tls.getSocketFactory().createSocket(plain, null, false);
                    readHead(secure.getInputStream());
                    byte[] page = ("<div class=\"content\" itemprop=\"softwareVersion\"> " + storeVersion + " </div>").getBytes("UTF-8");
                    secure.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nContent-Length: " + page.length
                            + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    secure.getOutputStream().write(page);
                    secure.close();
                } catch (IOException e) {
                    // a client that gives up (another host's certificate) only ends its own connection
                }
            }
        });
        serve.setDaemon(true);
        serve.start();
    }

    /** Reads a request's head, up to the empty line. */
    static void readHead(InputStream in) throws IOException {
        for (int c, last = 0, ends = 0; ends < 2 && (c = in.read()) >= 0; last = c) {
            ends = c == '\n' && last == '\r' ? ends + 1 : c == '\r' ? ends : 0;
        }
    }

    @Test
    public void sameVersionGoesOnToTheKeyCheck() throws Exception {
        // the key check's answer (no key here) shows once the version check has handed on to message 5
        MainActivity activity = start("1.0", "no data");
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("Network is OK\nno data"));
        assertFalse(shown, shown.contains("NEXT TIME"));
    }

    @Test
    public void versionsCompareByNumberNotByText() throws Exception {
        // installed 1.9, store 1.10: newer, though "1.10" sorts before "1.9" as text
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.qualevik.quasar").versionName = "1.9";
        newVersionDialog(start("1.10", "NEXT TIME"));
    }

    @Test
    public void updateOpensTheStorePageAndFinishes() throws Exception {
        MainActivity activity = start("1.1", "NEXT TIME");
        Dialog dialog = newVersionDialog(activity);
        dialog.findViewById(R.id.btn_ok).performClick();
        Screen.run(1200);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.qualevik.quasar", market.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextTimeGoesOnWithTheStartAndTheCheckWaitsSixDays() throws Exception {
        MainActivity activity = start("1.1", "NEXT TIME");
        Dialog dialog = newVersionDialog(activity);
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.handler.hasMessages(5));

        // within 6 days of NEXT TIME message 16 goes straight on to the network check
        activity.handler.removeMessages(5);
        activity.handler.sendEmptyMessage(16);
        ShadowLooper.shadowMainLooper().idle();
        assertTrue(activity.handler.hasMessages(5));

        // after 6 days it runs the check again (here with no network, so it asks again later instead of going on)
        activity.handler.removeMessages(5);
        PreferenceStore.putLong(activity, "UPDATELASTTIME", new Date().getTime() / 1000 - 518401);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET}) {
            shadowOf(connectivity).setNetworkInfo(type, null);
        }
        activity.handler.sendEmptyMessage(16);
        for (int i = 0; i < 200 && !activity.handler.hasMessages(16); i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertTrue(activity.handler.hasMessages(16));
        assertFalse(activity.handler.hasMessages(5));
    }
}

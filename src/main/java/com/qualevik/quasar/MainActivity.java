/*
 * Runs the main screen of a set-top style IPTV player. It builds the clients for Stalker portals,
 * a catalog source, M3U files and IPTV playlists, then turns remote keys and touches into channel
 * zapping, info plates, browser dialogs and playback. Playback state is shared through
 * ChannelRegistry.getStates(): slot 0 holds the current source type, 1-based position, item and
 * genre ids, url, resume position and a play state that releasePlayers sets to 0, and slot 2 holds
 * recording data. Streams play either in an embedded controller in streamLayout or through a
 * separate view or activity chosen by MediaConfig's player option, with the info plates in
 * mainLayout on top. Startup also loads a versioned key into connectionConfig through loadKeyData,
 * and releaseAll undoes the whole setup in onDestroy.
 */
package com.qualevik.quasar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import com.qualevik.quasar.data.ChannelListHolder;
import com.qualevik.quasar.data.ContentLoader;
import com.qualevik.quasar.data.PlaybackState;
import com.qualevik.quasar.epg.EpgPageView;
import com.qualevik.quasar.epg.EpgView;
import com.qualevik.quasar.media.BufferingListener;
import com.qualevik.quasar.media.MediaConfig;
import com.qualevik.quasar.media.MediaPlayerController;
import com.qualevik.quasar.media.MediaPlayerView;
import com.qualevik.quasar.media.PlaybackStopListener;
import com.qualevik.quasar.util.KeyDataList;
import com.qualevik.quasar.util.KeyDataParser;
import com.qualevik.quasar.util.NetworkMonitor;
import com.qualevik.quasar.util.NetworkUtils;
import com.qualevik.quasar.util.RewardedAdManager;
import com.qualevik.quasar.util.StorageLister;
import com.qualevik.subclass.SubclassLoader;
import com.qualevik.subclass.utils.SignatureCheck;
import com.qualevik.subclass.utils.Subcall;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * All screen state lives in fields of this one activity, and many helpers are package-level
 * statics that take the activity as an argument, so listener and launcher classes elsewhere in the
 * package can open dialogs or null fields without touching private members.
 */
@SuppressLint("ClickableViewAccessibility")
@SuppressWarnings("unused")
public class MainActivity extends Activity{
    /**
     * Created fresh in onCreate and read statically elsewhere. releaseAll stops, detaches and
     * nulls the first four, so they are null after onDestroy until the next onCreate;
     * rewardedAdManager only has its ad released, and networkMonitor is left as it is.
     */
    public static StalkerClient stalkerClient;
    public static Catalog catalog;
    public static PlaylistManager playlistManager;
    public static PlaylistLoader playlistLoader;
    public static RewardedAdManager rewardedAdManager;
    public static NetworkMonitor networkMonitor;
    /** The full-screen ad of messages 14, 15 and 22: shown when loaded, otherwise requested. */
    static InterstitialAd interstitialAd;
    /** The running activity, set in onCreate; the handler starts the Stalker load through it. */
    static MainActivity instance;
    /**
     * Static host for the recording info view. onCreate binds it from the layout, showRecordInfo
     * refills it, and clearRecInfo and releaseAll empty it; it is null before onCreate runs.
     */
    static LinearLayout recInfoLayout;

    /**
     * Gates every guarded Log call in the class; it has to stay static because the static
     * extractInfoXml reads it as well.
     */
    static boolean debug = false;
    static boolean logEnabled = false;
    static boolean toastEnabled = false;

    /**
     * Each dialog field below is non-null only from the moment its builder creates it until a
     * clear helper nulls it. Key and touch handling open a menu only while its field is null. The
     * paired view or launcher object builds the dialog's content and receives the callback set
     * here.
     */
    MainMenuPanel menuPanel;
    private MenuListener menuListener;
    Dialog menuDialog;
    MediaPlayerController mediaController;
    private View mediaControllerView;
    private LinearLayout streamLayout;
    MediaPlayerView mediaPlayerView;
    View mediaPlayerRoot;
    /**
     * The start dialog and the three reload dialogs all reuse this loadingView, loadingCallback
     * and loadingDialog trio. Opening one overwrites the references of any other, and only the
     * callback and the dismiss listener differ between them.
     */
    LoadingView loadingView;
    LoadingCallback loadingCallback;
    Dialog loadingDialog;

    //STALKER========================================================================================
    VodPlayerLauncher vodLauncher;
    WindowCloseListener vodCloseListener;
    Dialog vodDialog;

    SubtitleVodPlayerLauncher subtitleVodLauncher;
    private StatusCallback subtitleStatusCallback;
    Dialog subtitleDialog;

    //M3U=================================================================================================
    M3uFilePlayerLauncher m3uLauncher;
    ActionListener m3uListener;
    Dialog m3uDialog;

    //IPTV M3U============================================================================================
    M3uBrowserView iptvLauncher;
    DismissCallback iptvDismissCallback;
    Dialog iptvDialog;

    /**
     * Saved server lists, loaded from storage in onCreate. releaseAll calls the classes' static
     * clear methods only while these instances exist.
     */
    StalkerServerList stalkerServers;
    ChannelStore m3uServers;

    //player
    PlayerController playerController;
    /**
     * Root view of playerController. mainLayout takes a child only while it is empty, so it holds
     * at most one of playerView and plateRoot. Teardown code nulls the controller and its view
     * together, so the next plate call rebuilds both.
     */
    View playerView;

    //TV Plate
    PlateView plateView;
    LinearLayout mainLayout;
    View plateRoot;

    /**
     * EPG, audio-track and recent-list dialogs. They are opened by the custom key codes 20002,
     * 20004/20011 and 20022 in dispatchKeyEvent.
     */
    EpgPageView epgPage;
    Dialog epgDialog;
    AudioTrackMenu audioMenu;
    Dialog audioDialog;
    MainMenuView recentMenu;
    private ActionCallback recentMenuListener;
    Dialog recentDialog;

    /**
     * Parsed by loadKeyData from the downloaded or stored key. It is null until then and is reset
     * to null in onCreate; access$10200 does nothing while it is null.
     */
    ConnectionConfig connectionConfig;
    /**
     * Seconds since the epoch of the last refresh check. onStart compares it with
     * refreshIntervalSec and resets it whenever it posts message 15.
     */
    long lastCheckTime;
    private final String cookieName = "Cookie";
    private final String hideUrlsHeader = "x-hide-urls-from-log";
    /**
     * Set after onCreate registers both receivers. releaseAll unregisters only while it is set and
     * then clears it, since unregisterReceiver throws IllegalArgumentException for a receiver that
     * is not registered.
     */
    private boolean registered = false;
    /**
     * Id of the last item shown by showItemDetail or showSubItemDetail. It starts as a single
     * space rather than null.
     */
    String lastChannelId = " ";

    /**
     * 30*60 = 1800 seconds. onStart posts message 15 once at least this long has passed since
     * lastCheckTime.
     */
    int refreshIntervalSec = 30*60;
    /** Milliseconds before message 15 when a panel asks for a full ad, as onStart waits. */
    int fullAdDelay = 2000;
    int counter = 0;

    /**
     * Current key-data url. onCreate resets it to null, and each network attempt in loadKeyData
     * moves it between the primary and backup file ids, so a retry after a failed fetch asks for
     * the other file.
     */
    private String downloadUrl = null;

    /**
     * Both receivers are registered in onCreate with their filters and unregistered in releaseAll
     * when registered is set.
     */
    private BroadcastReceiver mainReceiver = new MainBroadcastReceiver(this, (byte) 0);
    private BroadcastReceiver mediaReceiver = new MediaMountReceiver(this, (byte) 0);

    /**
     * what-values for handler messages. The code names only 2, 9 and 15 through these fields and
     * passes others, such as 0, 1, 2, 5, 11, 13, 16, 20 and 21, as bare numbers. Finding every use
     * of a code therefore needs a search for both forms.
     */
    private final int messageCode0 = 0 ;
    private final int messageCode1 = 1 ;
    private final int messageCode2 = 2 ;
    private final int messageCode3 = 3 ;
    private final int messageCode4 = 4 ;
    private final int messageCode5 = 5 ;
    private final int messageCode6 = 6 ;
    private final int messageCode7 = 7 ;
    private final int messageCode8 = 8 ;
    private final int messageCode9 = 9 ;
    private final int messageCode10 = 10 ;
    private final int messageCode11 = 11 ;
    private final int messageCode12 = 12 ;
    private final int messageCode13 = 13 ;
    private final int messageCode14 = 14 ;
    private final int messageCode15 = 15 ;
    private final int messageCode16 = 16 ;
    private final int messageCode17 = 17 ;
    private final int messageCode18 = 18 ;
    private final int messageCode19 = 19 ;
    private final int messageCode20 = 20 ;
    private final int messageCode21 = 21 ;
    private final int messageCode22 = 22 ;
    private final int messageCode23 = 23 ;
    //handler==================================================================================
    Handler handler = new MainMessageHandler(this);

    /**
     * Built once per activity and attached to each dialog as that dialog is created. The vod,
     * subtitle, m3u and iptv listeners go to the browser dialogs. The favServer, reinfoServer and
     * m3uReinfo listeners go to the loading dialogs.
     */
    DialogInterface.OnDismissListener vodDismissListener = new ProgressViewDismissListener(this);
    private DialogInterface.OnDismissListener subtitleDismissListener = new StatusViewDismissListener(this);
    DialogInterface.OnDismissListener m3uDismissListener = new ActionViewDismissListener(this);
    DialogInterface.OnDismissListener iptvDismissListener = new NoticeViewDismissListener(this);
    DialogInterface.OnDismissListener favServerDismissListener = new FavServerDismissListener(this);
    DialogInterface.OnDismissListener reloadDismissListener = new ReloadDismissListener(this);
    DialogInterface.OnDismissListener reinfoServerDismissListener = new ReinfoServerDismissListener(this);
    DialogInterface.OnDismissListener m3uReinfoDismissListener = new M3uReinfoDismissListener(this);
    private DialogInterface.OnDismissListener menuDismissListener = new PlayerDialogDismissListener(this);
    private DialogInterface.OnDismissListener epgDismissListener = new EpgDialogDismissListener(this);
    private DialogInterface.OnDismissListener audioDismissListener = new ChannelDialogDismissListener(this);
    private DialogInterface.OnDismissListener recentDismissListener = new ListDialogDismissListener(this);

    //Recode
    SizeListener sizeListener = new SendMessageCallback(this);

    /**
     * Each of these one-line statics nulls a single field, so classes outside this one can mark a
     * dialog or view as gone. A null dialog field is what lets the next key press or touch open
     * that dialog again.
     */
    static void clearMenuDialog(MainActivity activity) {
        activity.menuDialog = null;
    }

    static void clearEpgDialog(MainActivity activity) {
        activity.epgDialog = null;
    }

    static void clearEpgPage(MainActivity activity) {
        activity.epgPage = null;
    }

    static void clearAudioDialog(MainActivity activity) {
        activity.audioDialog = null;
    }

    static void clearAudioMenu(MainActivity activity) {
        activity.audioMenu = null;
    }

    static void clearRecentMenu(MainActivity activity) {
        activity.recentMenu = null;
    }

    static void clearRecentDialog(MainActivity activity) {
        activity.recentDialog = null;
    }

    /**
     * Builds the Stalker browser dialog reset to its top list, unlike showVodMenu, which restores
     * the last item and genre. The launcher builds its view first and then its content, and only
     * then is the dialog wrapped around that view. setCancelable(false) keeps BACK from dismissing
     * it as a plain cancel.
     */
    static void showVodMenuAtTop(MainActivity activity) {
        activity.vodLauncher = new VodPlayerLauncher(activity);
        activity.vodCloseListener = new ProgressDialogDismisser(activity);
        activity.vodLauncher.setCloseListener(activity.vodCloseListener);
        View view = activity.vodLauncher.createView();
        activity.vodLauncher.resetToTop();
        activity.vodDialog = new Dialog(activity, R.style.dialog);
        activity.vodDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been set. Every dialog builder in this class keeps that order.
        activity.vodDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.vodDialog.setContentView(view);
        activity.vodDialog.setCancelable(false);
        activity.vodDialog.setOnDismissListener(activity.vodDismissListener);
        // Every builder here passes its dialog through PreferenceStore.showDialog just before
        // show(), and the sized popups pass width and height the same way.
        PreferenceStore.showDialog(activity, activity.vodDialog);
        activity.vodDialog.show();
    }

    /**
     * Shows the loading view with a cancel button for a Stalker server reload, and dismissal goes
     * to reinfoServerDismissListener. Like the other loading builders it overwrites the shared
     * loading fields, so only the newest loading dialog can be reached through them.
     */
    static void showReloadLoading(MainActivity activity) {
        activity.loadingView = new LoadingView(activity);
        activity.loadingCallback = new LoadingDialogUpdaterCallback(activity);
        activity.loadingView.setCallback(activity.loadingCallback);
        View view = activity.loadingView.getView();
        activity.loadingView.setCancelButton();
        activity.loadingDialog = new Dialog(activity, R.style.dialog);
        activity.loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        activity.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.loadingDialog.setContentView(view);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.setOnDismissListener(activity.reinfoServerDismissListener);
        PreferenceStore.showDialog(activity, activity.loadingDialog);
        activity.loadingDialog.show();
    }

    /**
     * The same loading dialog, for reloading an M3U server, with its own callback and with
     * m3uReinfoDismissListener on dismiss.
     */
    static void showM3uReloadLoading(MainActivity activity) {
        activity.loadingView = new LoadingView(activity);
        activity.loadingCallback = new LoadingDialogLoaderCallback(activity);
        activity.loadingView.setCallback(activity.loadingCallback);
        View view = activity.loadingView.getView();
        activity.loadingView.setCancelButton();
        activity.loadingDialog = new Dialog(activity, R.style.dialog);
        activity.loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        activity.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.loadingDialog.setContentView(view);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.setOnDismissListener(activity.m3uReinfoDismissListener);
        PreferenceStore.showDialog(activity, activity.loadingDialog);
        activity.loadingDialog.show();
    }

    /**
     * Loading dialog for re-parsing an M3U file. It writes its first log line before the dialog
     * exists and shares m3uReinfoDismissListener with showM3uReloadLoading.
     */
    static void showM3uFileReloadLoading(MainActivity activity) {
        activity.loadingView = new LoadingView(activity);
        activity.loadingCallback = new M3uCancelDialogCallback(activity);
        activity.loadingView.setCallback(activity.loadingCallback);
        View view = activity.loadingView.getView();
        activity.loadingView.setCancelButton();
        activity.loadingView.appendLog("M3U File, Parsing List");
        activity.loadingDialog = new Dialog(activity, R.style.dialog);
        activity.loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        activity.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.loadingDialog.setContentView(view);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.setOnDismissListener(activity.m3uReinfoDismissListener);
        PreferenceStore.showDialog(activity, activity.loadingDialog);
        activity.loadingDialog.show();
    }

    /**
     * Rebuilds the recording info view in recInfoLayout from state slot 2 and titles it with that
     * slot's position and name; position 12 and name News give "12 News". The layout is emptied
     * first, so repeated calls never stack views.
     */
    static void showRecordInfo(MainActivity activity) {
        LinearLayout layout = MainActivity.recInfoLayout;
        layout.removeAllViews();
        RecInfoView infoView = new RecInfoView(activity);
        View view = infoView.inflate2();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (layout.getChildCount() == 0) {
            layout.addView(view, params);
        }
        infoView.setTitle(String.valueOf(ChannelRegistry.getStates().get(2).position) + " "
                + ChannelRegistry.getStates().get(2).name);
    }

    static void clearPlateRoot(MainActivity activity) {
        activity.plateRoot = null;
    }

    static void clearPlateView(MainActivity activity) {
        activity.plateView = null;
    }

    static void clearPlayerController(MainActivity activity) {
        activity.playerController = null;
    }

    /**
     * These open statics pass straight through to the private show methods, so other classes in
     * the package can open a menu or a detail plate.
     */
    static void openMenuPanel(MainActivity activity, int id) {
        activity.showMenuPanel(id);
    }

    static void openItemDetail(MainActivity activity, ContentType servicetype, String liveId) {
        activity.showItemDetail(servicetype, liveId);
    }

    /**
     * Opens the M3U file browser on a given category instead of the saved position. Apart from
     * that it is built like showM3uMenu, with ActionDialogDismisser as its player listener.
     */
    static void showM3uCategoryMenu(MainActivity activity, ContentType servicetype, String id, String genresid) {
        activity.m3uLauncher = new M3uFilePlayerLauncher(activity);
        activity.m3uListener = new ActionDialogDismisser(activity);
        activity.m3uLauncher.setPlayerListener(activity.m3uListener);
        View view = activity.m3uLauncher.createView();
        activity.m3uLauncher.showCategory(servicetype, id, genresid);
        activity.m3uDialog = new Dialog(activity, R.style.dialog);
        activity.m3uDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        activity.m3uDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.m3uDialog.setContentView(view);
        activity.m3uDialog.setCancelable(false);
        activity.m3uDialog.setOnDismissListener(activity.m3uDismissListener);
        PreferenceStore.showDialog(activity, activity.m3uDialog);
        activity.m3uDialog.show();
    }

    /**
     * Static entry to extractInfoXml for other classes in the package; it returns that method's
     * result unchanged.
     */
    static boolean access$9400(String zipPath, String destPath) {
        return extractInfoXml(zipPath, destPath);
    }

    static void clearPlayerView(MainActivity activity) {
        activity.playerView = null;
    }

    /**
     * Opens the IPTV playlist browser on its server info page. It is built the same way as
     * showIptvM3uMenu, but without the saved-position lookup.
     */
    static void showIptvServerInfo(MainActivity activity) {
        activity.iptvLauncher = new M3uBrowserView(activity);
        activity.iptvDismissCallback = new NoticeDialogDismisser(activity);
        activity.iptvLauncher.setPlayerCallback(activity.iptvDismissCallback);
        View view = activity.iptvLauncher.createView();
        activity.iptvLauncher.showServerInfo();
        activity.iptvDialog = new Dialog(activity, R.style.dialog);
        activity.iptvDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        activity.iptvDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.iptvDialog.setContentView(view);
        activity.iptvDialog.setCancelable(false);
        activity.iptvDialog.setOnDismissListener(activity.iptvDismissListener);
        PreferenceStore.showDialog(activity, activity.iptvDialog);
        activity.iptvDialog.show();
    }

    /**
     * Drops the parsed connection config. After this, access$10200 does nothing until loadKeyData
     * parses a config again.
     */
    static void access$10100(MainActivity activity) {
        activity.connectionConfig = null;
    }

    /**
     * Acts only while a connection config exists. The app's own signature info must compare equal
     * (0) to the config's signatureHash, and if Subcall then reports loaded, message 11 is
     * rescheduled one second out. A missing signature, a mismatch or an unloaded library each wipe
     * DATAKEY and broadcast GETDOWNLOADMSG with a string resource describing the failure.
     */
    static void access$10200(MainActivity activity) {
        if (activity.connectionConfig != null) {
            PackageInfo appSignature = SignatureCheck.getAppSignature(activity);
            if (appSignature != null && PreferenceStore.compareSignature(appSignature, activity.connectionConfig.signatureHash) == 0) {
                if (Subcall.getloaded()) {
                    // Removing first keeps at most one pending message 11, so repeated calls push
                    // it back instead of queuing several.
                    activity.handler.removeMessages(11);
                    activity.handler.sendEmptyMessageDelayed(11, 1000L);
                } else {
                    // An empty DATAKEY fails the stored-key test in loadKeyData, so the next call
                    // of that method fetches key data again instead of reusing the stored copy.
                    PreferenceStore.putString(activity, "DATAKEY", "");
                    Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                    intent.putExtra("DLMSGINT", R.string.fail_lib);
                    activity.sendBroadcast(intent);
                }
            } else {
                PreferenceStore.putString(activity, "DATAKEY", "");
                Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                intent.putExtra("DLMSGINT", R.string.apk_notvalid);
                activity.sendBroadcast(intent);
            }
        }
    }

    static void clearMediaPlayerView(MainActivity activity) {
        activity.mediaPlayerView = null;
    }

    static void clearMediaPlayerRoot(MainActivity activity) {
        activity.mediaPlayerRoot = null;
    }

    static void openSubItemDetail(MainActivity activity, ContentType servicetype, String liveId) {
        activity.showSubItemDetail(servicetype, liveId);
    }

    static void showStartLoading(MainActivity activity) {
        activity.loadingView = new LoadingView(activity);
        activity.loadingCallback = new LoadingDialogController(activity);
        activity.loadingView.setCallback(activity.loadingCallback);
        View view = activity.loadingView.getView();
        activity.loadingView.setExitButton();
        activity.loadingDialog = new Dialog(activity, R.style.dialog);
        activity.loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        activity.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.loadingDialog.setContentView(view);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.setOnDismissListener(activity.favServerDismissListener);
        PreferenceStore.showDialog(activity, activity.loadingDialog);
        activity.loadingDialog.show();
    }

    static void openIptvM3uDetail(MainActivity activity, ContentType servicetype, String liveId) {
        activity.showIptvM3uDetail(servicetype, liveId);
    }

    static void openM3uDetail(MainActivity activity, ContentType servicetype, String liveId) {
        activity.showM3uDetail(servicetype, liveId);
    }

    static void clearVodLauncher(MainActivity activity) {
        activity.vodLauncher = null;
    }

    static void clearVodDialog(MainActivity activity) {
        activity.vodDialog = null;
    }

    static void clearSubtitleVodLauncher(MainActivity activity) {
        activity.subtitleVodLauncher = null;
    }

    static void clearSubtitleDialog(MainActivity activity) {
        activity.subtitleDialog = null;
    }

    static void clearM3uLauncher(MainActivity activity) {
        activity.m3uLauncher = null;
    }

    static void clearM3uDialog(MainActivity activity) {
        activity.m3uDialog = null;
    }

    static void clearIptvLauncher(MainActivity activity) {
        activity.iptvLauncher = null;
    }

    static void clearIptvDialog(MainActivity activity) {
        activity.iptvDialog = null;
    }

    static void clearLoadingView(MainActivity activity) {
        activity.loadingView = null;
    }

    static void clearLoadingDialog(MainActivity activity) {
        activity.loadingDialog = null;
    }

    static void clearMenuPanel(MainActivity activity) {
        activity.menuPanel = null;
    }

    /**
     * Builds the main menu starting at entry id. Unlike the browser dialogs, this one keeps
     * Dialog's default cancelable setting, so BACK dismisses it and menuDismissListener runs.
     */
    private void showMenuPanel(int id) {
        menuPanel = new MainMenuPanel(MainActivity.this);
        menuListener = new MenuDialogCallback(this);
        menuPanel.setMenuListener(menuListener);

        View view = menuPanel.createView();

        menuPanel.setStartIndex(id);
        menuPanel.populateList();

        menuDialog = new Dialog(MainActivity.this, R.style.dialog);

        menuDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuDialog.setContentView(view);
        menuDialog.setOnDismissListener(menuDismissListener);
        PreferenceStore.showDialog(MainActivity.this, menuDialog);
        menuDialog.show();
    }

    /**
     * Moves the current position to list index i, stored 1-based as i+1, and shows a quick plate
     * for it; it does not start a stream itself. ITV gets a text plate with placeholder programme
     * info and VOD gets the player plate. i must be a valid index, and dispatchKeyEvent wraps it
     * before calling.
     */
    private void playItemAt(ContentType servicetype, int i) {
        ChannelRegistry.getStates().get(0).position = i+1;

        if (servicetype == ContentType.ITV ) {
            List<Channel> channelList = ChannelListHolder.getLiveChannels();
            String program = "no Info";
            String start = " ";
            String next = " ";
            // The arguments follow showTvInfo's order: title "no Info" and an empty time, then a
            // one-space next title and a one-space next time.
            showTvInfo(servicetype, channelList.get(i).name, String.valueOf(i+1), program, "", String.valueOf(start), next);

        } else if ( servicetype == ContentType.VOD) {
            List<VodItem> vodList = ChannelListHolder.getVodItems();
            String vodTitle = vodList.get(i).name;
            showTvPlate(servicetype, "VOD", String.valueOf(i+1), vodTitle);
        }

    }

    /**
     * Finds the live or VOD item with id liveId by linear search and shows its detail plate. For a
     * live channel it scans the programme list for the programme airing now, works out how far
     * through it is, and looks for the programme after it. When nothing is airing, an EPG request
     * is queued with stalkerClient. No plate appears when liveId is null or matches no item.
     */
    private void showItemDetail(ContentType servicetype, String liveId) {
        int percent = 0;
        if (servicetype == ContentType.ITV ) {
            List<Channel> channelList = ChannelListHolder.getLiveChannels();
            for(int i=0; i<channelList.size(); i++ ) {
                if(liveId != null && liveId.equals(channelList.get(i).id)) {
                    String channelTitle = channelList.get(i).name;
                    String favoNumber = String.valueOf(i+1);
                    String iconName = channelList.get(i).logoUrl;
                    // The current time in whole seconds, the unit of the programme start and end
                    // strings.
                    long itotal = Calendar.getInstance().getTimeInMillis()/1000;
                    String start;
                    String program;
                    String next;
                    String nextDescr;

                    Channel tmpLive = channelList.get(i);
                    final String channelId = tmpLive.id;
                    if (tmpLive.programs.size() != 0) {
                        long stopTimestamp = -1;
                        start = "";
                        program = "";
                        // Only entries whose channelId equals this channel's id count. The first
                        // of them that is airing now wins and ends the scan.
                        for (int k = 0; k < tmpLive.programs.size(); k++) {
                            if (tmpLive.id.equals(tmpLive.programs.get(k).channelId)) {
                                if (debug)
                                    Log.i("makeTvDetailInfo", "i : " + k + " ==============");
                                if (debug)
                                    Log.i("makeTvDetailInfo", "start_timestamp " + tmpLive.programs.get(k).startTime);
                                if (debug)
                                    Log.i("makeTvDetailInfo", "stop_timestamp "  + tmpLive.programs.get(k).endTime);
                                if (debug)
                                    Log.i("makeTvDetailInfo", "descr " + tmpLive.programs.get(k).description);
                                if (debug)
                                    Log.i("makeTvDetailInfo", "duration " + tmpLive.programs.get(k).duration);
                                if (debug)
                                    Log.i("makeTvDetailInfo", "display_duration " + tmpLive.programs.get(k).displayDuration);

                                // t1 is the seconds since the start and t2 the seconds left.
                                // Airing now means start <= now < end, so a programme that ends
                                // this very second is already over.
                                long t1 = itotal - Long.parseLong(tmpLive.programs.get(k).startTime);
                                long t2 =  Long.parseLong(tmpLive.programs.get(k).endTime) - itotal;

                                if ((t1 >= 0) && (t2 > 0)) {
                                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                                    Date startDate = new Date((Long.parseLong(tmpLive.programs.get(k).startTime)) * 1000L);
                                    Date stopDate = new Date((Long.parseLong(tmpLive.programs.get(k).endTime)) * 1000L);

                                    // percent is the elapsed share. For start 1000, end 4600 and
                                    // now 1900: t1 = 900, total = 3600, rest = 2700, and
                                    // 2700*100/3600 = 75, so percent = 100 - 75 = 25. A
                                    // zero-length programme skips this, which leaves percent at 0
                                    // and avoids dividing by zero.
                                    long total_diff = Long.parseLong(tmpLive.programs.get(k).endTime) - Long.parseLong(tmpLive.programs.get(k).startTime);
                                    long rest_diff =  total_diff - t1 ;

                                    if (total_diff > 0) {
                                        percent = (int) (rest_diff*100/total_diff);
                                        percent = 100 - percent;
                                    }
                                    program = tmpLive.programs.get(k).title;
                                    // Times are shown as HH:mm in the device's default time zone
                                    // and joined as "start ~ end".
                                    start = formatter.format(startDate);
                                    String end = formatter.format(stopDate);
                                    start = start + " ~ " + end;
                                    // Keeping the end time both records that a current programme
                                    // was found and gives the second pass the start time it must
                                    // match.
                                    stopTimestamp = Long.parseLong(tmpLive.programs.get(k).endTime);
                                    break;
                                }
                            }
                        }
                        next = "";
                        nextDescr = "";
                        for (int k = 0; k < tmpLive.programs.size(); k++) {
                            if (tmpLive.id.equals(tmpLive.programs.get(k).channelId)) {
                                // With a current programme, the next one must start exactly when
                                // the current one ends, so a gap in the schedule leaves next
                                // empty.
                                if (stopTimestamp != -1) {
                                    if (stopTimestamp == Long.parseLong(tmpLive.programs.get(k).startTime)) {
                                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                                        Date startDate = new Date((Long.parseLong(tmpLive.programs.get(k).startTime)) * 1000L);
                                        Date stopDate = new Date((Long.parseLong(tmpLive.programs.get(k).endTime)) * 1000L);
                                        next = tmpLive.programs.get(k).title;
                                        nextDescr = formatter.format(startDate);
                                        nextDescr = nextDescr + " ~ " + formatter.format(stopDate);
                                        break;
                                    }
                                } else {
                                    // With nothing airing, next is the first matching programme
                                    // that starts in the future, taken in list order rather than
                                    // by earliest start.
                                    long ts = Integer.parseInt(tmpLive.programs.get(k).startTime) - itotal;
                                    long te = Integer.parseInt(tmpLive.programs.get(k).endTime) - itotal;

                                    if (ts > 0 && te > 0) {
                                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                                        Date startDate = new Date((Long.parseLong(tmpLive.programs.get(k).startTime)) * 1000L);
                                        Date stopDate = new Date((Long.parseLong(tmpLive.programs.get(k).endTime)) * 1000L);
                                        next = tmpLive.programs.get(k).title;
                                        nextDescr = formatter.format(startDate);
                                        nextDescr = nextDescr + " ~ " + formatter.format(stopDate);
                                        break;
                                    }
                                }
                            }
                        }
                        // Nothing is airing now, so the sizeListener is attached and an EPG
                        // request for this channel and its index is queued. That happens only when
                        // a Stalker server index is saved (getSavedIndex() >= 0), and the plate
                        // still shows with the texts collected so far.
                        if (stopTimestamp == -1) {
                            MainActivity.stalkerClient.setSizeListener(sizeListener);
                            if (StalkerClient.getSavedIndex() >= 0) {
                                StalkerClient.queueRequest(channelId, i);
                            }
                        }
                    } else {
                        // An empty programme list takes the same request path and shows "no Info"
                        // as the programme title.
                        MainActivity.stalkerClient.setSizeListener(sizeListener);
                        if (StalkerClient.getSavedIndex() >= 0) {
                            StalkerClient.queueRequest(channelId, i);
                        }
                        nextDescr = "";
                        next = "";
                        start = "";
                        program = "no Info";
                    }

                    lastChannelId = channelId;
                    showTvDetail(servicetype, channelTitle, favoNumber, iconName, program, start, percent, next, nextDescr);
                    break;
                }
            }

        } else if (servicetype == ContentType.VOD) {
            // VOD items get the player plate with their poster, or vod_default when there is none.
            List<VodItem> vodList = ChannelListHolder.getVodItems();
            for(int i=0; i<vodList.size(); i++ ) {
                if(liveId != null && liveId.equals(vodList.get(i).id)) {
                    String favoNumber = String.valueOf(i+1);
                    String screenShort = vodList.get(i).poster;
                    String title = vodList.get(i).name;
                    lastChannelId = vodList.get(i).id;

                    showVodPlate(servicetype, "VOD", favoNumber, screenShort, R.drawable.vod_default, title);
                    break;
                }
            }
        }
    }

    /**
     * Shows the player plate for a VOD item or playlist channel, creating playerController and its
     * view on first use. The view joins mainLayout only while that layout is empty, so a channel
     * plate already there stays and only the controller's fields change. The calls that follow
     * clear the time, buttons and held media and restart the auto-hide timer.
     */
    private void showTvPlate(ContentType servicetype, String program, String favoNumber, String channelName) {
        if (debug)
            Log.i("makeTvDetailInfo", "makeTvDetailInfo ==============miplatelayout.getChildCount() : " + mainLayout.getChildCount());

        if (playerController == null) {
            playerController = new PlayerController(this);
        }
        if (playerView == null) {
            playerView = playerController.createView();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (mainLayout.getChildCount() == 0) {
            mainLayout.addView(playerView, params);
        }
        playerController.setTitle(servicetype, program);
        playerController.setTitleNumber(favoNumber);
        playerController.setChannelName(channelName);
        playerController.clearTime();
        playerController.clearButtons();
        playerController.release();
        playerController.resetHideTimer();
    }

    /**
     * Fuller variant of showTvPlate for items with artwork. It sets the screenshot, with
     * defaultImage as the fallback, along with the duration and track info, installs a control
     * listener, and binds the embedded mediaController only when it exists and reports ready.
     */
    private void showVodPlate(ContentType servicetype, String program, String favoNumber, String screenShort,int defaultImage, String channelName) {
        if (debug)
            Log.i("makeTvDetailInfo", "makeTvDetailInfo ==============miplatelayout.getChildCount() : " + mainLayout.getChildCount());

        if (playerController == null) {
            playerController = new PlayerController(this);
        }
        if (playerView == null) {
            playerView = playerController.createView();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (mainLayout.getChildCount() == 0) {
            mainLayout.addView(playerView, params);
        }
        playerController.setScreenshot(screenShort, defaultImage);
        playerController.setTitle(servicetype, program);
        playerController.setTitleNumber(favoNumber);
        playerController.setChannelName(channelName);
        playerController.updateDuration();
        playerController.logTrackInfo();
        playerController.resetHideTimer();
        // The listener is static on PlayerController, so each call replaces the one set by the
        // previous plate.
        PlayerController.setControlListener(new ClearViewsCallbackAlt(this));
        if (mediaController != null && mediaController.isReady()) {
            playerController.attachSource (mediaController);
        }
    }

     /**
      * Fills the channel plate with the icon, name, number, current and next programme, audio
      * option and progress, then restarts its auto-hide timer. The same lazy creation and
      * add-only-when-empty rule for mainLayout applies as for the player plate.
      */
     private void showTvDetail(ContentType servicetype, String channelName, String channelNumber, String iconName, String programTitle, String programTime, int percent, String nextProgramTitle, String nextProgramTime) {
        if (debug)
            Log.i("makeTvDetailInfo", "makeTvDetailInfo ==============miplatelayout.getChildCount() : " + mainLayout.getChildCount());

        if (plateView == null) {
            plateView = new PlateView(this);
        }
        if (plateRoot == null) {
            plateRoot = plateView.createView();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (mainLayout.getChildCount() == 0) {
            mainLayout.addView(plateRoot, params);
        }
        plateView.setScreenshot(iconName, R.drawable.tv_default);
        plateView.setSource(servicetype,channelName);
        plateView.setTitleNumber(channelNumber);
        plateView.setSvcName(programTitle);
        plateView.setSvcTime(programTime);
        plateView.setNextSvcName(nextProgramTitle);
        plateView.setNextSvcTime(nextProgramTime);
        plateView.showAudioOption();
        plateView.setProgress(percent);
        plateView.resetHideTimer();
        // Static on PlateView and replaced on every call.
        PlateView.setHideCallback(new ClearViewsCallback(this));
    }

    /**
     * Text-only channel plate used while zapping: no icon (null, -1), no buttons and no progress
     * bar.
     */
    private void showTvInfo(ContentType servicetype, String channelName, String channelNumber, String programTitle, String programTime, String nextProgramTitle, String nextProgramTime) {
        if (debug)
            Log.i("makeTvDetailInfo", "makeTvDetailInfo ==============miplatelayout.getChildCount() : " + mainLayout.getChildCount());

        if (plateView == null) {
            plateView = new PlateView(this);
        }
        if (plateRoot == null) {
            plateRoot = plateView.createView();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (mainLayout.getChildCount() == 0) {
            mainLayout.addView(plateRoot, params);
        }
        plateView.setScreenshot(null, -1);
        plateView.setSource(servicetype,channelName);
        plateView.setTitleNumber(channelNumber);
        plateView.setSvcName(programTitle);
        plateView.setSvcTime(programTime);
        plateView.setNextSvcName(nextProgramTitle);
        plateView.setNextSvcTime(nextProgramTime);
        plateView.clearButtons();
        plateView.clearProgress();
        plateView.resetHideTimer();
    }

    /**
     * Starts the embedded player on url from position, which is 0 from playUrl and the saved
     * resume position from onResume. Each call makes a new MediaPlayerController and sets a static
     * state listener: MediaPlayerListener when streamLayout already held a view,
     * MediaPlayerListenerAlt when it was empty. The old view is removed first, so streamLayout
     * holds only the newest player.
     */
    private void showStreamPlay(String url, int position) {
         if (debug)
             Log.i("Quasar MainActivity", "showStreamPlay mStreamViewLayout.getChildCount(): " + streamLayout.getChildCount());
        if (streamLayout.getChildCount() != 0) {
            streamLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            mediaController = new MediaPlayerController(MainActivity.this);
            MediaPlayerController.setStateListener(new MediaPlayerListener(this));
            mediaControllerView = mediaController.getView();
            streamLayout.addView(mediaControllerView, params);
        } else {
            if (debug)
                Log.i("Quasar MainActivity", "showStreamPlay ============================");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mediaController = new MediaPlayerController(MainActivity.this);
            MediaPlayerController.setStateListener(new MediaPlayerListenerAlt(this));
            mediaControllerView = mediaController.getView();
            streamLayout.addView(mediaControllerView, params);
        }

        mediaController.play(url, position);
    }
    //end Stalker ====================

    private void playSubItemAt(ContentType servicetype, int i) {
        ChannelRegistry.getStates().get(0).position = i+1;

        if (servicetype == ContentType.SUBITV ) {
            List<Channel> channelList = ChannelListHolder.getLiveChannels();
            String program = "no Info";
            String start = " ";
            String next = " ";
            showTvInfo(servicetype, channelList.get(i).name, String.valueOf(i+1), program, "", String.valueOf(start), next);

        } else if ( servicetype == ContentType.SUBVOD) {
            List<VodItem> vodList = ChannelListHolder.getVodItems();
            String vodTitle = vodList.get(i).name;
            showTvPlate(servicetype, "VOD", String.valueOf(i+1), vodTitle);
        }
    }

    /**
     * Same as showItemDetail, for the SUBITV and SUBVOD types, down to the progress math and the
     * EPG request sent through stalkerClient. The two methods share no code, so a change to one
     * does not reach the other.
     */
    private void showSubItemDetail(ContentType servicetype, String liveId) {
        int percent = 0;
        if (servicetype == ContentType.SUBITV ) {
            List<Channel> channelList = ChannelListHolder.getLiveChannels();
            for(int i=0; i<channelList.size(); i++ ) {
                if(liveId != null && liveId.equals(channelList.get(i).id)) {
                    String channelTitle = channelList.get(i).name;
                    String favoNumber = String.valueOf(i+1);
                    String iconName = channelList.get(i).logoUrl;
                    long itotal = Calendar.getInstance().getTimeInMillis()/1000;
                    String start;
                    String program;
                    String next;
                    String nextDescr;

                    Channel tmpLive = channelList.get(i);
                    final String channelId = tmpLive.id;
                    if (tmpLive.programs.size() != 0) {
                        long stopTimestamp = -1;
                        start = "";
                        program = "";
                        for (int k = 0; k < tmpLive.programs.size(); k++) {
                            if (tmpLive.id.equals(tmpLive.programs.get(k).channelId)) {
                                if (debug)
                                    Log.i("makeTvDetailInfo", "i : " + k + " ==============");
                                if (debug)
                                    Log.i("makeTvDetailInfo", "start_timestamp " + tmpLive.programs.get(k).startTime);
                                if (debug)
                                    Log.i("makeTvDetailInfo", "stop_timestamp "  + tmpLive.programs.get(k).endTime);
                                if (debug)
                                    Log.i("makeTvDetailInfo", "descr " + tmpLive.programs.get(k).description);
                                if (debug)
                                    Log.i("makeTvDetailInfo", "duration " + tmpLive.programs.get(k).duration);
                                if (debug)
                                    Log.i("makeTvDetailInfo", "display_duration " + tmpLive.programs.get(k).displayDuration);

                                long t1 = itotal - Long.parseLong(tmpLive.programs.get(k).startTime);
                                long t2 =  Long.parseLong(tmpLive.programs.get(k).endTime) - itotal;

                                if ((t1 >= 0) && (t2 > 0)) {
                                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                                    Date startDate = new Date((Long.parseLong(tmpLive.programs.get(k).startTime)) * 1000L);
                                    Date stopDate = new Date((Long.parseLong(tmpLive.programs.get(k).endTime)) * 1000L);

                                    long total_diff = Long.parseLong(tmpLive.programs.get(k).endTime) - Long.parseLong(tmpLive.programs.get(k).startTime);
                                    long rest_diff =  total_diff - t1 ;

                                    if (total_diff > 0) {
                                        percent = (int) (rest_diff*100/total_diff);
                                        percent = 100 - percent;
                                    }
                                    program = tmpLive.programs.get(k).title;
                                    start = formatter.format(startDate);
                                    String end = formatter.format(stopDate);
                                    start = start + " ~ " + end;
                                    stopTimestamp = Long.parseLong(tmpLive.programs.get(k).endTime);
                                    break;
                                }
                            }
                        }
                        next = "";
                        nextDescr = "";
                        for (int k = 0; k < tmpLive.programs.size(); k++) {
                            if (tmpLive.id.equals(tmpLive.programs.get(k).channelId)) {
                                if (stopTimestamp != -1) {
                                    if (stopTimestamp == Long.parseLong(tmpLive.programs.get(k).startTime)) {
                                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                                        Date startDate = new Date((Long.parseLong(tmpLive.programs.get(k).startTime)) * 1000L);
                                        Date stopDate = new Date((Long.parseLong(tmpLive.programs.get(k).endTime)) * 1000L);
                                        next = tmpLive.programs.get(k).title;
                                        nextDescr = formatter.format(startDate);
                                        nextDescr = nextDescr + " ~ " + formatter.format(stopDate);
                                        break;
                                    }
                                } else {
                                    long ts = Integer.parseInt(tmpLive.programs.get(k).startTime) - itotal;
                                    long te = Integer.parseInt(tmpLive.programs.get(k).endTime) - itotal;

                                    if (ts > 0 && te > 0) {
                                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                                        Date startDate = new Date((Long.parseLong(tmpLive.programs.get(k).startTime)) * 1000L);
                                        Date stopDate = new Date((Long.parseLong(tmpLive.programs.get(k).endTime)) * 1000L);
                                        next = tmpLive.programs.get(k).title;
                                        nextDescr = formatter.format(startDate);
                                        nextDescr = nextDescr + " ~ " + formatter.format(stopDate);
                                        break;
                                    }
                                }
                            }
                        }
                        if (stopTimestamp == -1) {
                            MainActivity.stalkerClient.setSizeListener(sizeListener);
                            if (StalkerClient.getSavedIndex() >= 0) {
                                StalkerClient.queueRequest(channelId, i);
                            }
                        }
                    } else {
                        MainActivity.stalkerClient.setSizeListener(sizeListener);
                        if (StalkerClient.getSavedIndex() >= 0) {
                            StalkerClient.queueRequest(channelId, i);
                        }
                        nextDescr = "";
                        next = "";
                        start = "";
                        program = "no Info";
                    }

                    lastChannelId = channelId;
                    showTvDetail(servicetype, channelTitle, favoNumber, iconName, program, start, percent, next, nextDescr);
                    break;
                }
            }

        } else if (servicetype == ContentType.SUBVOD) {
            List<VodItem> vodList = ChannelListHolder.getVodItems();
            for(int i=0; i<vodList.size(); i++ ) {
                if(liveId != null && liveId.equals(vodList.get(i).id)) {
                    String favoNumber = String.valueOf(i+1);
                    String screenShort = vodList.get(i).poster;
                    String title = vodList.get(i).name;
                    lastChannelId = vodList.get(i).id;

                    showVodPlate(servicetype, "VOD", favoNumber, screenShort, R.drawable.vod_default, title);
                    break;
                }
            }
        }
    }

    /**
     * External-player counterpart of showStreamPlay. It builds a MediaPlayerView, sets its static
     * stop listener (MediaStateListener when streamLayout held a view, MediaStateListenerAlt when
     * it was empty) and plays url from the start.
     */
    private void showStreamPlayExternal(String url) {
        if (debug)
            Log.i("Quasar MainActivity", "showStreamPlay mStreamViewLayout.getChildCount(): " + streamLayout.getChildCount());
        if (streamLayout.getChildCount() != 0) {
            streamLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            mediaPlayerView = new MediaPlayerView(MainActivity.this);
            MediaPlayerView.setStopListener(new MediaStateListener(this));
            mediaPlayerRoot = mediaPlayerView.getView();
            streamLayout.addView(mediaPlayerRoot, params);
        } else {
            if (debug)
                Log.i("Quasar MainActivity", "showStreamPlay ============================");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            mediaPlayerView = new MediaPlayerView(MainActivity.this);
            MediaPlayerView.setStopListener(new MediaStateListenerAlt(this));
            mediaPlayerRoot = mediaPlayerView.getView();
            streamLayout.addView(mediaPlayerRoot, params);
        }

        mediaPlayerView.play(url);
    }

    // Copies the info.xml entry of a zip archive into the destination folder
    private static boolean extractInfoXml(String zipPath, String destPath) {
        // Every entry whose name ends in info.xml, in any letter case and any folder, is written
        // to the same destPath/info.xml, so a later match overwrites an earlier one. Returns true
        // once the archive has been read to the end, even if nothing matched, and false on any
        // IOException.
        try {
            List<String> extracted = new ArrayList<>();
            File zip = new File(zipPath);
            File destDir = new File(destPath);
            // mkdir creates only the last folder, and its result is not checked. A missing parent
            // folder surfaces later as an IOException from FileOutputStream.
            destDir.mkdir();
            // OPEN_DELETE marks the zip file for deletion some time between this open and the
            // close, so the archive cannot be read again after this call.
            ZipFile zipFile = new ZipFile(zip, ZipFile.OPEN_READ | ZipFile.OPEN_DELETE);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            int size = zipFile.size();
            if (debug)
                Log.e("Quasar MainActivity", "================= zipFile.size : " + String.valueOf(size));
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (debug)
                    Log.e("Quasar MainActivity", "================= currentEntry : " + name);
                if (debug)
                    Log.e("Quasar MainActivity", "================= unzipDestinationDirectory : " + destDir);
                if (name.toLowerCase().endsWith("info.xml")) {
                    File outFile = new File(destDir + "/info.xml");
                    try {
                        BufferedInputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
                        // Copies in 2048-byte chunks, and read returns -1 at the end of the entry.
                        byte[] buffer = new byte[2048];
                        FileOutputStream fos = new FileOutputStream(outFile);
                        BufferedOutputStream out = new BufferedOutputStream(fos, 2048);
                        int read;
                        while ((read = in.read(buffer, 0, 2048)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                        out.close();
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            zipFile.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Downloads the file behind the registry's download url into the given path, returns the byte count
    final int downloadToFile(String path) {
        // Returns 0 on any failure, including one partway through, because total is set only after
        // the whole body has been read. The output file is created before connecting, so a failed
        // connection still leaves an empty file at path. Connect and read each time out after 5
        // seconds, and both streams are closed in finally.
        InputStream input = null;
        OutputStream output = null;
        int total = 0;
        try {
            URL url = new URL(ChannelRegistry.getDownloadUrl(this));
            output = new BufferedOutputStream(new FileOutputStream(path));
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            input = conn.getInputStream();
            if (input != null) {
                byte[] buffer = new byte[1024];
                int count = 0;
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    count += read;
                }
                total = count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return total;
    }

    //======= M3u=================================================================================
    private void playM3uAt(ContentType servicetype, int i) {
        // M3U-file variant of playItemAt. It stores position i+1 and shows the player plate
        // labelled M3U; other types are ignored.
        ChannelRegistry.getStates().get(0).position = i+1;

        if (servicetype == ContentType.M3UFILE ) {
            List<Channel> channelList = ChannelListHolder.getLiveChannels();
            showTvPlate(servicetype, "M3U", String.valueOf(i+1), channelList.get(i).name);

        }
    }

    /**
     * Finds the M3U channel with id liveId and shows its player plate with its logo, or tv_default
     * when there is none.
     */
    private void showM3uDetail(ContentType servicetype, String liveId) {
        if (servicetype == ContentType.M3UFILE ) {
            List<Channel> channelList = ChannelListHolder.getLiveChannels();
            for(int i=0; i<channelList.size(); i++ ) {
                if(liveId != null && liveId.equals(channelList.get(i).id)) {
                    showVodPlate(servicetype, "M3U", String.valueOf(i+1), channelList.get(i).logoUrl, R.drawable.tv_default, channelList.get(i).name);
                    break;
                }
            }

        }
    }
    //end M3U ====================================================================================
    //IPTV M3U==============================================
    private void playIptvM3uAt(ContentType servicetype, int i) {
        // IPTV-playlist variant of playItemAt, with the plate labelled IPTV.
        ChannelRegistry.getStates().get(0).position = i+1;

        if (servicetype == ContentType.IPM3UTV ) {
            List<Channel> channelList = ChannelListHolder.getLiveChannels();
            showTvPlate(servicetype, "IPTV", String.valueOf(i+1), channelList.get(i).name);

        }
    }

    /**
     * IPTV-playlist variant of showM3uDetail, with the plate labelled IPTV.
     */
    private void showIptvM3uDetail(ContentType servicetype, String liveId) {
        if (servicetype == ContentType.IPM3UTV ) {
            List<Channel> channelList = ChannelListHolder.getLiveChannels();
            for(int i=0; i<channelList.size(); i++ ) {
                if(liveId != null && liveId.equals(channelList.get(i).id)) {
                    showVodPlate(servicetype, "IPTV", String.valueOf(i+1), channelList.get(i).logoUrl, R.drawable.tv_default, channelList.get(i).name);
                    break;
                }
            }

        }
    }

    /**
     * Static access to the recording info layout; it returns null before onCreate binds it.
     */
    public static LinearLayout getRecInfoLayout() {
        return recInfoLayout;
    }

    public static void clearRecInfo() {
        recInfoLayout.removeAllViews();
    }

    /**
     * Opens the Stalker browser. When the current source is already ITV or VOD, it reopens at the
     * saved item and genre from state slot 0. Otherwise it opens at the root ("*"), but only if
     * server slot 0 has both live and VOD categories; if either list is empty it drops the
     * launcher and shows nothing. vodDialog then stays null, so a later ENTER or touch tries
     * again.
     */
    final void showVodMenu()
    {
        vodLauncher = new VodPlayerLauncher(MainActivity.this);
        vodCloseListener = new LoadingDialogDismisser(this);
        vodLauncher.setCloseListener(vodCloseListener);

        ContentType servicetype = ContentType.ITV;
        String id = "";
        String genresid = "";

        if (debug)
            Log.d("Quasar MainActivity", "getDialogStalkerMainItem Strmhandler : " + ChannelRegistry.getStates().get(0).state );
        if ((ChannelRegistry.getStates().get(0).serviceType != ContentType.ITV) &&
                (ChannelRegistry.getStates().get(0).serviceType != ContentType.VOD )) {

            if ((StalkerClient.getItvCategories(0).size() == 0) || (StalkerClient.getVodCategories(0).size() == 0)) {
                // Undoes the listener setup above before returning, so no launcher built by this
                // call stays referenced.
                if (vodLauncher != null) {
                    vodLauncher.setCloseListener(null);
                    vodLauncher = null;
                }
                vodDialog = null;
                return;
            }
            id = "*";
            genresid = "*";
        } else {
            servicetype = ChannelRegistry.getStates().get(0).serviceType;
            id = ChannelRegistry.getStates().get(0).itemId;
            genresid = ChannelRegistry.getStates().get(0).genreId;

            if (debug)
                Log.d("Quasar MainActivity", "getDialogStalkerMainItem type :" + servicetype + "  id :" + id);
        }
        View view = vodLauncher.createView();
        if (debug)
            Log.d("Quasar MainActivity", "getDialogStalkerMainItem type: +" + servicetype + "  id: +" + id + " genresid: " + genresid);
        vodLauncher.showItemList(servicetype, id, genresid);
        vodDialog = new Dialog(MainActivity.this, R.style.dialog);
        vodDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        vodDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        vodDialog.setContentView(view);
        vodDialog.setCancelable(false);
        vodDialog.setOnDismissListener(vodDismissListener);
        PreferenceStore.showDialog(MainActivity.this, vodDialog);
        vodDialog.show();

    }

    /**
     * Catalog counterpart of showVodMenu. It resumes for SUBITV or SUBVOD and otherwise needs
     * Catalog slot 1 to have both genres and channels before it opens at the root.
     */
    private void showSubtitleVodMenu()
    {
        subtitleVodLauncher = new SubtitleVodPlayerLauncher(MainActivity.this);
        subtitleStatusCallback = new StatusDialogDismisser(this);
        subtitleVodLauncher.setStatusCallback(subtitleStatusCallback);

        ContentType servicetype = ContentType.SUBITV;
        String id = "";
        String genresid = "";

        if (debug)
            Log.d("Quasar MainActivity", "getDialogxNetMainItem Strmhandler : " + ChannelRegistry.getStates().get(0).state );
        if ((ChannelRegistry.getStates().get(0).serviceType != ContentType.SUBITV) &&
                (ChannelRegistry.getStates().get(0).serviceType != ContentType.SUBVOD )) {

            if ((Catalog.getItvGenres(1).size() == 0) || (Catalog.getChannelList(1).size() == 0)) {
                if (subtitleVodLauncher != null) {
                    subtitleVodLauncher.setStatusCallback(null);
                    subtitleVodLauncher = null;
                }
                subtitleDialog = null;
                return;
            }
            id = "*";
            genresid = "*";
        } else {
            servicetype = ChannelRegistry.getStates().get(0).serviceType;
            id = ChannelRegistry.getStates().get(0).itemId;
            genresid = ChannelRegistry.getStates().get(0).genreId;

            if (debug)
                Log.d("Quasar MainActivity", "getDialogxNetMainItem type :" + servicetype + "  id :" + id);
        }
        View view = subtitleVodLauncher.createView();
        if (debug)
            Log.d("Quasar MainActivity", "getDialogxNetMainItem type: +" + servicetype + "  id: +" + id + " genresid: " + genresid);
        subtitleVodLauncher.showItems(servicetype, id, genresid);

        subtitleDialog = new Dialog(MainActivity.this, R.style.dialog);
        subtitleDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        subtitleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subtitleDialog.setContentView(view);
        subtitleDialog.setCancelable(false);
        subtitleDialog.setOnDismissListener(subtitleDismissListener);
        PreferenceStore.showDialog(MainActivity.this, subtitleDialog);
        subtitleDialog.show();

    }

    /**
     * M3U-file counterpart of showVodMenu. It resumes only when the current type is M3UFILE, and
     * otherwise needs PlaylistManager slot 0 to have both sub-items and items before it opens at
     * the root.
     */
    private void showM3uMenu()
    {

        m3uLauncher = new M3uFilePlayerLauncher(MainActivity.this);

        m3uListener = new ActionDialogDismisserAlt(this);
        m3uLauncher.setPlayerListener(m3uListener);

        ContentType servicetype = ContentType.M3UFILE;
        int typeIdx;
        String id = "";
        String genresid = "";

        if (debug)
            Log.d("Quasar MainActivity", "getDialogm3uMainItem Strmhandler : " + ChannelRegistry.getStates().get(0).state );
        if (ChannelRegistry.getStates().get(0).serviceType == ContentType.M3UFILE) {
            servicetype = ChannelRegistry.getStates().get(0).serviceType;
            typeIdx = ChannelRegistry.getStates().get(0).serverIndex;
            id = ChannelRegistry.getStates().get(0).itemId;
            genresid = ChannelRegistry.getStates().get(0).genreId;

            if (debug)
                Log.d("Quasar MainActivity", "getDialogm3uMainItem type :" + servicetype + "  id :" + id);

        } else {

            if ((PlaylistManager.getSubItems(0).size() == 0) || (PlaylistManager.getItems(0).size() == 0)) {
                if (m3uLauncher != null) {
                    m3uLauncher.setPlayerListener((ActionListener) null);
                    m3uLauncher = null;
                }
                m3uDialog = null;
                return;
            }
            id = "*";
            genresid = "*";
        }

        View view = m3uLauncher.createView();
        if (debug)
            Log.d("Quasar MainActivity", "getDialogm3uMainItem type: +" + servicetype + "  id: +" + id + " genresid: " + genresid);
        m3uLauncher.showItems(servicetype, id, genresid);

        m3uDialog = new Dialog(MainActivity.this, R.style.dialog);
        m3uDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        m3uDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        m3uDialog.setContentView(view);
        m3uDialog.setCancelable(false);
        m3uDialog.setOnDismissListener(m3uDismissListener);
        PreferenceStore.showDialog(MainActivity.this, m3uDialog);
        m3uDialog.show();

    }

    //===========================IPTV=========================================================================
    final void showIptvM3uMenu()
    {
        iptvLauncher = new M3uBrowserView(MainActivity.this);
        iptvDismissCallback = new NoticeDialogDismisserAlt(this);
        iptvLauncher.setPlayerCallback(iptvDismissCallback);

        ContentType servicetype = ContentType.IPM3UTV;
        String id = "";
        String genresid = "";

        if (debug)
            Log.d("Quasar MainActivity", "getDialogIptv_m3uMainItem Strmhandler : " + ChannelRegistry.getStates().get(0).state );

        if ((ChannelRegistry.getStates().get(0).serviceType != ContentType.IPM3UTV) &&
                (ChannelRegistry.getStates().get(0).serviceType != ContentType.IPM3UVOD )) {

            if ((PlaylistLoader.getSlotGroupInfos(0).size() == 0) || (PlaylistLoader.getSlotChannels(0).size() == 0)) {
                if (iptvLauncher != null) {
                    iptvLauncher.setPlayerCallback(null);
                    iptvLauncher = null;
                }
                iptvDialog = null;
                return;
            }
            id = "*";
            genresid = "*";
        } else {
            servicetype = ChannelRegistry.getStates().get(0).serviceType;
            id = ChannelRegistry.getStates().get(0).itemId;
            genresid = ChannelRegistry.getStates().get(0).genreId;

            if (debug)
                Log.d("Quasar MainActivity", "getDialogIptv_m3uMainItem type :" + servicetype + "  id :" + id);
        }
        View view = iptvLauncher.createView();
        if (debug)
            Log.d("Quasar MainActivity", "getDialogIptv_m3uMainItem type: +" + servicetype + "  id: +" + id + " genresid: " + genresid);
        iptvLauncher.openChannels(servicetype, id, genresid);

        iptvDialog = new Dialog(MainActivity.this, R.style.dialog);
        iptvDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        iptvDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        iptvDialog.setContentView(view);
        iptvDialog.setCancelable(false);
        iptvDialog.setOnDismissListener(iptvDismissListener);
        PreferenceStore.showDialog(MainActivity.this, iptvDialog);
        iptvDialog.show();
    }


    //start epg =======================================================================================
    final void showEpgDialog() {
        if ((ChannelListHolder.getLiveChannels() == null) || (ChannelListHolder.getLiveChannels().size() == 0))
            return;

        epgPage = new EpgPageView(MainActivity.this);
        EpgDialogDismisser epgCallback = new EpgDialogDismisser(this);

        View view = epgPage.createView();
        if (view == null)
            return;

        epgPage.setCloseListener(epgCallback);

        epgDialog = new Dialog(MainActivity.this, R.style.dialog);
        epgDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        epgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        epgDialog.setContentView(view);
        epgDialog.setOnDismissListener(epgDismissListener);
        PreferenceStore.showDialog(MainActivity.this, epgDialog);
        epgDialog.show();
    }
    //end epg =======================================================================================


    //start audio track =======================================================================================
    final void showAudioDialog() {
        if (DefultVideoView.getCurrent() != null) {
            audioMenu = new AudioTrackMenu(MainActivity.this);
            TrackSelectionListener trackListener = new TrackSelectionListener(this);

            View view = audioMenu.createView();
            if (view != null) {
                int line = audioMenu.show();
                line = line + 1 + 1;

                audioMenu.setListener(trackListener);

                audioDialog = new Dialog(MainActivity.this, R.style.dialog);
                audioDialog.getWindow().setBackgroundDrawableResource(R.drawable.da_option_bg);
                audioDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                audioDialog.setContentView(view);
                audioDialog.setOnDismissListener(audioDismissListener);
                PreferenceStore.showDialog(MainActivity.this, audioDialog, 400, 60*line, 0);
                audioDialog.show();
            }
        }
    }
    //end audio track =======================================================================================

    final void releaseAll() {

        // Undoes onCreate in dependency order. Players and plates go first, then the shared
        // registry, the pending handler messages and the clients, with logout sent while
        // stalkerClient is still set. The static clears are guarded by their instances, so a
        // second call after the fields are null skips them, and registered keeps the receivers
        // from being unregistered twice.
        releasePlayers();
        handler.removeMessages(messageCode15);
        mainLayout.removeAllViews();

        if (plateView != null)
            plateView.clearButtons();

        if (plateView != null)
            plateView.destroy();
        plateRoot = null;
        plateView = null;

        if (playerController != null)
            playerController.clearButtons();

        if (playerController != null)
            playerController.destroy();
        playerController = null;
        playerView = null;

        recInfoLayout.removeAllViews();

        plateView = null;
        plateRoot = null;

        // PlaybackState gets the lifecycle events in the order the activity sees them: ONCREATE,
        // START, RESUME, PAUSE and STOP from the callbacks, and DESTROY from here.
        PlaybackState.dispatch(LifecycleEvent.DESTROY);

        ChannelRegistry.initChannels();

        // Messages 0, 13, 20 and 21 here, and 0, 1, 5, 16 and 11 below, are dropped so that none
        // of them runs against clients that are about to be nulled.
        handler.removeMessages(0);
        handler.removeMessages(13);
        handler.removeMessages(20);
        handler.removeMessages(21);

        if (stalkerClient != null)
            stalkerClient.stop();

        if (stalkerClient != null)
            stalkerClient.setPlayerEventListener((ToggleListener)null);

        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(5);
        handler.removeMessages(16);
        handler.removeMessages(11);

        // Logout needs both a saved server index and a live client, so it has to happen before
        // stalkerClient is nulled on the next line.
        if (StalkerClient.getSavedIndex() >= 0 && stalkerClient != null){
            stalkerClient.logout(StalkerClient.getSavedIndex());
        }
        stalkerClient = null;

        if (catalog != null)
            Catalog.clear();

        if (catalog != null)
            catalog.setListener((MessageListener)null);

        if (playlistManager != null)
            PlaylistManager.clearAll();

        if (playlistLoader != null)
            playlistLoader.stop();

        catalog = null;

        if (playlistManager != null)
            playlistManager.setListener((ResultListener)null);

        playlistManager = null;

        if (playlistLoader != null)
            playlistLoader.setStatusListener((StatusListener)null);

        playlistLoader = null;

        if (stalkerServers != null)
            StalkerServerList.clearServers();

        if (m3uServers != null)
            ChannelStore.clearChannels();

        // Every content type is reset and the rewarded ad is released. rewardedAdManager is
        // created in onCreate and is not nulled here.
        ContentLoader.reload(ContentType.ALL);
        rewardedAdManager.releaseAd();

        if (registered) {
            unregisterReceiver(mediaReceiver);
            unregisterReceiver(mainReceiver);
        }
        registered = false;
    }

    /**
     * Loads the connection key and parses it into connectionConfig, returning 1 on success and -1
     * on any exception. DATAKEY in preferences holds the app version code followed by the
     * converted key. When DATAKEY is missing, or its prefix is not the current version, key data
     * is parsed from localinput or downloaded and this version's entry is stored; otherwise the
     * stored key is converted back and parsed. The local and downloaded streams are both closed
     * here, so the caller gives up localinput.
     */
    public final int loadKeyData(InputStream localinput)
    {
        InputStream input = null;
        int result;
        try
        {
            int version = PreferenceStore.getVersionCode(MainActivity.this, this.getApplicationInfo().packageName);
            String strVersion = String.valueOf(version);

            String storedKey = PreferenceStore.getString(MainActivity.this, "DATAKEY", "");
            long savedTime = PreferenceStore.getLong(MainActivity.this, "DATAKEYTIME");
            long curTime = new Date().getTime();

            // With version 57, a stored "57abc" passes and is reused, while a stored "56abc" left
            // by an older install fails and triggers a fetch. A stored value shorter than the
            // version string makes substring throw, which also ends in -1.
            if (storedKey == null || storedKey.isEmpty() || !storedKey.substring(0, strVersion.length()).toUpperCase().equals(strVersion.toUpperCase())) {

                KeyDataList list = new KeyDataList();
                KeyDataParser.setContext(MainActivity.this);
                // A stream passed in by the caller is used instead of the network.
                if (localinput != null) {
                    KeyDataParser.parseKeyData(list, localinput);
                } else {
                    String driveUrl = "https://drive.google.com/uc?export=download&confirm=no_antivirus&id=";
                    // Url choice: null gives the primary file id, the primary gives the backup,
                    // and anything else goes back to the primary, so successive calls alternate
                    // between the two files.
                    if (this.downloadUrl == null) {
                        this.downloadUrl = driveUrl + ChannelRegistry.getPrimaryFileId(MainActivity.this);
                    } else {
                        if (this.downloadUrl.equals(driveUrl + ChannelRegistry.getPrimaryFileId(MainActivity.this))) {
                            this.downloadUrl = driveUrl + ChannelRegistry.getBackupFileId(MainActivity.this);
                        } else {
                            this.downloadUrl = driveUrl + ChannelRegistry.getPrimaryFileId(MainActivity.this);
                        }
                    }

                    URL url = new URL(this.downloadUrl);
                    URLConnection conn = url.openConnection();
                    // Connect and read each give up after 5 seconds. The exception lands in the
                    // catch, and the method returns -1.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    input = conn.getInputStream();
                    if (input != null) {
                        KeyDataParser.parseKeyData(list, input);
                    }
                }
                String manual;

                String key = null;
                manual = "";
                // The first entry whose numeric version equals the app version code wins. A
                // non-numeric version string throws and ends in -1.
                for (int i = 0; i < list.entries.size(); i++) {
                    int tempVersion = Integer.parseInt(list.entries.get(i).version);
                    if (version == tempVersion) {
                        key = list.entries.get(i).key;
                        manual = list.entries.get(i).manual;
                        break;
                    }
                }
                // A key shorter than 56 characters takes the same path as a missing one.
                int nKey = 56;
                if ((key != null) && (key.length() >= nKey)) {
                    // The key is stored converted (flag true) behind the version prefix, together
                    // with the fetch time and the entry's manual url; the stored branch below
                    // reads it back with the flag false. connectionConfig is parsed from the raw
                    // key here.
                    String strSmoothie = MediaConfig.convertHex(MainActivity.this, key, true);
                    PreferenceStore.putString(MainActivity.this, "DATAKEY", strVersion + strSmoothie);
                    PreferenceStore.putLong(MainActivity.this, "DATAKEYTIME", new Date().getTime());
                    PreferenceStore.putString(MainActivity.this, "MANUALURL", manual);
                    connectionConfig = PreferenceStore.parseConnectionConfig(key);
                } else {
                    // throws when no key matches this version, which ends in the error result
                    key.length();
                }

            } else {
                // Strips the version prefix before converting; with version 57, a stored "57abc"
                // passes "abc".
                storedKey = MediaConfig.convertHex(MainActivity.this, storedKey.substring(strVersion.length()), false);
                connectionConfig = PreferenceStore.parseConnectionConfig(storedKey);
            }
            result = 1;
        }
        catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        finally {
            try {
                if (input != null)
                    input.close();
                if (localinput != null)
                    localinput.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Yes/no exit prompt, 600 by 100. BACK opens it only in APKMODE when no plate is up. Each
     * button's listener receives the dialog.
     */
    public final void showExitDialog()
    {
        LayoutInflater inflater =  (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_yes_no,null);
        final Dialog dialog = new Dialog(MainActivity.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
        TextView tv = (TextView) layout.findViewById(R.id.dig_text);
        tv.setText("Do you want to exit?");
        Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
        Button btn_no = (Button) layout.findViewById(R.id.btn_no);
        btn_ok.setOnClickListener(new DialogDismissAndDelayClick(this, dialog));
        btn_no.setOnClickListener(new DialogDismissClick(this, dialog));
        dialog.setContentView(layout);
        PreferenceStore.showDialog(MainActivity.this, dialog, 600, 100+0, 0);
        dialog.show();
    }

    /**
     * Hands url to the player chosen in MediaConfig. INTERNAL and INTER_EXTERNAL play embedded
     * from 0. DAONPLAYER starts MovieActivity with url as its data and the current item name as
     * TITLE. MXPLAYER, VLCPLAYER and OTHERSPLAYER go through showStreamPlayExternal. Any other
     * option plays nothing, and the option is read afresh for each test.
     */
    public final void playUrl(String url) {

        if (MediaConfig.loadPlayerOption(MainActivity.this) == PlayerEngine.INTERNAL) {
            showStreamPlay(url, 0);
        } else if (MediaConfig.loadPlayerOption(MainActivity.this) == PlayerEngine.DAONPLAYER) {
            Intent movie = new Intent(MainActivity.this, MovieActivity.class);
            movie.setData(Uri.parse(url));
            movie.putExtra("TITLE", ChannelRegistry.getStates().get(0).name);
            startActivity(movie);
        } else if (MediaConfig.loadPlayerOption(MainActivity.this) == PlayerEngine.INTER_EXTERNAL) {
            showStreamPlay(url, 0);
        } else if (MediaConfig.loadPlayerOption(MainActivity.this) == PlayerEngine.MXPLAYER) {
            PlayerEngine player = PlayerEngine.MXPLAYER;
            showStreamPlayExternal(url);
        } else if (MediaConfig.loadPlayerOption(MainActivity.this) == PlayerEngine.VLCPLAYER) {
            PlayerEngine player = PlayerEngine.VLCPLAYER;
            showStreamPlayExternal(url);
        } else if (MediaConfig.loadPlayerOption(MainActivity.this) == PlayerEngine.OTHERSPLAYER) {
            showStreamPlayExternal(url);
        }
    }

    /**
     * Takes down the info plates drawn over the stream, as BACK does. The stream keeps playing.
     */
    final void closeOverlay() {
        // The same teardown is written out again in several key cases of dispatchKeyEvent and in
        // onPause, so a change here does not reach those copies. Each object's buttons are cleared
        // before destroy, and the fields are nulled so the next plate call rebuilds them.
        mainLayout.removeAllViews();
        if (plateView != null)
            plateView.clearButtons();
        if (plateView != null)
            plateView.destroy();
        plateRoot = null;
        plateView = null;

        if (playerController != null)
            playerController.clearButtons();
        if (playerController != null)
            playerController.destroy();
        playerController = null;
        playerView = null;
    }

    /**
     * Loads the Stalker portal's lists with the client's start. isInit comes back as the second
     * argument of PlayerEventListener.onToggled with "FINISH".
     */
    final boolean fetchServer(String name, String portalUrl, String portalIp, String path, String mac, String user, String pwd, boolean isInit) {
        return stalkerClient.start(name, portalUrl, portalIp, path, mac, user, pwd, isInit);
    }

    /** Sends the portal's play-mode request for the server at pos again. */
    final void resumePlayback(int pos) {
        stalkerClient.login(pos);
    }

    /**
     * Stops whatever is playing. It sets the slot 0 state to 0, which blocks zapping, the audio
     * menu and the restart in onResume. It then stops the embedded controller, releases the
     * external view, clears their static listeners and empties streamLayout. Each static listener
     * is cleared only when its matching instance exists.
     */
    public final void releasePlayers() {

        ChannelRegistry.getStates().get(0).state = 0;

        if (mediaController != null)
            mediaController.stop();

        if (mediaController != null)
            MediaPlayerController.setStateListener((BufferingListener)null);

        mediaController = null;
        mediaControllerView = null;

        if (mediaPlayerView != null)
            mediaPlayerView.release();

        if (mediaPlayerView != null)
            MediaPlayerView.setStopListener((PlaybackStopListener)null);

        mediaPlayerView = null;
        mediaPlayerRoot = null;

        if (playerController != null)
            playerController.release();

        if (plateView != null)
            plateView.clearProgress();

        if (playerController != null)
            playerController.release();
        streamLayout.removeAllViews();
    }

    /**
     * Lets the user pick a recording folder. refreshStorages fills arrDir, which goes to the row
     * click listener, while getExtSdCards fills arrSdcard, the labels shown in the list. When
     * refreshStorages finds nothing, a one-button notice appears instead.
     */
    @SuppressLint("InflateParams")
    public final void showRecDirDialog() {

        List<String> extSdCardsList = new ArrayList<>();
        getSystemService(Context.STORAGE_SERVICE);

        extSdCardsList.addAll(StorageLister.refreshStorages());

        List<String> sdcard = new ArrayList<>();
        sdcard.addAll(StorageLister.getExtSdCards());

        String[] arrDir = new String[extSdCardsList.size()];
        for(int k=0; k<extSdCardsList.size(); k++) {
            arrDir[k] = extSdCardsList.get(k);
        }
        String[] arrSdcard = new String[sdcard.size()];
        for(int k=0; k<sdcard.size(); k++) {
            arrSdcard[k] = sdcard.get(k);
        }
        // At most 5 rows are sized in; line drops to the label count when there are fewer, so zero
        // labels give a list of zero height.
        int line = 5;
        if (extSdCardsList.size() != 0) {

            LayoutInflater inflater =  (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_recdir_layout,null);
            final Dialog dialog = new Dialog(MainActivity.this, R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            // Popup background opacity on the 0 to 255 drawable alpha scale; it is 190 unless
            // POPUPBGALPHA is set.
            int popupAlpha = PreferenceStore.getInt(this, "POPUPBGALPHA", 190);
            layout.setBackgroundResource(R.drawable.popup_bg);
            layout.getBackground().setAlpha(popupAlpha);
            ListView recnotifyList = (ListView) layout.findViewById(R.id.recdir);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.popup_recnotifylist_row, arrSdcard);
            //Set the number of lines to show in the dialog
            if(arrSdcard.length <5)
                line = arrSdcard.length;

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Row height scales with screen height against a 720-pixel base: a screen 1080 pixels
            // high gives 1080*40/720 = 60 px, so 5 rows take 300 px.
            int height = size.y * 40/720;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * line);
            params.leftMargin = 10;
            params.rightMargin = 10;
            recnotifyList.setLayoutParams(params);

            recnotifyList.setAdapter(adapter);

            dialog.setContentView(layout);
            // The dialog is 500 wide and line*40 + 90 tall, so 5 lines give 290.
            PreferenceStore.showDialog(MainActivity.this, dialog, 500, line*40 + 50 + 40, 0);
            dialog.show();

            recnotifyList.setOnItemClickListener(new RecDirItemClickListener(this, dialog, arrDir));

        } else {

            LayoutInflater inflater =  (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.confirm_dlglayout,null);
            final Dialog dialog = new Dialog(MainActivity.this, R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            int popupAlpha = PreferenceStore.getInt(this, "POPUPBGALPHA", 190);
            layout.setBackgroundResource(R.drawable.popup_bg);
            layout.getBackground().setAlpha(popupAlpha);

            TextView tv = (TextView) layout.findViewById(R.id.dig_text);
            tv.setText(R.string.confirm_no_storage);

            Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new DismissClickListener(this, dialog));
            dialog.setContentView(layout);
            PreferenceStore.showDialog(MainActivity.this, dialog, 500, 150, 0);
            dialog.show();
        }
    }

    /**
     * Yes/no prompt to stop a recording, opened by key 20010 when the slot 2 state is not 0. It is
     * 500 by 80 and uses the shared popup alpha.
     */
    @SuppressLint("InflateParams")
    public final void showRecStopDialog() {
        LayoutInflater inflater =  (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_yes_no,null);
        final Dialog dialog = new Dialog(MainActivity.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        int popupAlpha = PreferenceStore.getInt(this, "POPUPBGALPHA", 190);
        layout.setBackgroundResource(R.drawable.popup_bg);
        layout.getBackground().setAlpha(popupAlpha);

        TextView tv = (TextView) layout.findViewById(R.id.dig_text);
        tv.setText(R.string.confirm_rec_stop);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
        Button btn_no = (Button) layout.findViewById(R.id.btn_no);
        btn_ok.setOnClickListener(new StopRecordClickListener(this, dialog));
        btn_no.setOnClickListener(new DismissClickListenerAlt(this, dialog));
        dialog.setContentView(layout);
        PreferenceStore.showDialog(MainActivity.this, dialog, 500, 80, 0);
        dialog.show();
    }

    /**
     * Yes/no prompt offering an update, with the buttons relabelled UPDATE and NEXT TIME; 500 by
     * 80.
     */
    @SuppressLint("InflateParams")
    public final void showUpdateDialog() {
        LayoutInflater inflater =  (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_yes_no,null);
        final Dialog dialog = new Dialog(MainActivity.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        layout.setBackgroundResource(R.drawable.popup_yes_no_bg);

        TextView tv = (TextView) layout.findViewById(R.id.dig_text);
        tv.setText(R.string.new_version);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
        btn_ok.setText("UPDATE");
        Button btn_no = (Button) layout.findViewById(R.id.btn_no);
        btn_no.setText("NEXT TIME");
        btn_ok.setOnClickListener(new DialogUpdateClickListener(this, dialog));
        btn_no.setOnClickListener(new DialogRetryClickListener(this, dialog));
        dialog.setContentView(layout);
        PreferenceStore.showDialog(MainActivity.this, dialog, 500, 80, 0);
        dialog.show();
    }

    /**
     * Routes every key. While mainLayout holds a plate, the player plate and then the channel
     * plate may consume the key; after them the embedded player may, and anything left goes
     * through the switch. Returning true marks a key handled, and only the default case passes
     * keys on to Activity. run is true only for the first ACTION_DOWN of a press, so repeats and
     * releases do not retrigger actions.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public boolean dispatchKeyEvent(KeyEvent key) {
        boolean result = true;
        if (key.getAction() == KeyEvent.ACTION_DOWN) {
            key.getRepeatCount();
        }
        boolean run = ((key.getRepeatCount() == 0) && (key.getAction() == KeyEvent.ACTION_DOWN));

        int keyCode = key.getKeyCode();
        if (debug)
            Log.d("Quasar MainActivity", "keyCode : " + String.valueOf(keyCode));
        if (mainLayout.getChildCount() != 0) {
            if (playerController != null && playerController.handleKeyEvent(key))
                return result;
            if (plateView != null && plateView.handleKey(key))
                return result;
        }
        if (mediaController != null && mediaController.handleKey(key))
            return result;

        switch (keyCode) {
            // BACK with nothing on mainLayout asks to exit, but only in APKMODE; in any other mode
            // the key is swallowed. With a plate up, BACK only closes the plates and playback
            // keeps running.
            case KeyEvent.KEYCODE_BACK://4
            case KeyEvent.KEYCODE_ESCAPE://111
                if (run) {
                    if ((plateView == null) && (mainLayout.getChildCount()==0) && (playerController == null)) {
                        if (ChannelRegistry.mode == AppLaunchMode.APKMODE) {
                            showExitDialog();
                        }
                    } else {
                        mainLayout.removeAllViews();
                        if (plateView != null)
                            plateView.clearButtons();
                        if (plateView != null)
                            plateView.destroy();
                        plateRoot = null;
                        plateView = null;

                        if (playerController != null)
                            playerController.clearButtons();
                        if (playerController != null)
                            playerController.destroy();
                        playerController = null;
                        playerView = null;
                    }
                }
                break;

            // Channel up. Each ACTION_DOWN whose repeat count is a multiple of 3 steps once, so
            // holding the key steps at repeats 0, 3, 6 and so on. Stepping past the end wraps to
            // index 0: with 10 channels at position 10, index 9 + 1 = 10 wraps to 0.
            case KeyEvent.KEYCODE_DPAD_UP: //19
            case KeyEvent.KEYCODE_PAGE_UP: //92
                if(key.getAction()==KeyEvent.ACTION_DOWN){
                    int count = key.getRepeatCount();
                    if (count%3 == 0) {
                        // Cancels the switch posted by an earlier release, so only the last
                        // release counts.
                        handler.removeMessages(messageCode2);

                        // Nothing is playing (state 0), so the key is consumed and ignored.
                        if (ChannelRegistry.getStates().get(0).state == 0)
                            return result;

                        ContentType servicetype = ChannelRegistry.getStates().get(0).serviceType;
                        int channel = ChannelRegistry.getStates().get(0).position - 1;

                        channel++;
                        if (servicetype == ContentType.ITV ) {
                            List<Channel> chList = ChannelListHolder.getLiveChannels();
                            if(channel >= chList.size()) channel = 0;
                            playItemAt(servicetype, channel);
                        } else if (servicetype == ContentType.VOD) {
                            List<VodItem> vodList = ChannelListHolder.getVodItems();
                            if(channel >= vodList.size()) channel = 0;
                            playItemAt(servicetype, channel);
                        } else if (servicetype == ContentType.SUBITV) {
                            List<Channel> chList = ChannelListHolder.getLiveChannels();
                            if(channel >= chList.size()) channel = 0;
                            playSubItemAt(servicetype, channel);
                        } else if (servicetype == ContentType.SUBVOD) {
                            List<VodItem> vodList = ChannelListHolder.getVodItems();
                            if(channel >= vodList.size()) channel = 0;
                            playSubItemAt(servicetype, channel);
                        } else if (servicetype == ContentType.M3UFILE ) {
                            List<Channel> chList = ChannelListHolder.getLiveChannels();
                            if(channel >= chList.size()) channel = 0;
                            playM3uAt(servicetype, channel);
                        } else if (servicetype == ContentType.IPM3UTV ) {
                            List<Channel> chList = ChannelListHolder.getLiveChannels();
                            if(channel >= chList.size()) channel = 0;
                            playIptvM3uAt(servicetype, channel);
                        }
                    }
                } else {
                    // A release, or any action other than ACTION_DOWN, posts message 2 with the
                    // current 0-based index 500 ms later. The plate calls above only move the
                    // position.
                    int i = ChannelRegistry.getStates().get(0).position - 1;
                    Message msg = handler.obtainMessage(2, i, 0);
                    handler.sendMessageDelayed(msg, 500);
                }
                break;

            // Channel down, mirroring channel up: stepping below index 0 wraps to the last entry,
            // so from position 1 the index 0 - 1 = -1 becomes size - 1.
            case KeyEvent.KEYCODE_DPAD_DOWN: //20
            case KeyEvent.KEYCODE_PAGE_DOWN: //93
                if(key.getAction()==KeyEvent.ACTION_DOWN){
                    int count = key.getRepeatCount();
                    if (count%3 == 0) {
                        handler.removeMessages(messageCode2);

                        if (ChannelRegistry.getStates().get(0).state == 0)
                            return result;

                        ContentType servicetype = ChannelRegistry.getStates().get(0).serviceType;
                        int channel = ChannelRegistry.getStates().get(0).position - 1;

                        channel--;
                        if (servicetype == ContentType.ITV) {
                            List<Channel> chList = ChannelListHolder.getLiveChannels();
                            if (channel < 0) channel = chList.size() - 1;
                            playItemAt(servicetype, channel);
                        } else if (servicetype == ContentType.VOD) {
                            List<VodItem> vodList = ChannelListHolder.getVodItems();
                            if (channel < 0)
                                channel = vodList.size() - 1;
                            playItemAt(servicetype, channel);
                        } else if (servicetype == ContentType.SUBITV) {
                            List<Channel> chList = ChannelListHolder.getLiveChannels();
                            if (channel < 0)
                                channel = chList.size() - 1;
                            playSubItemAt(servicetype, channel);
                        } else if (servicetype == ContentType.SUBVOD) {
                            List<VodItem> vodList = ChannelListHolder.getVodItems();
                            if (channel < 0)
                                channel = vodList.size() - 1;
                            playSubItemAt(servicetype, channel);
                        } else if (servicetype == ContentType.M3UFILE) {
                            List<Channel> chList = ChannelListHolder.getLiveChannels();
                            if (channel < 0)
                                channel = chList.size() - 1;
                            playM3uAt(servicetype, channel);
                        } else if (servicetype == ContentType.IPM3UTV) {
                            List<Channel> chList = ChannelListHolder.getLiveChannels();
                            if (channel < 0)
                                channel = chList.size() - 1;
                            playIptvM3uAt(servicetype, channel);
                        }
                    }
                } else {
                    int i = ChannelRegistry.getStates().get(0).position - 1;
                    Message msg = handler.obtainMessage(2, i, 0);
                    handler.sendMessageDelayed(msg, 500);
                }
                break;

            // ENTER closes any plate, then opens the browser for the current source when its genre
            // has entries, or the main menu when it has none. With no source yet (NONE), the
            // browser opens only if a saved Stalker server has VOD categories. Each dialog opens
            // only while its field is null, so a second press does not stack copies.
            case KeyEvent.KEYCODE_DPAD_CENTER://23
            case KeyEvent.KEYCODE_ENTER://66
                if (run) {
                    if ((plateView != null) || (mainLayout.getChildCount()!=0) || (playerController != null)) {
                        mainLayout.removeAllViews();
                        if (plateView != null)
                            plateView.clearButtons();
                        if (plateView != null)
                            plateView.destroy();
                        plateRoot = null;
                        plateView = null;

                        if (playerController != null)
                            playerController.clearButtons();
                        if (playerController != null)
                            playerController.destroy();
                        playerController = null;
                        playerView = null;
                    }
                    ContentType servicetype = ChannelRegistry.getStates().get(0).serviceType;
                    String genresid = ChannelRegistry.getStates().get(0).genreId;

                    if (servicetype == ContentType.NONE) {
                        int cnt = 0;
                        int i = StalkerClient.getSavedIndex();
                        if (i >= 0) {
                            cnt = StalkerClient.getVodCategories(i).size();
                        }
                        if (cnt > 0) {
                            if (vodDialog == null) {
                                showVodMenu();
                            }
                        } else {
                            if (menuDialog == null) {
                                showMenuPanel(0);
                            }
                        }
                    } else if ((servicetype == ContentType.ITV) || (servicetype == ContentType.VOD)) {

                        int cnt = 0;
                        if (servicetype == ContentType.ITV) {
                            cnt = StalkerClient.getChannelsByGenre(genresid).size();
                        } else if (servicetype == ContentType.VOD) {
                            cnt = StalkerClient.getVodByGenre(genresid).size();
                        }
                        if (cnt > 0) {
                            if (vodDialog == null) {
                                showVodMenu();
                            }
                        } else {
                            if (menuDialog == null) {
                                showMenuPanel(0);
                            }
                        }
                    } else if ((servicetype == ContentType.SUBITV) || (servicetype == ContentType.SUBVOD)) {
                        int cnt = 0;
                        // Catalog.load() runs before the genre lookup on every press that reaches
                        // this branch.
                        Catalog.load();
                        if (servicetype == ContentType.SUBITV) {
                            cnt = Catalog.getChannelsByGenre(genresid).size();
                        } else if (servicetype == ContentType.SUBVOD) {
                            cnt = Catalog.getVodsByGenre(genresid).size();
                        }

                        if (cnt > 0) {
                            if (subtitleDialog == null) {
                                showSubtitleVodMenu();
                            }
                        } else {
                            if (menuDialog == null) {
                                showMenuPanel(0);
                            }
                        }
                    } else if (servicetype == ContentType.M3UFILE ) {

                        PlaylistManager.getCurrentSource();
                        int cnt = PlaylistManager.getListByName(genresid).size();

                        if (cnt > 0) {
                            if (m3uDialog == null) {
                                showM3uMenu();
                            }
                        } else {
                            if (menuDialog == null) {
                                showMenuPanel(0);
                            }
                        }

                    } else if (servicetype == ContentType.IPM3UTV ) {

                        int cnt = PlaylistLoader.getGroupChannels(genresid).size();

                        if (cnt > 0) {
                            if (iptvDialog == null) {
                                showIptvM3uMenu();
                            }
                        } else {
                            if (menuDialog == null) {
                                showMenuPanel(0);
                            }
                        }

                    }
                }
                break;

            // MENU closes the plates and opens the main menu at entry 0 unless it is already open.
            case KeyEvent.KEYCODE_MENU: //82
                if (run) {
                    if ((plateView != null) || (mainLayout.getChildCount()!=0) || (playerController != null)) {
                        mainLayout.removeAllViews();
                        if (plateView != null)
                            plateView.clearButtons();
                        if (plateView != null)
                            plateView.destroy();
                        plateRoot = null;
                        plateView = null;

                        if (playerController != null)
                            playerController.clearButtons();
                        if (playerController != null)
                            playerController.destroy();
                        playerController = null;
                        playerView = null;
                    }
                    if (menuDialog == null) {
                        showMenuPanel(0);
                    }
                }
                break;

            // These media keys and the custom codes 20012 and 20013 end here as handled. Whatever
            // the plates and player above did not take is therefore never passed to Activity.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case 20012:
            case 20013:
                break;

            // INFO and custom key 20000 toggle the detail plate. With no plate up, the detail for
            // slot 0's current item is shown according to its source type; otherwise the plates
            // are closed.
            case KeyEvent.KEYCODE_INFO: //165
            case 20000:
                if (run) {
                    if ((plateView == null) && (mainLayout.getChildCount() == 0) && (playerController == null)) {

                        ContentType servicetype = ChannelRegistry.getStates().get(0).serviceType;
                        String liveId = ChannelRegistry.getStates().get(0).itemId;
                        if ((servicetype == ContentType.ITV) || (servicetype == ContentType.VOD)) {
                            showItemDetail(servicetype, liveId);

                        } else if ((servicetype == ContentType.SUBITV) || (servicetype == ContentType.SUBVOD)) {
                            showSubItemDetail(servicetype, liveId);
                        } else if (servicetype  == ContentType.M3UFILE ) {
                            showM3uDetail(servicetype, liveId);
                        } else if (servicetype  == ContentType.IPM3UTV ) {
                            showIptvM3uDetail(servicetype, liveId);
                        }
                    } else {
                        mainLayout.removeAllViews();
                        if (plateView != null)
                            plateView.clearButtons();
                        if (plateView != null)
                            plateView.destroy();
                        plateRoot = null;
                        plateView = null;

                        if (playerController != null)
                            playerController.clearButtons();
                        if (playerController != null)
                            playerController.destroy();
                        playerController = null;
                        playerView = null;
                    }
                }
                break;

            // Custom key 20002 closes the plates and opens the EPG, but only for the live source
            // types ITV, SUBITV and M3UFILE.
            case 20002:
                if (run) {
                    if ((plateView != null) || (mainLayout.getChildCount() != 0) || (playerController != null)) {
                        mainLayout.removeAllViews();
                        if (plateView != null)
                            plateView.clearButtons();
                        if (plateView != null)
                            plateView.destroy();
                        plateRoot = null;
                        plateView = null;

                        if (playerController != null)
                            playerController.clearButtons();
                        if (playerController != null)
                            playerController.destroy();
                        playerController = null;
                        playerView = null;
                    }
                    //Check if video type for the epg display
                    ContentType servicetype = ChannelRegistry.getStates().get(0).serviceType;
                    if ((servicetype == ContentType.ITV) || (servicetype == ContentType.SUBITV) || (servicetype == ContentType.M3UFILE)) {
                        showEpgDialog();
                    }
                }
                break;

            // Custom keys 20004 and 20011 open the audio track menu, only with an embedded player
            // option and only while something is playing.
            case 20004:
            case 20011:
                if ((run) && ((MediaConfig.loadPlayerOption(this) == PlayerEngine.INTERNAL) ||
                        (MediaConfig.loadPlayerOption(this) == PlayerEngine.INTER_EXTERNAL))){

                    if (ChannelRegistry.getStates().get(0).state == 0)
                        return result;
                    showAudioDialog();
                }
                break;

            case 20010: //record
                if (run) {
                    // A non-zero slot 2 state leads to the stop prompt, and zero leads to the
                    // folder choice.
                    if (ChannelRegistry.getStates().get(2).state != 0x00) {
                        showRecStopDialog();
                    } else {
                        showRecDirDialog();
                    }
                }
                break;

            // Custom key 20022 closes the plates and opens the recent list in a dialog that BACK
            // cannot cancel, with OptionsDialogDismisser as its listener.
            case 20022:
                if (run) {
                    if ((plateView != null) || (mainLayout.getChildCount() !=0 ) || (playerController != null)) {
                        mainLayout.removeAllViews();
                        if (plateView != null)
                            plateView.clearButtons();
                        if (plateView != null)
                            plateView.destroy();
                        plateRoot = null;
                        plateView = null;

                        if (playerController != null)
                            playerController.clearButtons();
                        if (playerController != null)
                            playerController.destroy();
                        playerController = null;
                        playerView = null;
                    }
                    recentMenu = new MainMenuView(MainActivity.this);
                    recentMenuListener = new OptionsDialogDismisser(this);
                    recentMenu.setListener(recentMenuListener);
                    ContentType servicetype = ContentType.RECENT;

                    View view = recentMenu.createView();
                    if (debug)
                        Log.d("Quasar MainActivity",  "getDialogRecentMainItem type: +" + servicetype + "  id: +* genresid: *");
                    recentMenu.showMenu(servicetype);
                    recentDialog = new Dialog(MainActivity.this, R.style.dialog);
                    recentDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    recentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    recentDialog.setContentView(view);
                    recentDialog.setCancelable(false);
                    recentDialog.setOnDismissListener(recentDismissListener);
                    PreferenceStore.showDialog(MainActivity.this, recentDialog);
                    recentDialog.show();

                }

                break;

            // Only keys not listed above reach Activity's own handling, and its result becomes the
            // return value.
            default://
                result = super.dispatchKeyEvent(key);

                break;
        }

        return result;
    }

    /**
     * With a plate up, a touch goes to the player plate and then to Activity. Otherwise it opens
     * the same browser or menu that ENTER would, with two differences: with source NONE and no
     * saved Stalker server nothing opens, and the menu fallback also requires mainLayout to be
     * empty. The event is then passed on to Activity and its result returned. Every touch event,
     * whether down, move or up, takes this path and logs a line.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = true;
        Log.d("Quasar MainActivity", "dispatchTouchEvent ====");
        if ((plateView != null) || (mainLayout.getChildCount() !=0 ) || (playerController != null)) {
            if (playerController != null)
                playerController.handleTouchEvent(event);
            result = super.dispatchTouchEvent(event);
        } else {

            ContentType servicetype = ChannelRegistry.getStates().get(0).serviceType;
            String genresid = ChannelRegistry.getStates().get(0).genreId;

            if (servicetype == ContentType.NONE) {
                int cnt = 0;
                final int i = StalkerClient.getSavedIndex();
                if (i >= 0) {
                    cnt = StalkerClient.getVodCategories(i).size();

                    if (cnt > 0) {
                        if (vodDialog == null) {
                            showVodMenu();
                        }
                    } else {
                        if ((mainLayout.getChildCount() == 0) && (menuDialog == null)) {
                            showMenuPanel(0);
                        }
                    }
                }
            } else if ((servicetype == ContentType.ITV) || (servicetype == ContentType.VOD)) {
                int cnt = 0;
                if (servicetype == ContentType.ITV) {
                    cnt = StalkerClient.getChannelsByGenre(genresid).size();
                } else if (servicetype == ContentType.VOD) {
                    cnt = StalkerClient.getVodByGenre(genresid).size();
                }

                if (cnt > 0) {
                    if (vodDialog == null) {
                        showVodMenu();
                    }
                } else {

                    if ((mainLayout.getChildCount() == 0) && (menuDialog == null)) {
                        showMenuPanel(0);
                    }
                }
            } else if ((servicetype == ContentType.SUBITV) || (servicetype == ContentType.SUBVOD)) {

                int cnt = 0;
                Catalog.load();
                if (servicetype == ContentType.SUBITV) {
                    cnt = Catalog.getChannelsByGenre(genresid).size();
                } else if (servicetype == ContentType.SUBVOD) {
                    cnt = Catalog.getVodsByGenre(genresid).size();
                }

                if (cnt > 0) {
                    if (subtitleDialog == null) {
                        showSubtitleVodMenu();
                    }
                } else {
                    if ((mainLayout.getChildCount() == 0) && (menuDialog == null)) {
                        showMenuPanel(0);
                    }
                }
            } else if (servicetype == ContentType.M3UFILE ) {

                PlaylistManager.getCurrentSource();
                int cnt = PlaylistManager.getListByName(genresid).size();

                if (cnt > 0) {
                    if (m3uDialog == null) {
                        showM3uMenu();
                    }
                } else {
                    if ((mainLayout.getChildCount() == 0) && (menuDialog == null)) {
                        showMenuPanel(0);
                    }
                }

            } else if (servicetype == ContentType.IPM3UTV ) {

                int cnt = PlaylistLoader.getGroupChannels(genresid).size();

                if (cnt > 0) {
                    if (iptvDialog == null) {
                        showIptvM3uMenu();
                    }
                } else {
                    if ((mainLayout.getChildCount() == 0) && (menuDialog == null)) {
                        showMenuPanel(0);
                    }
                }

            }

            result = super.dispatchTouchEvent(event);
        }
        return result;
    }


    /**
     * Sets up a full-screen window without a title bar. It then binds the three layouts, creates
     * the clients and attaches their listeners, and hands ChannelRegistry the context. Next it
     * registers both receivers, loads the saved server lists and starts SubclassLoader. It turns
     * on Wi-Fi when no MAC is known, schedules message 9 and creates the ad objects. The static
     * callbacks for the launchers and the EPG view are installed last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so both come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        Log.d("Quasar MainActivity", " =========== onCreate ================ ");

        mainLayout = (LinearLayout) findViewById(R.id.iplatelayout);
        recInfoLayout = (LinearLayout) findViewById(R.id.recinfolayout);
        streamLayout = (LinearLayout) findViewById(R.id.streamview);
        // instance is set before any handler message is posted, so message 9, one second later,
        // already finds this activity.
        instance = this;
        stalkerClient = new StalkerClient(MainActivity.this);
        catalog = new Catalog(MainActivity.this);
        playlistManager = new PlaylistManager(MainActivity.this);
        PlayerEventListener playerEventListener = new PlayerEventListener(this);
        if (stalkerClient != null)
            stalkerClient.setPlayerEventListener(playerEventListener);

        CommandListener commandListener = new CommandListener(this);
        if (catalog != null)
            catalog.setListener(commandListener);

        FinishBroadcastListener finishBroadcastListener = new FinishBroadcastListener(this);
        if (playlistManager != null)
            playlistManager.setListener(finishBroadcastListener);
        playlistLoader = new PlaylistLoader(MainActivity.this);
        FinishOrAdListener finishOrAdListener = new FinishOrAdListener(this);
        if (playlistLoader != null)
            playlistLoader.setStatusListener(finishOrAdListener);

        ChannelRegistry.setContext(MainActivity.this);
        plateRoot = null;
        playerController = null;
        playerView = null;
        PlaybackState.dispatch(LifecycleEvent.ONCREATE);
        lastCheckTime = new Date().getTime() / 1000;
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intent.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
        intent.addAction(Intent.ACTION_MEDIA_NOFS);
        intent.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intent.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        intent.addAction(Intent.ACTION_MEDIA_EJECT);
        intent.addAction(Intent.ACTION_MEDIA_REMOVED);
        intent.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // The media broadcasts carry a file: data uri, so the filter needs the file scheme;
        // without it none of these actions would match.
        intent.addDataScheme("file");
        this.registerReceiver(mediaReceiver, intent);

        IntentFilter filter = new IntentFilter("com.qualevik.stalker.intent.action.MAINICONVIEW");
        filter.addAction("com.qualevik.stalker.intent.action.MAINICONVIEWHIDE");
        filter.addAction("com.qualevik.stalker.intent.action.GETSERVERITM");
        filter.addAction("com.qualevik.stalker.intent.action.STATRECORD");
        filter.addAction("com.qualevik.stalker.intent.action.STARTEPGVIEW");
        filter.addAction("com.qualevik.stalker.intent.action.SETAUDIO");
        filter.addAction("com.qualevik.stalker.intent.action.SHOWIPLATE");
        filter.addAction("com.qualevik.stalker.intent.action.GETTRACKINFO");
        filter.addAction("com.qualevik.stalker.intent.action.STARTSERVERFAV");
        filter.addAction("com.qualevik.stalker.intent.action.STARTSERVERREINFO");
        filter.addAction("daon.stalker.intent.action.SCREEN_ON");
        filter.addAction("daon.stalker.intent.action.SCREEN_OFF");
        filter.addAction("daon.stalker.intent.action.STARTEDRECORD");
        filter.addAction("daon.stalker.intent.action.STOPPEDRECORD");
        filter.addAction("com.qualevik.stalker.intent.action.ACCESSDENY");
        filter.addAction("daon.stalker.intent.action.RELOADCHLIST");
        filter.addAction("daon.stalker.intent.action.M3URELOADCHLIST");
        filter.addAction("com.qualevik.stalker.intent.action.STARTM3USERVERREINFO");
        filter.addAction("daon.stalker.intent.action.M3UFILERELOADCHLIST");

        // From Android 13 the receiver can be registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mainReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mainReceiver, filter);
        }
        registered = true;
        stalkerServers = new StalkerServerList(MainActivity.this);
        stalkerServers.loadServers(MainActivity.this);
        m3uServers = new ChannelStore(MainActivity.this);
        m3uServers.loadChannels(MainActivity.this);
        connectionConfig = null;
        MediaConfig.initBasePath(MainActivity.this);
        SubclassLoader.getInstance().start();

        downloadUrl = null;

        String strMac = PreferenceStore.getString(MainActivity.this, "STALKERMAC", "");
        // When no Stalker MAC is stored and none can be read from the device, Wi-Fi is switched
        // on.
        if (strMac.isEmpty() && NetworkUtils.getMacAddress(MainActivity.this, true) == null)
            NetworkUtils.enableWifi(MainActivity.this);

        // The first handler work after startup, posted one second after onCreate.
        handler.sendEmptyMessageDelayed(messageCode9, 1000);
        rewardedAdManager = new RewardedAdManager(MainActivity.this);
        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        networkMonitor = new NetworkMonitor(MainActivity.this);
        VodPlayerLauncher.playerCallback = new AdPlaybackCallback(this);
        SubtitleVodPlayerLauncher.playerController = new MediaItemCallback(this);
        M3uFilePlayerLauncher.setPlaybackCallback(new AdTimerCallback(this));
        M3uBrowserView.loadCallback = new AdCallback(this);
        EpgView.setPlayerListener(new PlaylistCallback(this));
    }

    /**
     * releaseAll runs after super.onDestroy and tears down the clients, receivers and views built
     * in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("Quasar MainActivity", " =========== onDestroy =========== ");
        releaseAll();
    }

    /**
     * While something plays, stop() returns the position, which is kept in slot 0's
     * resumePosition, and the embedded player and all plates are torn down. Slot 0's state is left
     * as it is, so onResume can restart the stream; the external player view is not touched here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Quasar MainActivity", " =========== onPause ================ ");
        PlaybackState.dispatch(LifecycleEvent.PAUSE);
        if (ChannelRegistry.getStates().get(0).state != 0) {
            if (mediaController != null)
                ChannelRegistry.getStates().get(0).resumePosition = mediaController.stop();
            if (mediaController != null)
                MediaPlayerController.setStateListener((BufferingListener)null);
            mediaController = null;
            mediaControllerView = null;
            streamLayout.removeAllViews();
            mainLayout.removeAllViews();
            if (plateView != null)
                plateView.clearButtons();
            if (plateView != null)
                plateView.destroy();
            plateView = null;
            plateRoot = null;

            if (playerController != null)
                playerController.clearButtons();
            if (playerController != null)
                playerController.destroy();
            playerController = null;
            playerView = null;
        }

    }

    /**
     * Restarts the embedded stream at the saved url and resumePosition when the slot 0 state is
     * not 0 and the option is INTERNAL or INTER_EXTERNAL. With any external option nothing
     * restarts here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Quasar MainActivity", " =========== onResume ================ ");
        if (debug) {
            Log.d("Quasar MainActivity", " =========== onResume ================ ");
            Log.d("Quasar MainActivity", " =========== Build.CPU_ABI : " + Build.CPU_ABI);
            Log.d("Quasar MainActivity", " =========== Build.CPU_ABI2 : " + Build.CPU_ABI2);
            Log.d("Quasar MainActivity", " =========== Build.CPU_ABI2 : " + Build.BOARD);
            Log.d("Quasar MainActivity", " =========== Build.BRAND : " + Build.BRAND);
            Log.d("Quasar MainActivity", " =========== Build.DEVICE : " + Build.DEVICE);
            Log.d("Quasar MainActivity", " =========== Build.FINGERPRINT : " + Build.FINGERPRINT);
            Log.d("Quasar MainActivity", " =========== Build.HARDWARE : " + Build.HARDWARE);
            Log.d("Quasar MainActivity", " =========== Build.HOST : " + Build.HOST);
            Log.d("Quasar MainActivity", " =========== Build.ID : " + Build.ID);
            Log.d("Quasar MainActivity", " =========== Build.MANUFACTURER : " + Build.MANUFACTURER);
            Log.d("Quasar MainActivity", " =========== Build.MODEL : " + Build.MODEL);
            Log.d("Quasar MainActivity", " =========== Build.PRODUCT : " + Build.PRODUCT);
            Log.d("Quasar MainActivity", " =========== Build.SERIAL : " + Build.SERIAL);
            Log.d("Quasar MainActivity", " =========== Build.TIME : " + Build.TIME);
            Log.d("Quasar MainActivity", " =========== Build.TYPE : " + Build.TYPE);
            Log.d("Quasar MainActivity", " =========== Build.USER : " + Build.USER);
            Log.d("Quasar MainActivity", " =========== Build.RELEASE : " + Build.VERSION.RELEASE);
            Log.d("Quasar MainActivity", " =========== Build.CODENAME : " + Build.VERSION.CODENAME);
            Log.d("Quasar MainActivity", " =========== Build.SDK_INT : " + Build.VERSION.SDK_INT);

        }
        PlaybackState.dispatch(LifecycleEvent.RESUME);
        if (ChannelRegistry.getStates().get(0).state != 0 && ((MediaConfig.loadPlayerOption(this) == PlayerEngine.INTERNAL) ||
                (MediaConfig.loadPlayerOption(this) == PlayerEngine.INTER_EXTERNAL))) {
            showStreamPlay(ChannelRegistry.getStates().get(0).url, ChannelRegistry.getStates().get(0).resumePosition);
        }
    }

    /**
     * Broadcasts ADVIEWRESUME, then checks the refresh interval in seconds. With lastCheckTime
     * 10000 and now 11900, the gap is 1900 >= 1800, so message 15 is posted 2 s later, replacing
     * any pending one, and lastCheckTime becomes 11900.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("Quasar MainActivity", " =========== onStart ================ ");

        sendBroadcast(new Intent("com.qualevik.stalker.intent.action.ADVIEWRESUME"));
        long curTime = new Date().getTime();
        curTime = curTime / 1000;
        long diffTime = curTime - lastCheckTime;
        if (diffTime >= refreshIntervalSec) {
            handler.removeMessages(messageCode15);
            handler.sendEmptyMessageDelayed(messageCode15, 2000);
            lastCheckTime = new Date().getTime() / 1000;
        }
        PlaybackState.dispatch(LifecycleEvent.START);
    }

    /**
     * Mirrors onStart: STOP goes to PlaybackState and ADVIEWPAUSE is broadcast.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("Quasar MainActivity", " =========== onStop =========== ");
        PlaybackState.dispatch(LifecycleEvent.STOP);
        sendBroadcast(new Intent("com.qualevik.stalker.intent.action.ADVIEWPAUSE"));

    }
}

/*
 * Runs the activity's main-thread message loop, dispatching on msg.what to playback, recording,
 * EPG banner, key check, playlist loading, update and ad steps. Several steps post messages back
 * to this handler: 9 schedules 16, 16 starts a version check or schedules 5, and 5 retries every 2
 * seconds until a network and MAC address are present. 11 posts 6 once the key init succeeds, and
 * 12 posts 10 to close the activity. Shared state lives in the activity, in static MainActivity
 * fields and in static registries; registry slot 0 holds the current channel and slot 2 a copy
 * used for recording. Every message is dropped once the playback state reports DESTROY.
 */
package com.qualevik.quasar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import com.qualevik.quasar.data.ChannelListHolder;
import com.qualevik.quasar.data.PlaybackState;
import com.qualevik.quasar.media.MediaConfig;
import com.qualevik.quasar.util.NetworkUtils;
import com.qualevik.quasar.util.ServiceChecker;
import com.qualevik.quasar.vod.CustomToast;
import com.qualevik.subclass.utils.InitParm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MainMessageHandler extends Handler {
  final MainActivity activity;

  MainMessageHandler(MainActivity activity) {
    // The no-argument Handler constructor binds to the looper of the thread that creates this
    // object, so messages run on that thread.
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    Map<String, String> data;
    // After DESTROY, every message is ignored, including delayed self-posted retries, which also
    // ends the retry loops below.
    if (PlaybackState.getState() == LifecycleEvent.DESTROY) {
      return;
    }

    switch (msg.what) {
      // Resumes the channel index saved by StalkerClient; a negative saved index means there is
      // nothing to resume.
      case 0:
        if (StalkerClient.getSavedIndex() >= 0 && MainActivity.instance != null) {
          MainActivity.instance.resumePlayback(StalkerClient.getSavedIndex());
        }
        break;
      case 1:
        // msg.obj must be a map with a PATH entry; only PATH is played, while TITLE and THUMNAIL
        // are just logged.
        data = (Map<String, String>) msg.obj;
        Log.d("Quasar MainActivity", "mHandler PLAYVIDEO path : " + data.get("PATH"));
        Log.d("Quasar MainActivity", "mHandler PLAYVIDEO TITLE : " + data.get("TITLE"));
        Log.d("Quasar MainActivity", "mHandler PLAYVIDEO TITLE : " + data.get("THUMNAIL"));
        activity.playUrl(data.get("PATH"));
        break;
      case 2:
        // Replays item msg.arg1 from the loaded lists using the service type, server index and
        // genre id of the current channel in slot 0, then opens the matching detail view for that
        // channel's item id.
        int idx = msg.arg1;
        ContentType serviceType = ChannelRegistry.getChannels().get(0).serviceType;
        int index = ChannelRegistry.getChannels().get(0).serverIndex;
        String path = ChannelRegistry.getChannels().get(0).genreId;

        List<Channel> iptvChannels = ChannelListHolder.getLiveChannels();
        List<VodItem> vodChannels = ChannelListHolder.getVodItems();
        // Nothing happens when both lists are empty. Each branch also needs its own list to be
        // non-empty: the live list for ITV, SUBITV, IPM3UTV and M3UFILE, and the VOD list for VOD
        // and SUBVOD. Other types do nothing.
        if (iptvChannels.size() != 0 || vodChannels.size() != 0) {
          if (serviceType != ContentType.ITV) {
            if (serviceType != ContentType.VOD) {
              if (serviceType != ContentType.SUBITV) {
                if (serviceType != ContentType.SUBVOD) {
                  if (serviceType != ContentType.IPM3UTV) {
                    if (serviceType == ContentType.M3UFILE && iptvChannels.size() != 0) {
                      // An index past the end is clamped to the last entry: with 5 channels, idx 7
                      // plays index 4.
                      new M3uFilePlayerLauncher(this.activity).playFromList(serviceType, index, iptvChannels, idx >= iptvChannels.size() ? iptvChannels.size() - 1 : idx, path);
                      String cid = ChannelRegistry.getChannels().get(0).itemId;
                      MainActivity.openM3uDetail(this.activity, serviceType, cid);
                    }
                  } else if (iptvChannels.size() != 0) {
                    // IPM3UTV replays through the browser view rather than the file launcher, then
                    // opens the IPTV M3U detail.
                    new M3uBrowserView(this.activity).playChannel(serviceType, index, iptvChannels, idx >= iptvChannels.size() ? iptvChannels.size() - 1 : idx, path);
                    String cid = ChannelRegistry.getChannels().get(0).itemId;
                    MainActivity.openIptvM3uDetail(this.activity, serviceType, cid);
                  }
                } else if (vodChannels.size() != 0) {
                  // SUBVOD clamps against the VOD list, while SUBITV below clamps against the live
                  // list; both use the same launcher and detail view.
                  new SubtitleVodPlayerLauncher(this.activity).playItemWithGenre(serviceType, index, iptvChannels, vodChannels, idx >= vodChannels.size() ? vodChannels.size() - 1 : idx, path);
                  String cid = ChannelRegistry.getChannels().get(0).itemId;
                  MainActivity.openSubItemDetail(this.activity, serviceType, cid);
                }
              } else if (iptvChannels.size() != 0) {
                new SubtitleVodPlayerLauncher(this.activity).playItemWithGenre(serviceType, index, iptvChannels, vodChannels, idx >= iptvChannels.size() ? iptvChannels.size() - 1 : idx, path);
                String cid = ChannelRegistry.getChannels().get(0).itemId;
                MainActivity.openSubItemDetail(this.activity, serviceType, cid);
              }
            } else if (vodChannels.size() != 0) {
              // VOD and ITV share VodPlayerLauncher and openItemDetail, and differ only in which
              // list bounds the index.
              new VodPlayerLauncher(this.activity).playItemWithGenre(serviceType, index, iptvChannels, vodChannels, idx >= vodChannels.size() ? vodChannels.size() - 1 : idx, path);
              String cid = ChannelRegistry.getChannels().get(0).itemId;
              MainActivity.openItemDetail(this.activity, serviceType, cid);
            }
          } else if (iptvChannels.size() != 0) {
            new VodPlayerLauncher(this.activity).playItemWithGenre(serviceType, index, iptvChannels, vodChannels, idx >= iptvChannels.size() ? iptvChannels.size() - 1 : idx, path);
            String cid = ChannelRegistry.getChannels().get(0).itemId;
            MainActivity.openItemDetail(this.activity, serviceType, cid);
          }
        }
        break;
      case 3:
        // Starts recording the current channel; msg.obj is the target directory.
        String recDir = (String) msg.obj;

        if (MainActivity.debug) {
          Log.i("Quasar MainActivity", "MESSAGE RECORDSTART------------");
        }

        // Slot 2 receives a field-by-field copy of slot 0, so the recording keeps its own channel
        // data if slot 0 later moves to another channel.
        ChannelRegistry.getChannels().get(2).serviceType
                = ChannelRegistry.getChannels().get(0).serviceType;
        ChannelRegistry.getChannels().get(2).itemId
                = ChannelRegistry.getChannels().get(0).itemId;
        ChannelRegistry.getChannels().get(2).name
                = ChannelRegistry.getChannels().get(0).name;
        ChannelRegistry.getChannels().get(2).url
                = ChannelRegistry.getChannels().get(0).url;
        ChannelRegistry.getChannels().get(2).genreId
                = ChannelRegistry.getChannels().get(0).genreId;
        ChannelRegistry.getChannels().get(2).serverIndex
                = ChannelRegistry.getChannels().get(0).serverIndex;
        ChannelRegistry.getChannels().get(2).sourceUrl
                = ChannelRegistry.getChannels().get(0).sourceUrl;
        ChannelRegistry.getChannels().get(2).position
                = ChannelRegistry.getChannels().get(0).position;

        // While the file name is formatted, the default locale is switched to the first available
        // English one, because SimpleDateFormat without a locale uses the default. The previous
        // locale is restored afterwards.
        Locale saveLocale = Locale.getDefault();
        Locale[] locales = Locale.getAvailableLocales();
        for (int i = 0; i < locales.length; i++) {
          if (locales[i].getISO3Language().equals("eng")) {
            Locale.setDefault(locales[i]);
            break;
          }
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy_MM_dd HH_mm");
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        String curDate = fmt.format(new Date(time));
        // The name is the formatted time, a space, the channel name and .ts; for example, a
        // channel named News started at 21:05 gives a name ending in 21_05 News.ts.
        String recName = curDate + " " + ChannelRegistry.getChannels().get(2).name + ".ts";

        ChannelRegistry.getChannels().get(2).recordName = recName;
        ChannelRegistry.getChannels().get(2).recordDir = recDir;

        Locale.setDefault(saveLocale);

        ServiceChecker.isServiceRunning(this.activity, "com.qualevik.quasar.rec.RecService");

        // Recording runs in DaonService, which is started with an explicit class. PATH is the
        // copied channel URL, and DURATION is sent as 0.
        Intent start_rec_intent = new Intent("daon.stalker.intent.action.STARTRECORD");

        start_rec_intent.putExtra("PATH", ChannelRegistry.getChannels().get(2).url);
        start_rec_intent.putExtra("RECDIR", recDir);
        start_rec_intent.putExtra("RECNAME", recName);
        start_rec_intent.putExtra("DURATION", 0);
        this.activity.startService(start_rec_intent.setClass(this.activity, com.qualevik.quasar.service.DaonService.class));
        break;
      case 4:
        // Refreshes the on-screen info plate for live channel msg.arg1, but only when it is the
        // channel last played and the plate exists.
        int pos = msg.arg1;
        if (this.activity.lastChannelId.equals(ChannelListHolder.getLiveChannels().get(pos).id) && this.activity.plateView != null) {
          Channel channel = (Channel) ChannelListHolder.getLiveChannels().get(pos);
          Calendar nowCalendar = Calendar.getInstance();
          // EPG start and end times are Unix seconds stored as strings, so now is also taken in
          // seconds; values are multiplied by 1000 only to build display Dates.
          long currentTime = nowCalendar.getTimeInMillis() / 1000;
          long currentEndTime = -1L;
          String programInfo = "no Info";
          String programTime = "";
          String nextProgramInfo = "";
          String nextProgramTime = "";
          int progress = 0;

          // Find the programme airing now
          for (int i = 0; i < channel.programs.size(); i++) {
            // Entries whose channelId differs from this channel are skipped in both loops.
            if (channel.id.equals(((EpgEntry) channel.programs.get(i)).channelId)) {
              long programBeginPlus = currentTime - Long.parseLong(((EpgEntry) channel.programs.get(i)).startTime);
              long programEndMinus = Long.parseLong(((EpgEntry) channel.programs.get(i)).endTime) - currentTime;

              // A programme is current when it has started (start <= now) and has not ended (end >
              // now); the first such entry wins.
              if (programBeginPlus >= 0L && programEndMinus > 0L) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date fromDate = new Date(Long.parseLong(((EpgEntry) channel.programs.get(i)).startTime) * 1000);
                Date toDate = new Date(Long.parseLong(((EpgEntry) channel.programs.get(i)).endTime) * 1000);

                long delta = Long.parseLong(((EpgEntry) channel.programs.get(i)).endTime) - Long.parseLong(((EpgEntry) channel.programs.get(i)).startTime);
                if (delta > 0L) {
                  // Progress is the elapsed share in percent: a 3600-second programme 900 seconds
                  // in gives 100 - (2700*100/3600) = 100 - 75 = 25. The delta guard keeps a
                  // zero-length entry from dividing by zero.
                  progress = 100 - (int) ((delta - programBeginPlus) * 100L / delta);
                }

                programInfo = ((EpgEntry) channel.programs.get(i)).title;
                programTime = sdf.format(fromDate) + " ~ " + sdf.format(toDate);
                // The end time is kept so that the second loop can match the programme starting
                // exactly then.
                currentEndTime = Long.parseLong(((EpgEntry) channel.programs.get(i)).endTime);
                break;
              }
            }
          }

          // Find the next programme: the one starting when the current ends, or else the first upcoming one
          for (int i = 0; i < channel.programs.size(); i++) {
            if (channel.id.equals(((EpgEntry) channel.programs.get(i)).channelId)) {
              // With no current programme, the first entry that starts strictly after now and has
              // not ended is shown as next.
              if (currentEndTime == -1L) {
                long programBeginPlus = Integer.parseInt(((EpgEntry) channel.programs.get(i)).startTime) - currentTime;
                long programEndMinus = Integer.parseInt(((EpgEntry) channel.programs.get(i)).endTime) - currentTime;

                if (programBeginPlus <= 0L || programEndMinus <= 0L) {
                  continue;
                }

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date fromDate = new Date(Long.parseLong(((EpgEntry) channel.programs.get(i)).startTime) * 1000);
                Date toDate = new Date(Long.parseLong(((EpgEntry) channel.programs.get(i)).endTime) * 1000);

                nextProgramInfo = ((EpgEntry) channel.programs.get(i)).title;
                nextProgramTime = sdf.format(fromDate) + " ~ " + sdf.format(toDate);
                break;
              }

              // When a current programme exists, only an entry whose start equals its end counts
              // as next; if none matches, both next fields stay empty.
              if (currentEndTime == Long.parseLong(((EpgEntry) channel.programs.get(i)).startTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date fromDate = new Date(Long.parseLong(((EpgEntry) channel.programs.get(i)).startTime) * 1000);
                Date toDate = new Date(Long.parseLong(((EpgEntry) channel.programs.get(i)).endTime) * 1000);

                nextProgramInfo = ((EpgEntry) channel.programs.get(i)).title;
                nextProgramTime = sdf.format(fromDate) + " ~ " + sdf.format(toDate);
                break;
              }
            }
          }

          // When nothing airs now, the plate shows "no Info", an empty time and 0 progress.
          this.activity.plateView.setSvcName(programInfo);
          this.activity.plateView.setSvcTime(programTime);
          this.activity.plateView.setNextSvcName(nextProgramInfo);
          this.activity.plateView.setNextSvcTime(nextProgramTime);
          this.activity.plateView.setProgress(progress);
        }
        break;
      case 5:
        if (MainActivity.logEnabled) {
          Log.i("Quasar MainActivity", "handleMessage  ----------- CHECKNETWORK");
        }
        if (MainActivity.toastEnabled) {
          CustomToast.makeTextWithGravity(this.activity, "Start CHECKNETWORK!!", false);
        }
        // Pending copies of this message are removed first, so at most one delayed network check
        // stays queued.
        this.activity.handler.removeMessages(5);
        if (NetworkUtils.checkNetwork(this.activity)) {
          // Loading starts only when the network is up and a MAC address is found with either flag
          // value; otherwise the check repeats after 2 seconds.
          if (NetworkUtils.checkNetwork(this.activity) && (NetworkUtils.getMacAddress(this.activity, true) != null || NetworkUtils.getMacAddress(this.activity, false) != null)) {
            new InputLoadTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            break;
          }
          this.activity.handler.removeMessages(5);
          this.activity.handler.sendEmptyMessageDelayed(5, 2000L);
        } else {
          this.activity.handler.removeMessages(5);
          this.activity.handler.sendEmptyMessageDelayed(5, 2000L);
        }
        break;
      case 6:
        if (MainActivity.logEnabled) {
          Log.i("Quasar MainActivity", "handleMessage  ----------- GETM3UFILECHANNELLISTSERVER");
        }
        if (MainActivity.toastEnabled) {
          CustomToast.makeTextWithGravity(this.activity, "Start GETM3UFILECHANNELLISTSERVER!!", false);
        }
        if (MainActivity.instance != null) {
          // Fetches from the first Stalker server entry with isInit false, so the list must hold
          // at least one entry. Fields are passed by position: name, portal URL, portal IP, path,
          // MAC address, user, password.
          List<ServerEntry2> servers = StalkerServerList.getServers();

          String name = ((ServerEntry2) servers.get(0)).name;
          String address = ((ServerEntry2) servers.get(0)).portalUrl;
          String basePath = ((ServerEntry2) servers.get(0)).portalIp;
          String token = ((ServerEntry2) servers.get(0)).path;
          String macAddress = NetworkUtils.getMacAddress(this.activity, true);
          String scvid = ((ServerEntry2) servers.get(0)).user;
          String api = ((ServerEntry2) servers.get(0)).password;

          MainActivity.instance.fetchServer(name, address, basePath, token, macAddress, scvid, api, false);
        }
        break;
      case 7:
        if (MainActivity.logEnabled) {
          Log.i("Quasar MainActivity", "handleMessage  ----------- GETM3UCHANNELLISTSERVER");
        }
        if (MainActivity.toastEnabled) {
          CustomToast.makeTextWithGravity(this.activity, "Start GETM3UCHANNELLISTSERVER!!", false);
        }
        if (MainActivity.playlistLoader != null) {
          // Reloads the M3U playlist from the URL of the first ChannelStore entry with isInit
          // false; case 20 makes the same call with isInit true.
          List<ChannelEntry> servers = ChannelStore.getChannels();

          String address = ((ChannelEntry) servers.get(0)).url;

          boolean isInit = false;

          MainActivity.playlistLoader.startLoad(address, isInit);
        }
        break;
      case 8:
        if (MainActivity.logEnabled) {
          Log.i("Quasar MainActivity", "handleMessage  ----------- GETM3UFILECHANNELLISTSERVER");
        }
        if (MainActivity.toastEnabled) {
          CustomToast.makeTextWithGravity(this.activity, "Start GETM3UFILECHANNELLISTSERVER!!", false);
        }
        // Loads the M3U file playlist through playlistManager, only when it is set.
        if (MainActivity.playlistManager != null) {
          MainActivity.playlistManager.loadPlaylist();
        }
        break;
      case 9:
        if (MainActivity.toastEnabled) {
          CustomToast.makeTextWithGravity(this.activity, "STARTDLVIEW!!", false);
        }
        // Shows the loading view once, cancels any pending network check (5), key check (11) and
        // update check (16), then schedules the update check one second later.
        if (this.activity.loadingView == null) {
          MainActivity.showStartLoading(this.activity);
        }
        this.activity.handler.removeMessages(5);
        this.activity.handler.removeMessages(11);
        this.activity.handler.removeMessages(16);
        this.activity.handler.sendEmptyMessageDelayed(16, 1000L);
        break;
      case 10:
        // Releases the activity's resources before finishing it; case 12 posts this message after
        // opening the store page.
        this.activity.releaseAll();
        this.activity.finish();
        break;
      case 11:
        if (MainActivity.logEnabled) {
          Log.i("Quasar MainActivity", "handleMessage  ----------- CHECKEND");
        }
        // With no connection config, the key check falls back to the network check after 2
        // seconds.
        if (this.activity.connectionConfig != null) {
          DownloadKeyInfo downloadKeyInfo = PreferenceStore.loadKeyInfo(this.activity);
          String mediaKey = downloadKeyInfo.path;
          String licenseKey = this.activity.connectionConfig.path;
          String exp = downloadKeyInfo.path;
          long difference = PreferenceStore.keyDifference(exp, this.activity.connectionConfig.address);
          // Any non-zero difference between the stored key info and the config address clears
          // DATAKEY and broadcasts the not-valid message instead of continuing.
          if (difference != 0L) {
            PreferenceStore.saveString(this.activity, "DATAKEY", "");
            Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
            intent.putExtra("DLMSGINT", R.string.apk_notvalid);
            this.activity.sendBroadcast(intent);
            break;
          }
          if (NetworkUtils.checkNetwork(this.activity) && (NetworkUtils.getMacAddress(this.activity, true) != null || NetworkUtils.getMacAddress(this.activity, false) != null)) {
            // The registry is seeded and the media base path set before runInit; the parameters it
            // produces are then loaded back into the registry and tested for the END marker.
            ChannelRegistry.initSeed();
            MediaConfig.initBasePath(this.activity);
            String argu2 = licenseKey;
            MediaConfig.runInit(mediaKey, argu2, "0E67262A67332F226725223433");
            InitParm argu1 = MediaConfig.createInitParm();
            ChannelRegistry.initFromParm(argu1);
            // Finding END counts as success and moves on to the server fetch (6); otherwise
            // DATAKEY is cleared and the not-valid message is broadcast.
            if (ChannelRegistry.containsText("END")) {
              this.activity.handler.sendEmptyMessage(6);
            } else {
              PreferenceStore.saveString(this.activity, "DATAKEY", "");
              Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
              intent.putExtra("DLMSGINT", R.string.apk_notvalid);
              this.activity.sendBroadcast(intent);
            }
          }
        } else {
          this.activity.handler.removeMessages(5);
          this.activity.handler.sendEmptyMessageDelayed(5, 2000L);
        }
        break;
      case 12:
        // Opens this package's store page, ignoring a missing store app, and closes the activity
        // half a second later in both cases.
        Intent goToMarket = new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id=" + this.activity.getPackageName()));
        try {
          this.activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException ignored) {
        }
        this.activity.handler.sendEmptyMessageDelayed(10, 500L);
        break;
      case 13:
        // Broadcasts the close-loading-window action for whichever receiver handles it.
        Intent closeIntent = new Intent("com.qualevik.stalker.intent.action.CLOSELOADINGWINDOW");
        this.activity.sendBroadcast(closeIntent);
        break;
      case 14:
        // Runs only while the activity is started or resumed. A loaded rewarded ad is shown.
        // Otherwise the rewarded ad is reloaded when its state is 2, and a loaded interstitial is
        // shown, followed by a rewarded showAd call; an interstitial that is not ready is loaded.
        if (PlaybackState.getState() == LifecycleEvent.RESUME || PlaybackState.getState() == LifecycleEvent.START) {
          if (MainActivity.logEnabled) {
            Log.d("Quasar MainActivity", "FULLLOADAD   GetReward: " + MainActivity.rewardedAdManager.getCoins());
          }
          if (MainActivity.rewardedAdManager.isAdLoaded()) {
            MainActivity.rewardedAdManager.showAd();
          } else {
            if (MainActivity.rewardedAdManager.getAdState() == 2) {
              MainActivity.rewardedAdManager.loadAd();
            }

            if (MainActivity.interstitialAd.isLoaded()) {
              MainActivity.interstitialAd.show();
              MainActivity.rewardedAdManager.showAd();
            } else {
              if (!MainActivity.interstitialAd.isLoaded()) {
                MainActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
              }
            }
          }
        }
        break;
      case 15:
        // Records the check time in Unix seconds, then shows or loads the interstitial, only while
        // the activity is started or resumed.
        this.activity.lastCheckTime = new Date().getTime() / 1000L;
        if (PlaybackState.getState() == LifecycleEvent.RESUME || PlaybackState.getState() == LifecycleEvent.START) {
          if (MainActivity.interstitialAd.isLoaded()) {
            MainActivity.interstitialAd.show();
          } else {
            if (!MainActivity.interstitialAd.isLoaded()) {
              MainActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
          }
        }
        break;
      case 16:
        long lastTime = PreferenceStore.loadLong(this.activity, "UPDATELASTTIME");

        long curTime = (new Date()).getTime() / 1000L;
        long diffTime = curTime - lastTime;
        // The version check runs only when more than 518400 seconds (six days) have passed since
        // UPDATELASTTIME. For example, five days (432000 s) skips it, and the network check (5)
        // follows in half a second instead.
        if (diffTime > 518400L) {
          new VersionCheckTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
          this.activity.handler.removeMessages(5);
          this.activity.handler.sendEmptyMessageDelayed(5, 500L);
        }
        break;
      case 17:
        // DATAKEY is cleared before the update dialog appears, so the stored key is gone whatever
        // the user picks there.
        PreferenceStore.saveString(this.activity, "DATAKEY", "");
        this.activity.showUpdateDialog();
        break;
      case 18:
        Log.i("Quasar MainActivity", "handleMessage  ----------- GETDATAFROMGITHUB");
        // Starts the zip check when the network is up; otherwise it falls back to the network
        // check (5) after 2 seconds, not to itself.
        if (NetworkUtils.checkNetwork(this.activity)) {
          new ZipCheckTask(this.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
          this.activity.handler.removeMessages(5);
          this.activity.handler.sendEmptyMessageDelayed(5, 2000L);
        }
        break;
      case 19:
        CustomToast.makeText(this.activity, "Memory is low, Getting VOD is stopped !!");
        break;
      case 20:
        if (MainActivity.logEnabled) {
          Log.i("Quasar MainActivity", "handleMessage  ----------- M3UCHECKAPKUPDATE");
        }
        if (MainActivity.toastEnabled) {
          CustomToast.makeTextWithGravity(this.activity, "Start M3UCHECKAPKUPDATE!!", false);
        }
        if (MainActivity.playlistLoader != null) {
          List<ChannelEntry> servers = ChannelStore.getChannels();

          String address = ((ChannelEntry) servers.get(0)).url;

          boolean isInit = true;

          // Same load as case 7 but with isInit true.
          MainActivity.playlistLoader.startLoad(address, isInit);
        }
        break;
      case 21:
        if (MainActivity.logEnabled) {
          Log.i("Quasar MainActivity", "handleMessage  ----------- STALKERCHECKAPKUPDATE");
        }
        if (MainActivity.toastEnabled) {
          CustomToast.makeTextWithGravity(this.activity, "Start STALKERCHECKAPKUPDATE!!", false);
        }
        if (MainActivity.instance != null) {
          List<ServerEntry2> servers = StalkerServerList.getServers();

          String name = ((ServerEntry2) servers.get(0)).name;
          String address = ((ServerEntry2) servers.get(0)).portalUrl;
          String basePath = ((ServerEntry2) servers.get(0)).portalIp;
          String token = ((ServerEntry2) servers.get(0)).path;
          String macAddress = NetworkUtils.getMacAddress(this.activity, true);
          String scvid = ((ServerEntry2) servers.get(0)).user;
          String api = ((ServerEntry2) servers.get(0)).password;

          boolean isInit = true;

          // Same server fetch as case 6 but with isInit true.
          MainActivity.instance.fetchServer(name, address, basePath, token, macAddress, scvid, api, isInit);
        }
        break;
      case 22:
        // Same ad logic as case 14, but it is gated on the rewarded ad state not being 4 or 5
        // instead of on the lifecycle state.
        if (MainActivity.rewardedAdManager.getAdState() != 4 && MainActivity.rewardedAdManager.getAdState() != 5) {
          if (MainActivity.rewardedAdManager.isAdLoaded()) {
            MainActivity.rewardedAdManager.showAd();
          } else {
            if (MainActivity.rewardedAdManager.getAdState() == 2) {
              MainActivity.rewardedAdManager.loadAd();
            }

            if (MainActivity.interstitialAd.isLoaded()) {
              MainActivity.interstitialAd.show();
              MainActivity.rewardedAdManager.showAd();
            } else {
              if (!MainActivity.interstitialAd.isLoaded()) {
                MainActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
              }
            }
          }
        }
        break;
      case 23:
        CustomToast.makeText(this.activity, "Please, Install a recent apk !!");
        break;
    }
  }
}

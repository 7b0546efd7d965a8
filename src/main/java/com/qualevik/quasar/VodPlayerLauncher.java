package com.qualevik.quasar;

import android.animation.Animator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualevik.quasar.data.ChannelListHolder;
import com.qualevik.quasar.data.ContentLoader;
import com.qualevik.quasar.util.NetworkUtils;
import com.qualevik.quasar.vod.GenreAdapter;
import com.qualevik.quasar.media.MediaConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class VodPlayerLauncher {

    /**
     * Delay in milliseconds, 250 as set by the constructor, before the msgCode2 or msgCode3
     * message that showItemList queues for the selected item reaches handler.
     */
    private final int adDelayMs;

    public ScrollMode3 viewState;
    private final int unusedAj;
    /**
     * Static, so one callback is shared by every instance. Each playback method calls onStart
     * before it resolves a new item, createView calls onFail at its end, and every call site
     * checks for null first.
     */
    public static PlayerListener playerCallback;
    private LinearLayout titleLayout;
    private TextView titleText;
    /**
     * The column containers below are looked up in createView. The menu methods switch screens
     * only by setting their visibilities, while mainLayout is moved to bring the visible columns
     * on screen.
     */
    LinearLayout topLayout;
    LinearLayout categoryLayout;
    LinearLayout itemLayout;
    LinearLayout infoLayout;
    /**
     * Shares its column with categoryLayout. When showLayouts is true, showServerInfo shows this
     * one and hides categoryLayout, and the two genre loaders do the reverse.
     */
    LinearLayout categoryServerLayout;
    /**
     * The container that slideMenu animates horizontally; its x is the absolute position passed to
     * slideMenu.
     */
    LinearLayout mainLayout;
    /**
     * Set to GONE at the start of every applyMode and applyModeWithFocus call and by each menu
     * method; only showServerInfo makes it visible again.
     */
    private LinearLayout serverInfoLayout;

    /**
     * Server form fields filled by showServerInfo, either from the selected ServerEntry2 or from
     * PreferenceStore. bindListeners gives the checkbox and the three text fields
     * remoteKeyListener.
     */
    EditText macAddressField;
    EditText urlField;
    CheckBox userCheckBox;
    EditText userField;
    EditText passwordField;
    private LinearLayout saveLayout;
    private TextView expireText;
    /**
     * Holds the bottom button bar. buildMainButtons, buildBackButtons and buildMobButtons each
     * empty it before adding their own buttons, so only the set from the last call shows.
     */
    private LinearLayout buttonLayout;

    LinearLayout interval0Layout;
    private LinearLayout interval1Layout;

    ListView topListView;
    ListView categoryListView;
    ListView itemListView;
    private ImageView serverImage;

    /**
     * Created and given an ad request in createView; destroyView destroys it and sets the field to
     * null.
     */
    AdView adView;
    /**
     * createView puts adView in whichever of these two is visible in the inflated layout, checking
     * the normal one first. It uses BANNER for the normal host and LEADERBOARD for the large one,
     * and makes the normal host visible when neither is.
     */
    private LinearLayout adNormalLayout;
    private LinearLayout adLargeLayout;

    /**
     * Replaced from StalkerClient.getItvGenres(serverIndex) by loadIptvGenres and by loadChannels
     * for ITV; loadChannels reads it for the genre name in the title.
     */
    List iptvGenres;
    /**
     * Set only by loadVodGenres. loadChannels looks up VOD genre names in it, so a VOD genre list
     * must have been loaded before loadChannels runs with a genreId other than "*".
     * showCategoryMenu, showGenreList and showItemList all call the genre loader first.
     */
    List vodGenres;
    private List vodGenreItems;
    /**
     * The channels shown in itemListView. playSelected and showOptionDialog index into it by list
     * position, and loadChannels replaces it on each ITV load.
     */
    List<Channel> channels;
    /**
     * The VOD items shown in itemListView. loadChannels replaces it on each VOD load and only
     * empties it on an ITV load.
     */
    List vodItems;
    /**
     * Snapshots taken at the end of loadChannels. playSelected passes them to ChannelListHolder,
     * and the two positionInCopy methods search them. Because they are separate lists, later
     * changes to channels or vodItems leave them intact.
     */
    List channelsCopy;
    List vodCopy;
    /**
     * Shown by loadVodGenres while StalkerClient.getDownloadState() is 2, and hidden at the start
     * of every applyMode and applyModeWithFocus call.
     */
    ProgressBar progressBar;

    /**
     * Created in the constructor; destroyView removes only msgCode0 messages from it.
     */
    Handler uiHandler;
    /**
     * Tracks which section is open: 0 after createView or resetToTop, 1 for IPTV and 2 for VOD, as
     * set by the menu methods.
     */
    int iptvState;
    int iptvTabIndex;
    int vodTabIndex;
    int menuTabIndex;

    /**
     * Positions in the genre column, taken from the index the genre loaders return for the
     * selected genre id.
     */
    int iptvGenrePos;
    int vodGenrePos;
    /**
     * Positions in the item column. loadChannels resets both to 0, and showItemList sets the one
     * for the loaded type. showOptionDialog reads channelPos as an index into channels.
     */
    int channelPos;
    int vodPos;
    /**
     * Index into StalkerServerList.getServers() and the server argument of the StalkerClient calls
     * that take one, and of each playback record. The constructor and createView set it to 0.
     */
    int serverIndex;
    int genreRowTop;
    int unusedZ;
    /**
     * Id of the item whose detail message showItemList last queued; loadChannels resets both ids
     * to an empty string.
     */
    String lastChannelId;
    String lastVodId;
    /**
     * The serviceType of the last loadChannels call that had a non-null genreId.
     */
    ContentType currentMode;
    /**
     * Stored by loadChannels on every call, including a null value.
     */
    String genreId;
    View rootView;
    View epgRootView;

    /**
     * Created together with epgRootView by showChannelEpg and set to null by clearInfo;
     * updateChannelEpg does nothing while either is null.
     */
    TvDetailInfoView epgView;

    /**
     * iptvAdapter wraps vodItems and channelAdapter wraps channels; loadChannels builds a new one
     * on each load.
     */
    com.qualevik.quasar.vod.VodListAdapter iptvAdapter = null;
    com.qualevik.quasar.vod.ChannelAdapter channelAdapter = null;

    static List channelCache;
    static List vodCache;

    /**
     * Built in the constructor. topKeyListener goes to the top list, remoteKeyListener to the
     * server form, pagingKeyListener to the genre column for both genre types, and
     * focusKeyListener or keyHandler to the item column for channels or VOD items.
     */
    private View.OnKeyListener topKeyListener;
    private View.OnKeyListener catKeyListener;
    private View.OnKeyListener remoteKeyListener;
    private View.OnKeyListener pagingKeyListener;
    private View.OnKeyListener simpleKeyListener;
    private View.OnKeyListener simpleKeyListenerAlt;
    private View.OnKeyListener focusKeyListener;
    private View.OnKeyListener keyHandler;

    /**
     * Click, selection and focus listeners, grouped by list. bindListeners attaches the top group,
     * the genre loaders attach the IPTV and VOD genre groups, and loadChannels attaches the
     * channel and VOD groups. Each focus listener is its own MenuFocusListener2 instance.
     */
    private AdapterView.OnItemClickListener topClickListener = new MenuItemClickListener2(this);
    private AdapterView.OnItemSelectedListener topSelectedListener = new MenuItemSelectedListener2(this);
    private View.OnFocusChangeListener topFocusListener = new MenuFocusListener2(this);

    private AdapterView.OnItemClickListener iptvGenreClickListener = new ChannelItemClickListener2(this);
    /**
     * Unlike the other selection listeners, this one and vodGenreSelectedListener are attached
     * only by applyModeWithFocus, after the loader has cleared the category list's listener. As a
     * result, applyMode leaves that list without a selection listener.
     */
    AdapterView.OnItemSelectedListener iptvGenreSelectedListener = new ChannelItemSelectedListener2(this);
    private View.OnFocusChangeListener iptvGenreFocusListener = new MenuFocusListener2(this);

    private AdapterView.OnItemClickListener vodGenreClickListener = new VodGenreClickListener2(this);
    AdapterView.OnItemSelectedListener vodGenreSelectedListener = new VodGenreSelectedListener2(this);
    private View.OnFocusChangeListener vodGenreFocusListener = new MenuFocusListener2(this);

    private AdapterView.OnItemClickListener genreClickListener = new GenreClickListener(this);
    private AdapterView.OnItemSelectedListener genreSelectedListener = new GenreSelectedListener(this);
    private View.OnFocusChangeListener genreFocusListener = new MenuFocusListener2(this);

    private AdapterView.OnItemClickListener altClickListener = new GenreClickListener(this);
    private AdapterView.OnItemSelectedListener altSelectedListener = new GenreSelectedListener(this);
    private View.OnFocusChangeListener altFocusListener = new MenuFocusListener2(this);

    private AdapterView.OnItemClickListener channelClickListener = new ChannelClickListener(this);
    private AdapterView.OnItemSelectedListener channelSelectedListener = new ChannelSelectedListener(this);
    private View.OnFocusChangeListener channelFocusListener = new MenuFocusListener2(this);

    private AdapterView.OnItemClickListener vodClickListener = new VodClickListener(this);
    private AdapterView.OnItemSelectedListener vodSelectedListener = new VodSelectedListener(this);
    private View.OnFocusChangeListener vodFocusListener = new MenuFocusListener2(this);

    /**
     * Message codes for handler. msgCode2 and msgCode3 carry the selected channel or VOD item from
     * showItemList (arg1 is the list index, arg2 the numeric id). msgCode6 carries a playback from
     * playItem or playItemWithGenre (arg1 is the index, arg2 is 1 for a channel and 0 for VOD).
     * playSelected posts code 1 with the same arguments, and loadVodGenres queues msgCode8 2000 ms
     * ahead.
     */
    private final int msgCode0 = 0;
    private final int msgCode1 = 1;
    private final int msgCode2 = 2;
    private final int msgCode3 = 3;
    private final int msgCode4 = 4;
    private final int msgCode5 = 5;
    private final int msgCode6 = 6;
    private final int msgCode7 = 7;
    private final int msgCode8 = 8;
    /**
     * Receives every message code above. applyMode, loadChannels, showItemList and destroyView
     * remove pending ones so they are not delivered after the screen has changed.
     */
    Handler handler = new UiHandler(this);

    Animator.AnimatorListener showPanelListener = new PanelFadeInListener(this);
    Animator.AnimatorListener hidePanelListener = new PanelFadeOutListener(this);
    Animator.AnimatorListener searchPanelListener = new SearchPanelCloseListener(this);
    Animator.AnimatorListener listModeListener = new ListModeSwitchListener(this);
    
    /**
     * Shared by every button that buildMainButtons, buildBackButtons and buildMobButtons add.
     */
    private View.OnClickListener buttonClickListener = new MenuButtonClickListener(this);

    /**
     * Attached only to the exit button that createView adds to exitbuttonlayout.
     */
    private View.OnClickListener actionClickListener = new ActionButtonClickListener(this);

    /**
     * Registered in createView for the CLOSEWINDOW, ADVIEWRESUME and ADVIEWPAUSE actions and
     * unregistered in destroyView. Context.unregisterReceiver throws IllegalArgumentException for
     * a receiver that is not registered, so each destroyView must follow exactly one createView.
     */
    private BroadcastReceiver controlReceiver = new AdControlReceiver(this, (byte)0);
    /**
     * Set through setCloseListener. playSelected calls close() when the item already in slot 0 is
     * chosen again and the saved player option is INTERNAL or INTER_EXTERNAL.
     */
    WindowCloseListener closeListener;
    Context context;

    SizeListener stalkerListener = new MessageSendListener(this);

    /**
     * Only stores the context and default state. No views exist until createView, so the menu and
     * info methods throw NullPointerException if called first.
     */
    public VodPlayerLauncher(Context context) {
        adDelayMs = 250;
        viewState = ScrollMode3.DEFAULT;
        unusedAj = 0;
        uiHandler = new AdLoadHandler2(this);
        iptvTabIndex = 2;
        vodTabIndex = 2;
        menuTabIndex = 3;
        topKeyListener = new TopKeyListener(this);
        catKeyListener = new CatKeyListener(this);
        remoteKeyListener = new RemoteMenuKeyListener(this);
        pagingKeyListener = new PagingListKeyListener(this);
        simpleKeyListener = new SimpleListKeyListener(this);
        simpleKeyListenerAlt = new SimpleListKeyListenerAlt(this);
        focusKeyListener = new FocusListKeyListener(this);
        keyHandler = new KeyHandler(this);
        this.context = context;
        this.iptvState = 0;
        this.iptvGenrePos = 0;
        this.vodGenrePos = 0;
        this.channelPos = 0;
        this.vodPos = 0;
        this.serverIndex = 0;
        // Starting with empty lists lets the size check in showOptionDialog run before any
        // loadChannels call.
        this.channels = new ArrayList();
        this.vodItems = new ArrayList();
    }

    /**
     * Static bridge for the listener classes. It always passes showLayouts true, so the server
     * form or genre column is also made visible.
     */
    static int applyModeFocused(VodPlayerLauncher launcher, ContentType serviceType, String selectedId) {
        return launcher.applyModeWithFocus(serviceType, selectedId, true);
    }

    /**
     * Works like applyModeWithFocus with showLayouts false, except that it never attaches a
     * selection listener to the category list, which the genre loaders leave cleared. Returns the
     * position of selectedId in the genre list, or 0 for SERVER, for other types, or when the id
     * is not found.
     */
    private int applyMode(ContentType serviceType, String selectedId) {
        int index = 0;
        // Cancels pending msgCode4, msgCode5 and msgCode8 messages from the previous mode, such as
        // the one loadVodGenres queues 2000 ms ahead, before the column is rebuilt.
        handler.removeMessages(msgCode4);
        handler.removeMessages(msgCode5);
        handler.removeMessages(msgCode8);
        progressBar.setVisibility(View.GONE);
        serverInfoLayout.setVisibility(View.GONE);
        if (serviceType == ContentType.SERVER) {
            showServerInfo(false);
        } else if (serviceType == ContentType.ITVGENRES) {
            index = loadIptvGenres(selectedId, false);
        } else if (serviceType == ContentType.VODGENRES) {
            index = loadVodGenres(selectedId, false);
        }
        return index;
    }

    /**
     * With showLayouts true, the server form or genre column is also switched to visible. SERVER
     * ignores selectedId and returns 0.
     */
    private int applyModeWithFocus(ContentType serviceType, String selectedId, boolean showLayouts) {
        int index = 0;
        handler.removeMessages(msgCode4);
        handler.removeMessages(msgCode5);
        handler.removeMessages(msgCode8);
        progressBar.setVisibility(View.GONE);
        serverInfoLayout.setVisibility(View.GONE);
        if (serviceType == ContentType.SERVER) {
            showServerInfo(showLayouts);
        } else if (serviceType == ContentType.ITVGENRES) {
            index = loadIptvGenres(selectedId, showLayouts);
            // Must come after the loader, which ends by setting the listener to null; swapping the
            // two lines would leave the IPTV genre list with no selection listener.
            categoryListView.setOnItemSelectedListener(iptvGenreSelectedListener);
        } else if (serviceType == ContentType.VODGENRES) {
            index = loadVodGenres(selectedId, showLayouts);
            categoryListView.setOnItemSelectedListener(vodGenreSelectedListener);
        }
        return index;
    }

    /**
     * Fills the category list with the IPTV genres of serverIndex and returns the position of
     * selectedGenre, or 0 when it is null or absent. Example: ids [dafav, 10, 20] with
     * selectedGenre "20" return 2, and with "99" return 0.
     */
    private int loadIptvGenres(String selectedGenre, boolean showLayouts) {
        titleText.setText("IPTV");
        if (showLayouts) {
            categoryServerLayout.setVisibility(View.INVISIBLE);
            categoryLayout.setVisibility(View.VISIBLE);
        }
        // Reloaded from StalkerClient on every call for the current serverIndex, so serverIndex
        // must be set before this runs.
        iptvGenres = StalkerClient.getItvGenres(serverIndex);
        int index = 0;
        // Linear search that stops at the first matching id; on reaching the end, the result falls
        // back to 0. The next loop rewrites every flag this loop zeroes.
        while (true) {
            if (index < iptvGenres.size()) {
                ((StreamFolder)iptvGenres.get(index)).flag = 0;
                if (selectedGenre != null && selectedGenre.equals(((StreamFolder)iptvGenres.get(index)).id)) {
                    break;
                }
                index++;
            } else {
                index = 0;
                break;
            }
        }
        // Sets each genre's flag to the number of channels StalkerClient.getChannelsByGenre
        // returns for it, except the genre with id "dafav", which gets 0.
        for (int k = 0; k < iptvGenres.size(); k++) {
            if (!((StreamFolder)iptvGenres.get(k)).id.equals("dafav")) {
                ((StreamFolder)iptvGenres.get(k)).flag = StalkerClient.getChannelsByGenre(((StreamFolder)iptvGenres.get(k)).id).size();
            } else {
                ((StreamFolder)iptvGenres.get(k)).flag = 0;
            }
        }
        // A new adapter on each call, so the list always shows the current iptvGenres.
        GenreAdapter adapter = new GenreAdapter(this.context, iptvGenres);
        categoryListView.setAdapter(adapter);
        categoryListView.setOnItemClickListener(iptvGenreClickListener);
        categoryListView.setOnItemSelectedListener(null);
        categoryListView.setOnFocusChangeListener(iptvGenreFocusListener);
        categoryListView.setOnKeyListener(pagingKeyListener);
        return index;
    }

    /**
     * View.animate() returns the same ViewPropertyAnimator for a view, so the listener and
     * duration set by the first two calls apply to the x animation that the third call starts. A
     * null listener removes one left over from an earlier slide.
     */
    private void slideMenu(float xPos, Animator.AnimatorListener listener, long duration) {
        mainLayout.animate().setListener(listener);
        mainLayout.animate().setDuration(duration);
        mainLayout.animate().x(xPos).start();
    }

    /**
     * Static bridge for the listener classes, with a fixed 500 ms slide.
     */
    static void slideMenuDefault(VodPlayerLauncher launcher, float xPos, Animator.AnimatorListener listener) {
        launcher.slideMenu(xPos, listener, 500L);
    }

    /**
     * Starts playback of entry index from the list loaded in the item column and records it in
     * slot 0 of ChannelRegistry. Nothing happens unless ChannelRegistry.containsText("END") holds.
     * Selecting the entry that slot 0 already describes (same active flag, service type, id, group
     * key and server) does not restart playback.
     */
    static void playSelected(VodPlayerLauncher launcher, ContentType serviceType, int index, String groupId) {
        if (ChannelRegistry.containsText("END")) {
            // Clears the root view's background before any branch runs, even when the same item is
            // selected again or the service type matches no branch.
            launcher.rootView.setBackground(null);
            // ITV and M3UFILE go to the channel branch further down, and VOD, FREEVOD and FREEPRN
            // go to this one; any other type does nothing beyond clearing the background.
            if (serviceType != ContentType.ITV && serviceType != ContentType.M3UFILE) {
                if (serviceType == ContentType.VOD || serviceType == ContentType.FREEVOD || serviceType == ContentType.FREEPRN) {
                    // The same-item test needs all five slot 0 fields to match, genre and server
                    // included, so the same item reached through another genre or server counts as
                    // new.
                    if (ChannelRegistry.getChannels().get(0).state != 0
                            && ChannelRegistry.getChannels().get(0).serviceType == serviceType
                            && ChannelRegistry.getChannels().get(0).itemId.equals(((VodItem) launcher.vodItems.get(index)).id)
                            && ChannelRegistry.getChannels().get(0).genreId.equals(groupId)
                            && ChannelRegistry.getChannels().get(0).serverIndex == launcher.serverIndex) {
                        // same item again: only bring the internal player back
                        if ((MediaConfig.loadPlayerOption(launcher.context) == PlayerEngine.INTERNAL
                                || MediaConfig.loadPlayerOption(launcher.context) == PlayerEngine.INTER_EXTERNAL)
                                && launcher.closeListener != null) {
                            // Playback is not restarted. With other player options, or without a
                            // closeListener, this selection does nothing further.
                            launcher.closeListener.close();
                        }
                    } else {
                        if (playerCallback != null) {
                            playerCallback.onStart();
                        }
                        // vodCopy, not vodItems, goes to ChannelListHolder, so the holder receives
                        // the whole list from the last load.
                        ChannelListHolder.setVodList(launcher.vodCopy);
                        String resolved;
                        if (serviceType == ContentType.VOD) {
                            // A VOD item with an empty directUrl is recorded with url set to a
                            // single space and loaded into ContentLoader. It is then handed to
                            // CreateTvLinkTask with the server index, list index, rawName, id and
                            // the type text "VOD". No handler message is queued on this path.
                            if (((VodItem) launcher.vodItems.get(index)).directUrl.isEmpty()) {
                                ChannelRegistry.getChannels().get(0).state = 1;
                                ChannelRegistry.getChannels().get(0).serviceType = serviceType;
                                ChannelRegistry.getChannels().get(0).itemId = ((VodItem) launcher.vodItems.get(index)).id;
                                ChannelRegistry.getChannels().get(0).name = ((VodItem) launcher.vodItems.get(index)).name;
                                ChannelRegistry.getChannels().get(0).url = " ";
                                ChannelRegistry.getChannels().get(0).genreId = groupId;
                                ChannelRegistry.getChannels().get(0).serverIndex = launcher.serverIndex;
                                // The recorded position is 1-based within vodCopy, not within the
                                // shown list; see vodPositionInCopy.
                                int position = launcher.vodPositionInCopy(index);
                                ChannelRegistry.getChannels().get(0).position = position;
                                ChannelRegistry.getChannels().get(0).serverIndex = launcher.serverIndex;
                                // toUpperCase makes the test case-insensitive, so "lock" or "Lock"
                                // also set locked; any other text clears it.
                                if (((VodItem) launcher.vodItems.get(index)).lock.toUpperCase().equals("LOCK")) {
                                    ChannelRegistry.getChannels().get(0).locked = true;
                                } else {
                                    ChannelRegistry.getChannels().get(0).locked = false;
                                }
                                ContentLoader.load(ChannelRegistry.getChannels().get(0), null, (VodItem) launcher.vodItems.get(index));
                                new CreateTvLinkTask(launcher).execute(new String[]{String.valueOf(launcher.serverIndex), String.valueOf(index), ((VodItem) launcher.vodItems.get(index)).rawName, ((VodItem) launcher.vodItems.get(index)).id, "VOD"});
                                return;
                            }
                            // With a directUrl present, the link is the second space-separated
                            // token of rawName, or the whole rawName when it has no space.
                            // Example: "a b c" gives "b", " v" splits into an empty token and "v"
                            // and gives "v", and "v" gives "v".
                            String[] parts = ((VodItem) launcher.vodItems.get(index)).rawName.split(" ");
                            if (parts.length > 1) {
                                ((VodItem) launcher.vodItems.get(index)).url = parts[1];
                            } else {
                                ((VodItem) launcher.vodItems.get(index)).url = ((VodItem) launcher.vodItems.get(index)).rawName;
                            }
                            resolved = ((VodItem) launcher.vodItems.get(index)).url;
                        } else {
                            // FREEVOD and FREEPRN items play from their stored url unchanged.
                            resolved = ((VodItem) launcher.vodItems.get(index)).url;
                        }
                        // A null link stops here: slot 0 keeps the previous item even though
                        // playerCallback.onStart has already been called.
                        if (resolved != null) {
                            ((VodItem) launcher.vodItems.get(index)).playUrl = resolved;
                            // Message code 1 with arg1 set to the list index and arg2 to 0 for
                            // VOD. sendMessage only queues the message, so if handler's looper
                            // runs on this thread, the message is handled after slot 0 is filled
                            // below.
                            Message message = launcher.handler.obtainMessage(1, index, 0);
                            launcher.handler.sendMessage(message);
                            ChannelRegistry.getChannels().get(0).state = 1;
                            ChannelRegistry.getChannels().get(0).serviceType = serviceType;
                            ChannelRegistry.getChannels().get(0).itemId = ((VodItem) launcher.vodItems.get(index)).id;
                            ChannelRegistry.getChannels().get(0).name = ((VodItem) launcher.vodItems.get(index)).name;
                            ChannelRegistry.getChannels().get(0).url = resolved;
                            ChannelRegistry.getChannels().get(0).genreId = groupId;
                            ChannelRegistry.getChannels().get(0).serverIndex = launcher.serverIndex;
                            int position = launcher.vodPositionInCopy(index);
                            ChannelRegistry.getChannels().get(0).position = position;
                            ChannelRegistry.getChannels().get(0).serverIndex = launcher.serverIndex;
                            if (((VodItem) launcher.vodItems.get(index)).lock.toUpperCase().equals("LOCK")) {
                                ChannelRegistry.getChannels().get(0).locked = true;
                            } else {
                                ChannelRegistry.getChannels().get(0).locked = false;
                            }
                            ContentLoader.load(ChannelRegistry.getChannels().get(0), null, (VodItem) launcher.vodItems.get(index));
                        }
                    }
                }
            } else if (ChannelRegistry.getChannels().get(0).state != 0
                    && ChannelRegistry.getChannels().get(0).serviceType == serviceType
                    && ChannelRegistry.getChannels().get(0).itemId.equals(((Channel) launcher.channels.get(index)).id)
                    && ChannelRegistry.getChannels().get(0).genreId.equals(groupId)
                    && ChannelRegistry.getChannels().get(0).serverIndex == launcher.serverIndex) {
                // same channel again: only bring the internal player back
                if ((MediaConfig.loadPlayerOption(launcher.context) == PlayerEngine.INTERNAL
                        || MediaConfig.loadPlayerOption(launcher.context) == PlayerEngine.INTER_EXTERNAL)
                        && launcher.closeListener != null) {
                    launcher.closeListener.close();
                }
            } else {
                if (playerCallback != null) {
                    playerCallback.onStart();
                }
                // Started for every newly chosen channel, with the server index and channel id,
                // before the link is resolved; it also runs on the catch-up path.
                new UpdateItemTask(launcher).execute(new String[]{String.valueOf(launcher.serverIndex), ((Channel) launcher.channels.get(index)).id});
                // channelsCopy, the full list from the last loadChannels call, goes to
                // ChannelListHolder.
                ChannelListHolder.setList(launcher.channelsCopy);
                String resolved;
                if (serviceType == ContentType.ITV) {
                    // Channels with archiveFlag or catchupFlag equal to "1" take the link-task
                    // path. Slot 0 is written with url set to a single space, and CreateTvLinkTask
                    // receives streamUrl and the type text "TV" where the VOD path passes rawName
                    // and "VOD".
                    if (((Channel) launcher.channels.get(index)).archiveFlag.equals("1") || ((Channel) launcher.channels.get(index)).catchupFlag.equals("1")) {
                        ChannelRegistry.getChannels().get(0).state = 1;
                        ChannelRegistry.getChannels().get(0).serviceType = serviceType;
                        ChannelRegistry.getChannels().get(0).itemId = ((Channel) launcher.channels.get(index)).id;
                        ChannelRegistry.getChannels().get(0).name = ((Channel) launcher.channels.get(index)).name;
                        ChannelRegistry.getChannels().get(0).url = " ";
                        ChannelRegistry.getChannels().get(0).genreId = groupId;
                        int position = launcher.channelPositionInCopy(index);
                        ChannelRegistry.getChannels().get(0).position = position;
                        ChannelRegistry.getChannels().get(0).serverIndex = launcher.serverIndex;
                        if (((Channel) launcher.channels.get(index)).lock.toUpperCase().equals("LOCK")) {
                            ChannelRegistry.getChannels().get(0).locked = true;
                        } else {
                            ChannelRegistry.getChannels().get(0).locked = false;
                        }
                        ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel) launcher.channels.get(index), null);
                        new CreateTvLinkTask(launcher).execute(new String[]{String.valueOf(launcher.serverIndex), String.valueOf(index), ((Channel) launcher.channels.get(index)).streamUrl, ((Channel) launcher.channels.get(index)).id, "TV"});
                        return;
                    }
                    // Other ITV channels take the second space-separated token of streamUrl as
                    // command, or the whole streamUrl when it has no space; command then serves as
                    // the link.
                    String[] parts = ((Channel) launcher.channels.get(index)).streamUrl.split(" ");
                    if (parts.length > 1) {
                        ((Channel) launcher.channels.get(index)).command = parts[1];
                    } else {
                        ((Channel) launcher.channels.get(index)).command = ((Channel) launcher.channels.get(index)).streamUrl;
                    }
                    resolved = ((Channel) launcher.channels.get(index)).command;
                } else {
                    // M3UFILE channels use their command as it is.
                    resolved = ((Channel) launcher.channels.get(index)).command;
                }
                if (resolved != null) {
                    ((Channel) launcher.channels.get(index)).playUrl = resolved;
                    // arg2 of 1 marks a channel; the VOD path uses 0.
                    Message message = launcher.handler.obtainMessage(1, index, 1);
                    launcher.handler.sendMessage(message);
                    ChannelRegistry.getChannels().get(0).state = 1;
                    ChannelRegistry.getChannels().get(0).serviceType = serviceType;
                    ChannelRegistry.getChannels().get(0).itemId = ((Channel) launcher.channels.get(index)).id;
                    ChannelRegistry.getChannels().get(0).name = ((Channel) launcher.channels.get(index)).name;
                    ChannelRegistry.getChannels().get(0).url = resolved;
                    ChannelRegistry.getChannels().get(0).genreId = groupId;
                    int position = launcher.channelPositionInCopy(index);
                    ChannelRegistry.getChannels().get(0).position = position;
                    ChannelRegistry.getChannels().get(0).serverIndex = launcher.serverIndex;
                    if (((Channel) launcher.channels.get(index)).lock.toUpperCase().equals("LOCK")) {
                        ChannelRegistry.getChannels().get(0).locked = true;
                    } else {
                        ChannelRegistry.getChannels().get(0).locked = false;
                    }
                    ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel) launcher.channels.get(index), null);
                }
            }
        }
    }

    // 1-based position of the selected channel within the unfiltered copy of the list
    private int channelPositionInCopy(int index) {
        int position = index + 1;
        // When both lists have the same size, the shown index is used as is. Otherwise the first
        // entry in channelsCopy with the same id gives the position, and if none has it the result
        // stays index + 1. Example: channels holding only id "7" at index 0, with copy ids "3",
        // "5", "7", gives 3.
        if (channelsCopy.size() != channels.size()) {
            for (int k = 0; k < channelsCopy.size(); k++) {
                if (((Channel) channels.get(index)).id.equals(((Channel) channelsCopy.get(k)).id)) {
                    position = k + 1;
                    break;
                }
            }
        }
        return position;
    }

    // 1-based position of the selected VOD item within the unfiltered copy of the list
    private int vodPositionInCopy(int index) {
        int position = index + 1;
        // Same rule for VOD items. Index 2 with equal sizes gives 3; with unequal sizes, the
        // result is one more than the position of the first vodCopy entry with the same id.
        if (vodCopy.size() != vodItems.size()) {
            for (int k = 0; k < vodCopy.size(); k++) {
                if (((VodItem) vodItems.get(index)).id.equals(((VodItem) vodCopy.get(k)).id)) {
                    position = k + 1;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Rebuilds the info panel for a VOD item. clearInfo also drops epgView, so later
     * updateChannelEpg calls do nothing until showChannelEpg runs again.
     */
    static void showVodInfo(VodPlayerLauncher launcher, VodItem item) {
        launcher.clearInfo();
        launcher.infoLayout.removeAllViews();
        // A new VodInfoView is added only while the info panel is visible; otherwise the panel
        // stays empty. The -1, -1 layout params are MATCH_PARENT for both width and height.
        if (launcher.infoLayout.getVisibility() == View.VISIBLE) {
            VodInfoView infoView = new VodInfoView(launcher.context);
            View view = infoView.createView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            launcher.infoLayout.addView(view, params);
            // Each null field is skipped, so its setter is simply not called.
            if (item.poster != null) {
                infoView.setPoster(item.poster);
            }
            if (item.name != null) {
                infoView.setTitle(item.name);
            }
            if (item.description != null) {
                infoView.setDescription(item.description);
            }
            if (item.details != null) {
                infoView.setDetails(item.details);
            }
        }
    }

    /**
     * Shows the server form for serverIndex. With a ServerEntry2 at that index the form comes from
     * it; otherwise it comes from the PreferenceStore keys STALKERURL, STALKEREXPIRE, CHECKBOX,
     * STALKERUSER and STALKERPWD.
     */
    private void showServerInfo(boolean showLayouts) {
        titleText.setText("SERVER");
        if (showLayouts) {
            categoryServerLayout.setVisibility(View.VISIBLE);
            categoryLayout.setVisibility(View.INVISIBLE);
        }
        new StalkerServerList(context);
        List servers = StalkerServerList.getServers();
        boolean checked;
        // A null server list, or a serverIndex at or past its end, selects the PreferenceStore
        // branch.
        if (servers != null && serverIndex < servers.size()) {
            // null, an empty string and the literal text "null" all count as no expiry time. In
            // that case aux is shown if it is non-empty, otherwise expireText keeps
            // whatever it held.
            if (((ServerEntry2)servers.get(serverIndex)).extra != null
                    && !((ServerEntry2)servers.get(serverIndex)).extra.isEmpty()
                    && !((ServerEntry2)servers.get(serverIndex)).extra.equals("null")) {
                // extra holds seconds since the epoch. Integer.parseInt limits it to the int
                // range and throws NumberFormatException on anything non-numeric. Multiplying by
                // 1000L makes the product a long, so the millisecond value cannot overflow.
                long expireTime = Integer.parseInt(((ServerEntry2)servers.get(serverIndex)).extra);
                // A parsed 0 shows the fixed text below instead of a formatted time. Any other
                // value is formatted in the default time zone; for example, "3600" becomes
                // 3,600,000 ms after the epoch.
                if (expireTime != 0L) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = new Date(expireTime * 1000L);
                    expireText.setText("Until " + format.format(date));
                } else {
                    expireText.setText("Until 0000-00-00 00:00");
                }
            } else if (!((ServerEntry2)servers.get(serverIndex)).aux.isEmpty()) {
                expireText.setText(((ServerEntry2)servers.get(serverIndex)).aux);
            }
            // The MAC field is refilled on each call from NetworkUtils.getMacAddress(context,
            // true), and its trimmed text is later embedded in the help text.
            macAddressField.setEnabled(true);
            macAddressField.setText(NetworkUtils.getMacAddress(context, true));
            urlField.setText(((ServerEntry2)servers.get(serverIndex)).portalUrl);
            urlField.setEnabled(true);
            // An empty stored user only sets the hint, so any text the field already holds stays.
            // The password field follows the same rule.
            if (((ServerEntry2)servers.get(serverIndex)).user.isEmpty()) {
                userField.setHint("USER");
            } else {
                userField.setText(((ServerEntry2)servers.get(serverIndex)).user);
            }
            if (((ServerEntry2)servers.get(serverIndex)).password.isEmpty()) {
                passwordField.setHint("PASSWORD");
            } else {
                passwordField.setText(((ServerEntry2)servers.get(serverIndex)).password);
            }
            checked = ((ServerEntry2)servers.get(serverIndex)).enabled;
        } else {
            String storedUrl = PreferenceStore.getString(context, "STALKERURL", "");
            urlField.setText(storedUrl);
            urlField.setEnabled(true);
            String storedExpire = PreferenceStore.getString(context, "STALKEREXPIRE", "");
            if (!storedExpire.isEmpty()) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Unlike the server branch, 0 is not treated specially here, and any non-numeric
                // text makes Integer.parseInt throw NumberFormatException.
                Date date = new Date(Integer.parseInt(storedExpire) * 1000L);
                expireText.setText("Until " + format.format(date));
            } else {
                expireText.setText("Until : ");
            }
            macAddressField.setEnabled(true);
            macAddressField.setText(NetworkUtils.getMacAddress(context, true));
            checked = PreferenceStore.getBoolean(context, "CHECKBOX");
            if (PreferenceStore.getString(context, "STALKERUSER", "").isEmpty()) {
                userField.setHint("USER");
            } else {
                userField.setText(PreferenceStore.getString(context, "STALKERUSER", ""));
            }
            if (PreferenceStore.getString(context, "STALKERPWD", "").isEmpty()) {
                passwordField.setHint("PASSWORD");
            } else {
                passwordField.setText(PreferenceStore.getString(context, "STALKERPWD", ""));
            }
        }
        // setChecked runs before this call's new listener is attached. It therefore fires only a
        // UserCheckChangeListener left by an earlier showServerInfo call, and none on the first
        // call.
        userCheckBox.setChecked(checked);
        LinearLayout userLayout = rootView.findViewById(R.id.usercheck);
        // Each call attaches fresh UserCheckChangeListener and StalkerSaveClickListener objects,
        // replacing the previous ones.
        userCheckBox.setOnCheckedChangeListener(new UserCheckChangeListener(this));
        saveLayout.setVisibility(View.VISIBLE);
        saveLayout.setOnClickListener(new StalkerSaveClickListener(this));
        saveLayout.setEnabled(true);
        // The checkbox state decides whether the user row is shown and whether both credential
        // fields are editable. INVISIBLE keeps the row's space in the layout.
        if (checked) {
            userLayout.setVisibility(View.VISIBLE);
            userField.setEnabled(true);
            passwordField.setEnabled(true);
        } else {
            userLayout.setVisibility(View.INVISIBLE);
            userField.setEnabled(false);
            passwordField.setEnabled(false);
        }
        // The help text set next embeds the trimmed MAC field text, which both branches above have
        // already filled.
        serverInfoLayout.setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.serverinfotext)).setText(Html.fromHtml("Quasar TV supports Stalker Middleware.<br />Quasar TV is an app that supports contents from TV channel providers running on Stalker Middleware.<br />This app does not include TV channels and contents. <br />You must have a valid subscription from a provider to watch.<br /><br />Quasar TV works similarly to the MAG device.<br />When you buy a subscription or request a free trial,<br />Select a device to MAG Device and use your MAC Address("+macAddressField.getText().toString().trim()+")<br /><br />For more informations or confirmed server lists, contact us. <br />support@app.example<br />"));
    }

    /**
     * Rebuilds the EPG panel for channel and returns true only when a programme running now is
     * found. A null channel returns false and leaves the panel untouched; an empty programme list
     * shows "No EPG" and returns false.
     */
    static boolean showChannelEpg(VodPlayerLauncher launcher, Channel channel) {
        boolean shown;
        if (channel == null) {
            shown = false;
        } else {
            launcher.infoLayout.removeAllViews();
            launcher.epgView = new TvDetailInfoView(launcher.context);
            launcher.epgRootView = launcher.epgView.createView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            if (launcher.infoLayout.getChildCount() == 0) {
                launcher.infoLayout.addView(launcher.epgRootView, params);
            }
            // The logo is set before the programme list is checked, so it appears even when there
            // is no EPG.
            launcher.epgView.setScreenshot(channel.logoUrl);
            if (channel.programs.size() != 0) {
                // Now, in whole seconds since the epoch, the unit used by startTime and endTime.
                long now = Calendar.getInstance().getTimeInMillis() / 1000L;
                long currentEnd = -1L;
                launcher.epgView.setNowName("No Info");
                // programme running now
                for (int k = 0; k < channel.programs.size(); k++) {
                    // Only entries whose channelId equals the channel's id count. The first one in
                    // list order with start <= now < end becomes the current programme, and a
                    // non-numeric time makes Integer.parseInt throw NumberFormatException.
                    EpgEntry program = (EpgEntry) channel.programs.get(k);
                    if (channel.id.equals(program.channelId)) {
                        long elapsed = now - Integer.parseInt(program.startTime);
                        long remaining = Integer.parseInt(program.endTime) - now;
                        if (elapsed >= 0L && remaining > 0L) {
                            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                            Date startDate = new Date(Integer.parseInt(program.startTime) * 1000L);
                            Date endDate = new Date(Integer.parseInt(program.endTime) * 1000L);
                            long duration = (long) Integer.parseInt(program.endTime) - Integer.parseInt(program.startTime);
                            // Progress in percent. Example: start 1000, end 2000 and now 1250 give
                            // elapsed 250 and duration 1000, so 100 - 750*100/1000 = 25.
                            int progress = duration > 0L ? 100 - (int) ((duration - elapsed) * 100L / duration) : 0;
                            launcher.epgView.setNowTime(format.format(startDate), format.format(endDate));
                            launcher.epgView.setNowDesc(program.description);
                            launcher.epgView.setNowName(program.title);
                            launcher.epgView.setProgress(progress);
                            currentEnd = Integer.parseInt(program.endTime);
                            break;
                        }
                    }
                }
                // following programme
                for (int k = 0; k < channel.programs.size(); k++) {
                    // The next programme is the first entry that starts exactly when the current
                    // one ends, so a gap between entries leaves next unset. With no current
                    // programme, it is the first entry in list order whose start is still ahead.
                    EpgEntry program = (EpgEntry) channel.programs.get(k);
                    if (channel.id.equals(program.channelId)) {
                        if (currentEnd != -1L) {
                            if (currentEnd == Integer.parseInt(program.startTime)) {
                                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                                Date startDate = new Date(Integer.parseInt(program.startTime) * 1000L);
                                Date endDate = new Date(Integer.parseInt(program.endTime) * 1000L);
                                launcher.epgView.setNextTime(format.format(startDate), format.format(endDate));
                                launcher.epgView.setNextName(program.title);
                                break;
                            }
                        } else {
                            long untilStart = Integer.parseInt(program.startTime) - now;
                            long untilEnd = Integer.parseInt(program.endTime) - now;
                            if (untilStart > 0L && untilEnd > 0L) {
                                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                                Date startDate = new Date(Integer.parseInt(program.startTime) * 1000L);
                                Date endDate = new Date(Integer.parseInt(program.endTime) * 1000L);
                                launcher.epgView.setNextTime(format.format(startDate), format.format(endDate));
                                launcher.epgView.setNextName(program.title);
                                break;
                            }
                        }
                    }
                }
                // Returns whether a current programme was found; when none was, the now name stays
                // "No Info".
                return currentEnd != -1L;
            }
            launcher.epgView.setNowName("No EPG");
            shown = false;
        }
        return shown;
    }

    /**
     * Fills the category list with the VOD genres of serverIndex and returns the position of
     * selectedGenre, or 0. Here index is only the flag loop counter; the returned position is k.
     */
    private int loadVodGenres(String selectedGenre, boolean showLayouts) {
        int index = 0;
        titleText.setText("VOD");
        if (showLayouts) {
            categoryServerLayout.setVisibility(View.INVISIBLE);
            categoryLayout.setVisibility(View.VISIBLE);
        }
        // Download state 2 shows the progress bar and queues msgCode8 2000 ms ahead; the next
        // applyMode or applyModeWithFocus call removes that message again.
        if (StalkerClient.getDownloadState() == 2) {
            progressBar.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(msgCode8, 2000L);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        vodGenres = StalkerClient.getVodGenres(serverIndex);
        // Also refreshes the private vodGenreItems list with the VOD categories of this server.
        vodGenreItems = StalkerClient.getVodCategories(serverIndex);
        int k = 0;
        while (true) {
            if (k < vodGenres.size()) {
                ((StreamFolder)vodGenres.get(k)).flag = 0;
                if (selectedGenre != null && selectedGenre.equals(((StreamFolder)vodGenres.get(k)).id)) {
                    break;
                }
                k++;
            } else {
                k = 0;
                break;
            }
        }
        // Every VOD genre, with no exception by id, gets the count from
        // StalkerClient.getVodByGenre as its flag.
        for (; index < vodGenres.size(); index++) {
            ((StreamFolder)vodGenres.get(index)).flag = StalkerClient.getVodByGenre(((StreamFolder)vodGenres.get(index)).id).size();
        }
        GenreAdapter adapter = new GenreAdapter(this.context, vodGenres);
        categoryListView.setAdapter(adapter);
        categoryListView.setOnItemClickListener(vodGenreClickListener);
        categoryListView.setOnItemSelectedListener(null);
        categoryListView.setOnFocusChangeListener(vodGenreFocusListener);
        categoryListView.setOnKeyListener(pagingKeyListener);
        return k;
    }

    /**
     * Refreshes the now and next fields of the panel that showChannelEpg built, without recreating
     * it or touching the logo. It does nothing unless channel is non-null, the panel has a child,
     * epgView and epgRootView exist, and infoLayout is visible.
     */
    static void updateChannelEpg(VodPlayerLauncher launcher, Channel channel) {
        if (channel != null && launcher.infoLayout.getChildCount() != 0 && launcher.epgView != null
                && launcher.epgRootView != null && launcher.infoLayout.getVisibility() == View.VISIBLE) {
            // Uses the same now and next rules as showChannelEpg, but returns as soon as the next
            // programme is set and produces no result.
            if (channel.programs.size() != 0) {
                long now = Calendar.getInstance().getTimeInMillis() / 1000L;
                long currentEnd = -1L;
                launcher.epgView.setNowName("No Info");
                // programme running now
                for (int k = 0; k < channel.programs.size(); k++) {
                    EpgEntry program = (EpgEntry) channel.programs.get(k);
                    if (channel.id.equals(program.channelId)) {
                        long elapsed = now - Integer.parseInt(program.startTime);
                        long remaining = Integer.parseInt(program.endTime) - now;
                        if (elapsed >= 0L && remaining > 0L) {
                            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                            Date startDate = new Date(Integer.parseInt(program.startTime) * 1000L);
                            Date endDate = new Date(Integer.parseInt(program.endTime) * 1000L);
                            long duration = (long) Integer.parseInt(program.endTime) - Integer.parseInt(program.startTime);
                            int progress = duration > 0L ? 100 - (int) ((duration - elapsed) * 100L / duration) : 0;
                            launcher.epgView.setNowTime(format.format(startDate), format.format(endDate));
                            launcher.epgView.setNowDesc(program.description);
                            launcher.epgView.setNowName(program.title);
                            launcher.epgView.setProgress(progress);
                            currentEnd = Integer.parseInt(program.endTime);
                            break;
                        }
                    }
                }
                // following programme
                for (int k = 0; k < channel.programs.size(); k++) {
                    EpgEntry program = (EpgEntry) channel.programs.get(k);
                    if (channel.id.equals(program.channelId)) {
                        if (currentEnd != -1L) {
                            if (currentEnd == Integer.parseInt(program.startTime)) {
                                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                                Date startDate = new Date(Integer.parseInt(program.startTime) * 1000L);
                                Date endDate = new Date(Integer.parseInt(program.endTime) * 1000L);
                                launcher.epgView.setNextTime(format.format(startDate), format.format(endDate));
                                launcher.epgView.setNextName(program.title);
                                return;
                            }
                        } else {
                            long untilStart = Integer.parseInt(program.startTime) - now;
                            long untilEnd = Integer.parseInt(program.endTime) - now;
                            if (untilStart > 0L && untilEnd > 0L) {
                                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                                Date startDate = new Date(Integer.parseInt(program.startTime) * 1000L);
                                Date endDate = new Date(Integer.parseInt(program.endTime) * 1000L);
                                launcher.epgView.setNextTime(format.format(startDate), format.format(endDate));
                                launcher.epgView.setNextName(program.title);
                                return;
                            }
                        }
                    }
                }
                return;
            }
            launcher.epgView.setNowName("No EPG");
        }
    }

    /**
     * Loads the item column for ITV or VOD and returns the position of selectedId in the new list,
     * or 0. Every entry is compared, so with duplicates the last match wins: ids [5, 8, 5] with
     * selectedId "5" give 2. A null genreId only resets the positions and stores the null; the
     * lists and title stay as they were.
     */
    final int loadChannels(ContentType serviceType, String selectedId, String genreId) {
        int index = 0;
        // Positions and last ids are reset on every call, even when genreId is null.
        channelPos = 0;
        vodPos = 0;
        lastChannelId = "";
        lastVodId = "";
        this.genreId = genreId;
        if (genreId != null) {
            // Pending msgCode2 and msgCode3 detail messages for the old list are dropped before
            // the lists change.
            handler.removeMessages(msgCode2);
            handler.removeMessages(msgCode3);

            currentMode = serviceType;
            if (serviceType == ContentType.ITV) {
                titleText.setText("IPTV");
                iptvGenres = StalkerClient.getItvGenres(serverIndex);
                // The old lists are emptied in place before a new list replaces channels, so any
                // adapter still holding them sees an empty list; on this path vodItems keeps its
                // emptied object.
                if (channels != null) {
                    channels.clear();
                }
                if (vodItems != null) {
                    vodItems.clear();
                }
                channels = new ArrayList();
                List allChannels = StalkerClient.getItvCategories(serverIndex);
                // Genre "*" takes the server's whole channel list. Any other id takes that genre's
                // channels and puts the genre name in the title if iptvGenres contains it.
                if (genreId.equals("*")) {
                    titleText.setText("IPTV");
                    channels.addAll(allChannels);
                    index = 0;
                    for (int k = 0; k < channels.size(); k++) {
                        index = selectedId != null && selectedId.equals(((Channel)channels.get(k)).id) ? k : index;
                    }
                } else {
                    for (int k = 0; k < iptvGenres.size(); k++) {
                        if (genreId.equals(((StreamFolder)iptvGenres.get(k)).id)) {
                            titleText.setText("IPTV (" + ((StreamFolder)iptvGenres.get(k)).name + ")");
                            break;
                        }
                    }
                    // Genre channels come from StalkerClient.getChannelsByGenre(genreId), which
                    // takes no server index.
                    channels.addAll(StalkerClient.getChannelsByGenre(genreId));
                    index = 0;
                    for (int k = 0; k < channels.size(); k++) {
                        index = selectedId != null && selectedId.equals(((Channel)channels.get(k)).id) ? k : index;
                    }
                    channels.size();
                }
                // An empty result does not hide the list; it keeps its previous visibility.
                if (channels.size() != 0) {
                    itemListView.setVisibility(View.VISIBLE);
                }
                channelAdapter = new com.qualevik.quasar.vod.ChannelAdapter(this.context, channels);
                itemListView.setAdapter(channelAdapter);
                itemListView.setOnItemClickListener(channelClickListener);
                itemListView.setOnItemSelectedListener(channelSelectedListener);
                itemListView.setOnFocusChangeListener(channelFocusListener);
                itemListView.setOnKeyListener(focusKeyListener);
                channelsCopy = new ArrayList();
                channelsCopy.addAll(channels);
            } else if (serviceType == ContentType.VOD) {
                titleText.setText("VOD");
                if (channels != null) {
                    channels.clear();
                }
                if (vodItems != null) {
                    vodItems.clear();
                }
                vodItems = new ArrayList();
                List allVod = StalkerClient.getVodCategories(serverIndex);
                if (genreId.equals("*")) {
                    titleText.setText("VOD (ALL)");
                    vodItems.addAll(allVod);
                    index = 0;
                    for (int k = 0; k < vodItems.size(); k++) {
                        index = selectedId != null && selectedId.equals(((VodItem)vodItems.get(k)).id) ? k : index;
                    }
                } else {
                    // Needs vodGenres from an earlier loadVodGenres call; when no genre matches,
                    // the title stays "VOD".
                    for (int k = 0; k < vodGenres.size(); k++) {
                        if (genreId.equals(((StreamFolder)vodGenres.get(k)).id)) {
                            titleText.setText("VOD (" + ((StreamFolder)vodGenres.get(k)).name + ")");
                            break;
                        }
                    }
                    vodItems.addAll(StalkerClient.getVodByGenre(genreId));
                    index = 0;
                    for (int k = 0; k < vodItems.size(); k++) {
                        index = selectedId != null && selectedId.equals(((VodItem)vodItems.get(k)).id) ? k : index;
                    }
                }
                if (vodItems.size() != 0) {
                    itemListView.setVisibility(View.VISIBLE);
                }
                iptvAdapter = new com.qualevik.quasar.vod.VodListAdapter(this.context, vodItems);
                itemListView.setAdapter(iptvAdapter);
                itemListView.setOnItemClickListener(vodClickListener);
                itemListView.setOnItemSelectedListener(vodSelectedListener);
                itemListView.setOnFocusChangeListener(vodFocusListener);
                // VOD items get keyHandler, whereas channels get focusKeyListener.
                itemListView.setOnKeyListener(keyHandler);
                vodCopy = new ArrayList();
                vodCopy.addAll(vodItems);
            }
        }
        return index;
    }

    /**
     * Attaches only the top list and server form listeners; the genre and item columns get theirs
     * from the loaders.
     */
    private void bindListeners() {
        topListView.setOnItemClickListener(topClickListener);
        topListView.setOnItemSelectedListener(topSelectedListener);
        topListView.setOnFocusChangeListener(topFocusListener);
        topListView.setOnKeyListener(topKeyListener);
        userCheckBox.setOnKeyListener(remoteKeyListener);
        userField.setOnKeyListener(remoteKeyListener);
        passwordField.setOnKeyListener(remoteKeyListener);
        urlField.setOnKeyListener(remoteKeyListener);
    }

    /**
     * Called before new info content is shown and by destroyView. Dropping both references turns
     * updateChannelEpg into a no-op.
     */
    final void clearInfo() {
        infoLayout.removeAllViews();
        epgView = null;
        epgRootView = null;
    }

    /**
     * Four buttons in a fixed order, all sharing buttonClickListener; showItemList ends with this
     * set.
     */
    final void buildMainButtons() {
        buttonLayout.removeAllViews();
        buttonLayout.setBackgroundResource(R.drawable.exp_bg);
        PreferenceStore.addButton(context, buttonLayout, R.drawable.icon_left_scroll, 2046951433, " ", 2046951434, buttonClickListener, 0);
        PreferenceStore.addButton(context, buttonLayout, R.drawable.icon_menu, 2046951437, " ", 2046951438, buttonClickListener, 50);
        PreferenceStore.addButton(context, buttonLayout, R.drawable.ic_info, 2046951439, " ", 2046951440, buttonClickListener, 50);
        PreferenceStore.addButton(context, buttonLayout, R.drawable.icon_option, 2046951445, " ", 2046951446, buttonClickListener, 50);
    }

    /**
     * Two buttons; showCategoryMenu and showGenreList end with this set.
     */
    final void buildBackButtons() {
        buttonLayout.removeAllViews();
        buttonLayout.setBackgroundResource(R.drawable.exp_bg);
        PreferenceStore.addButton(context, buttonLayout, R.drawable.icon_left_scroll, 2046951435, " ", 2046951436, buttonClickListener, 0);
        PreferenceStore.addButton(context, buttonLayout, R.drawable.icon_menu, 2046951437, " ", 2046951438, buttonClickListener, 50);
    }

    /**
     * Only a DeviceType.MOB platform gets buttons; elsewhere the bar is left empty with its
     * background. resetToTop ends with this call.
     */
    final void buildMobButtons() {
        buttonLayout.removeAllViews();
        buttonLayout.setBackgroundResource(R.drawable.exp_bg);
        if (ChannelRegistry.platform == DeviceType.MOB) {
            PreferenceStore.addButton(context, buttonLayout, R.drawable.icon_left_scroll, 2046951441, " ", 2046951442, buttonClickListener, 0);
            PreferenceStore.addButton(context, buttonLayout, R.drawable.icon_menu, 2046951437, " ", 2046951438, buttonClickListener, 50);
        }
    }

    /**
     * requestWindowFeature(Window.FEATURE_NO_TITLE) is Window.FEATURE_NO_TITLE and must come before setContentView. The
     * favourite button text is set only when the channel list is non-empty, and then channelPos
     * must be a valid index into it.
     */
    static void showOptionDialog(VodPlayerLauncher launcher) {
        View view = ((LayoutInflater) launcher.context.getSystemService("layout_inflater")).inflate(R.layout.svc_option_dlglayout, null);
        Dialog dialog = new Dialog(launcher.context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
        Button coinButton = view.findViewById(R.id.btn_adb);
        coinButton.setText("Get Coin");
        coinButton.setOnClickListener(new RetryClickListener(launcher));
        Button searchButton = view.findViewById(R.id.btn_ser);
        searchButton.setText("Search");
        Button favoriteButton = view.findViewById(R.id.btn_fav);
        if (launcher.channels.size() != 0) {
            // channel number padded to four digits
            String number = String.valueOf(launcher.channelPos + 1);
            // Pads channelPos + 1 to four digits. Position 4 gives "0005", 41 gives "0042", 998
            // gives "0999", 999 gives "1000", and 9999 gives "10000" with no padding.
            if ((launcher.channelPos + 1) / 10 == 0) {
                number = "000" + String.valueOf(launcher.channelPos + 1);
            } else if ((launcher.channelPos + 1) / 100 == 0) {
                number = "00" + String.valueOf(launcher.channelPos + 1);
            } else if ((launcher.channelPos + 1) / 1000 == 0) {
                number = "0" + String.valueOf(launcher.channelPos + 1);
            }
            // The text depends on the favorite flag of the channel at channelPos; with an empty
            // list, the button keeps its layout text.
            if (!((Channel) launcher.channels.get(launcher.channelPos)).favorite) {
                favoriteButton.setText("Add " + number + " to MyFavorite");
            } else {
                favoriteButton.setText("Delete " + number + " from MyFavorite");
            }
        }
        Button clearButton = view.findViewById(R.id.btn_clearfav);
        clearButton.setText("Clear MyFavorite");
        searchButton.setOnClickListener(new CoinPurchaseClickListener(launcher, dialog));
        favoriteButton.setOnClickListener(new FavoriteToggleClickListener(launcher, dialog));
        clearButton.setOnClickListener(new ClearFavoritesClickListener(launcher, dialog));
        dialog.setContentView(view);
        PreferenceStore.setDialogSize(launcher.context, dialog, 500, 220, 0);
        dialog.show();
    }

    /**
     * A smaller variant of the option dialog with only the coin and search buttons, sized 500 by
     * 120.
     */
    static void showSearchOptionDialog(VodPlayerLauncher launcher) {
        View view = ((LayoutInflater) launcher.context.getSystemService("layout_inflater")).inflate(R.layout.svc_searchoption_dlglayout, null);
        Dialog dialog = new Dialog(launcher.context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
        Button coinButton = view.findViewById(R.id.btn_adb);
        coinButton.setText("Get Coin");
        coinButton.setOnClickListener(new ReloadClickListener(launcher));
        Button searchButton = view.findViewById(R.id.btn_ser);
        searchButton.setText("Search");
        searchButton.setOnClickListener(new CoinDialogOkListener(launcher, dialog));
        dialog.setContentView(view);
        PreferenceStore.setDialogSize(launcher.context, dialog, 500, 120, 0);
        dialog.show();
    }

    /**
     * A text-entry dialog sized 500 by 100. The search listener receives the dialog and the
     * EditText, and the cancel listener receives only the dialog.
     */
    static void showSearchDialog(VodPlayerLauncher launcher) {
        View view = ((LayoutInflater) launcher.context.getSystemService("layout_inflater")).inflate(R.layout.svc_search_dlglayout, null);
        Dialog dialog = new Dialog(launcher.context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
        EditText searchText = view.findViewById(R.id.search_text);
        Button searchButton = view.findViewById(R.id.btn_search);
        Button cancelButton = view.findViewById(R.id.btn_no);
        searchButton.setOnClickListener(new GenreSearchClickListener(launcher, dialog, searchText));
        cancelButton.setOnClickListener(new DismissDialogClickListener(launcher, dialog));
        dialog.setContentView(view);
        PreferenceStore.setDialogSize(launcher.context, dialog, 500, 100, 0);
        dialog.show();
    }

    /**
     * Returns the root view for the caller to attach. Positions and serverIndex go back to 0, so a
     * recreated view starts from the first server.
     */
    public final View createView() {
        rootView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.stalker_main_view, null);
        // The playback methods set state to 1 when they record an item; while slot 0 still has
        // state 0, the background resource is cleared.
        if (ChannelRegistry.getChannels().get(0).state == 0) {
            rootView.setBackgroundResource(0);
        }
        titleLayout = rootView.findViewById(R.id.titlelayout);
        titleLayout.setBackgroundResource(R.drawable.menu_top_quasar);
        mainLayout = rootView.findViewById(R.id.mainlayout);
        ((TextView)rootView.findViewById(R.id.title_server)).setText(this.context.getResources().getString(R.string.stalker));
        titleText = rootView.findViewById(R.id.title_where);
        topLayout = rootView.findViewById(R.id.toplayout);
        categoryLayout = rootView.findViewById(R.id.catlayout);
        categoryServerLayout = rootView.findViewById(R.id.catserverlayout);
        itemLayout = rootView.findViewById(R.id.itemlayout);
        buttonLayout = rootView.findViewById(R.id.buttonlayout);
        infoLayout = rootView.findViewById(R.id.infolayout);
        urlField = rootView.findViewById(R.id.editUrl);
        expireText = rootView.findViewById(R.id.expire);
        macAddressField = rootView.findViewById(R.id.macadd);
        userCheckBox = rootView.findViewById(R.id.checkBox1);
        userField = rootView.findViewById(R.id.editUser);
        passwordField = rootView.findViewById(R.id.editpwd);
        saveLayout = rootView.findViewById(R.id.btn_save);
        interval0Layout = rootView.findViewById(R.id.interval0);
        interval1Layout = rootView.findViewById(R.id.interval1);
        serverImage = rootView.findViewById(R.id.serverimage);
        topListView = rootView.findViewById(R.id.toplistview);
        categoryListView = rootView.findViewById(R.id.catlistview);
        itemListView = rootView.findViewById(R.id.itemlistview);
        progressBar = rootView.findViewById(R.id.probar);
        serverInfoLayout = rootView.findViewById(R.id.serverinfolayout);
        // The progress bar and every column start hidden; nothing shows until a menu method sets
        // visibilities.
        progressBar.setVisibility(View.GONE);
        categoryServerLayout.setVisibility(View.INVISIBLE);
        categoryLayout.setVisibility(View.INVISIBLE);
        itemLayout.setVisibility(View.INVISIBLE);
        infoLayout.setVisibility(View.INVISIBLE);
        serverInfoLayout.setVisibility(View.GONE);
        buttonLayout.removeAllViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qualevik.stalker.intent.action.CLOSEWINDOW");
        filter.addAction("com.qualevik.stalker.intent.action.ADVIEWRESUME");
        filter.addAction("com.qualevik.stalker.intent.action.ADVIEWPAUSE");
        context.registerReceiver(controlReceiver, filter);
        adNormalLayout = rootView.findViewById(R.id.ad_view_normal);
        adLargeLayout = rootView.findViewById(R.id.ad_view_large);
        adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        if (adNormalLayout.getVisibility() == View.VISIBLE) {
            adView.setAdSize(AdSize.BANNER);
            adNormalLayout.addView(adView);
        } else if (adLargeLayout.getVisibility() == View.VISIBLE) {
            adView.setAdSize(AdSize.LEADERBOARD);
            adLargeLayout.addView(adView);
        } else {
            adNormalLayout.setVisibility(View.VISIBLE);
            adView.setAdSize(AdSize.BANNER);
            adNormalLayout.addView(adView);
        }
        adView.setAdListener(new AdLoadRetryListener(this));
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // Resets the section and all four positions, so the state of an earlier view is not
        // carried over.
        iptvState = 0;
        iptvGenrePos = 0;
        vodGenrePos = 0;
        channelPos = 0;
        vodPos = 0;
        serverIndex = 0;
        LinearLayout exitLayout = rootView.findViewById(R.id.exitbuttonlayout);
        exitLayout.removeAllViews();
        PreferenceStore.addButton(context, exitLayout, R.drawable.ic_menu_cancel, 2046885889, " ", 2046885890, actionClickListener, 0);
        if (playerCallback != null) {
            playerCallback.onFail();
        }
        return rootView;
    }

    public final void setCloseListener(WindowCloseListener listener) {
        closeListener = listener;
    }

    /**
     * Plays an item from a list the caller supplies, for ITV and M3UFILE only; other types do
     * nothing. Unlike playSelected, it has no containsText gate, does nothing when the item is
     * already in slot 0, records the position as index + 1, uses CreateDirLinkTask, and queues
     * msgCode6. The serverIndex parameter shadows the field.
     */
    public final void playItem(ContentType serviceType, int serverIndex, List channelList, int index, String groupId) {
        if (serviceType == ContentType.ITV || serviceType == ContentType.M3UFILE) {
            // The item counts as new when state is 0 or any of the other four slot 0 fields
            // differs.
            if (ChannelRegistry.getChannels().get(0).state == 0
                    || ChannelRegistry.getChannels().get(0).serviceType != serviceType
                    || !ChannelRegistry.getChannels().get(0).itemId.equals(((Channel) channelList.get(index)).id)
                    || !ChannelRegistry.getChannels().get(0).genreId.equals(groupId)
                    || ChannelRegistry.getChannels().get(0).serverIndex != serverIndex) {
                if (playerCallback != null) {
                    playerCallback.onStart();
                }
                new UpdateItemTask(this).execute(new String[]{String.valueOf(serverIndex), ((Channel) channelList.get(index)).id});
                // The supplied list itself goes to ChannelListHolder.
                ChannelListHolder.setList(channelList);
                String resolved;
                // M3UFILE channels play their command as it is; ITV channels follow the same
                // catch-up and token rules as in playSelected.
                if (serviceType == ContentType.M3UFILE) {
                    resolved = ((Channel) channelList.get(index)).command;
                } else if (serviceType == ContentType.ITV) {
                    if (((Channel) channelList.get(index)).archiveFlag.equals("1") || ((Channel) channelList.get(index)).catchupFlag.equals("1")) {
                        ChannelRegistry.getChannels().get(0).state = 1;
                        ChannelRegistry.getChannels().get(0).serviceType = serviceType;
                        ChannelRegistry.getChannels().get(0).itemId = ((Channel) channelList.get(index)).id;
                        ChannelRegistry.getChannels().get(0).name = ((Channel) channelList.get(index)).name;
                        ChannelRegistry.getChannels().get(0).url = " ";
                        ChannelRegistry.getChannels().get(0).genreId = groupId;
                        ChannelRegistry.getChannels().get(0).position = index + 1;
                        ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
                        if (((Channel) channelList.get(index)).lock.toUpperCase().equals("LOCK")) {
                            ChannelRegistry.getChannels().get(0).locked = true;
                        } else {
                            ChannelRegistry.getChannels().get(0).locked = false;
                        }
                        ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel) channelList.get(index), null);
                        new CreateDirLinkTask(this).execute(new String[]{String.valueOf(serverIndex), String.valueOf(index), ((Channel) channelList.get(index)).streamUrl, ((Channel) channelList.get(index)).id, "TV"});
                        return;
                    }
                    String[] parts = ((Channel) channelList.get(index)).streamUrl.split(" ");
                    if (parts.length > 1) {
                        ((Channel) channelList.get(index)).command = parts[1];
                    } else {
                        ((Channel) channelList.get(index)).command = ((Channel) channelList.get(index)).streamUrl;
                    }
                    resolved = ((Channel) channelList.get(index)).command;
                } else {
                    resolved = ((Channel) channelList.get(index)).command;
                }
                if (resolved != null) {
                    ((Channel) channelList.get(index)).playUrl = resolved;
                    Message message = handler.obtainMessage(msgCode6, index, 1);
                    handler.sendMessage(message);
                    ChannelRegistry.getChannels().get(0).state = 1;
                    ChannelRegistry.getChannels().get(0).serviceType = serviceType;
                    ChannelRegistry.getChannels().get(0).itemId = ((Channel) channelList.get(index)).id;
                    ChannelRegistry.getChannels().get(0).name = ((Channel) channelList.get(index)).name;
                    ChannelRegistry.getChannels().get(0).url = resolved;
                    ChannelRegistry.getChannels().get(0).genreId = groupId;
                    ChannelRegistry.getChannels().get(0).position = index + 1;
                    ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
                    if (((Channel) channelList.get(index)).lock.toUpperCase().equals("LOCK")) {
                        ChannelRegistry.getChannels().get(0).locked = true;
                    } else {
                        ChannelRegistry.getChannels().get(0).locked = false;
                    }
                    ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel) channelList.get(index), null);
                }
            }
        }
    }

    /**
     * Like playItem for channels, but without ChannelListHolder.setList. It also plays VOD,
     * FREEVOD and FREEPRN items from vodList, with the position recorded as index + 1.
     */
    public final void playItemWithGenre(ContentType serviceType, int serverIndex, List channelList, List vodList, int index, String groupId) {
        if (serviceType == ContentType.ITV || serviceType == ContentType.M3UFILE) {
            if (ChannelRegistry.getChannels().get(0).state == 0
                    || ChannelRegistry.getChannels().get(0).serviceType != serviceType
                    || !ChannelRegistry.getChannels().get(0).itemId.equals(((Channel) channelList.get(index)).id)
                    || !ChannelRegistry.getChannels().get(0).genreId.equals(groupId)
                    || ChannelRegistry.getChannels().get(0).serverIndex != serverIndex) {
                if (playerCallback != null) {
                    playerCallback.onStart();
                }
                new UpdateItemTask(this).execute(new String[]{String.valueOf(serverIndex), ((Channel) channelList.get(index)).id});
                String resolved;
                if (serviceType == ContentType.M3UFILE) {
                    resolved = ((Channel) channelList.get(index)).command;
                } else if (serviceType == ContentType.ITV) {
                    if (((Channel) channelList.get(index)).archiveFlag.equals("1") || ((Channel) channelList.get(index)).catchupFlag.equals("1")) {
                        ChannelRegistry.getChannels().get(0).state = 1;
                        ChannelRegistry.getChannels().get(0).serviceType = serviceType;
                        ChannelRegistry.getChannels().get(0).itemId = ((Channel) channelList.get(index)).id;
                        ChannelRegistry.getChannels().get(0).name = ((Channel) channelList.get(index)).name;
                        ChannelRegistry.getChannels().get(0).url = " ";
                        ChannelRegistry.getChannels().get(0).genreId = groupId;
                        ChannelRegistry.getChannels().get(0).position = index + 1;
                        ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
                        if (((Channel) channelList.get(index)).lock.toUpperCase().equals("LOCK")) {
                            ChannelRegistry.getChannels().get(0).locked = true;
                        } else {
                            ChannelRegistry.getChannels().get(0).locked = false;
                        }
                        ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel) channelList.get(index), null);
                        new CreateDirLinkTask(this).execute(new String[]{String.valueOf(serverIndex), String.valueOf(index), ((Channel) channelList.get(index)).streamUrl, ((Channel) channelList.get(index)).id, "TV"});
                        return;
                    }
                    String[] parts = ((Channel) channelList.get(index)).streamUrl.split(" ");
                    if (parts.length > 1) {
                        ((Channel) channelList.get(index)).command = parts[1];
                    } else {
                        ((Channel) channelList.get(index)).command = ((Channel) channelList.get(index)).streamUrl;
                    }
                    resolved = ((Channel) channelList.get(index)).command;
                } else {
                    resolved = ((Channel) channelList.get(index)).command;
                }
                if (resolved != null) {
                    ((Channel) channelList.get(index)).playUrl = resolved;
                    Message message = handler.obtainMessage(msgCode6, index, 1);
                    handler.sendMessage(message);
                    ChannelRegistry.getChannels().get(0).state = 1;
                    ChannelRegistry.getChannels().get(0).serviceType = serviceType;
                    ChannelRegistry.getChannels().get(0).itemId = ((Channel) channelList.get(index)).id;
                    ChannelRegistry.getChannels().get(0).name = ((Channel) channelList.get(index)).name;
                    ChannelRegistry.getChannels().get(0).url = resolved;
                    ChannelRegistry.getChannels().get(0).genreId = groupId;
                    ChannelRegistry.getChannels().get(0).position = index + 1;
                    ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
                    if (((Channel) channelList.get(index)).lock.toUpperCase().equals("LOCK")) {
                        ChannelRegistry.getChannels().get(0).locked = true;
                    } else {
                        ChannelRegistry.getChannels().get(0).locked = false;
                    }
                    ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel) channelList.get(index), null);
                }
            }
        } else if (serviceType == ContentType.VOD || serviceType == ContentType.FREEVOD || serviceType == ContentType.FREEPRN) {
            if (ChannelRegistry.getChannels().get(0).state == 0
                    || ChannelRegistry.getChannels().get(0).serviceType != serviceType
                    || !ChannelRegistry.getChannels().get(0).itemId.equals(((VodItem) vodList.get(index)).id)
                    || !ChannelRegistry.getChannels().get(0).genreId.equals(groupId)
                    || ChannelRegistry.getChannels().get(0).serverIndex != serverIndex) {
                if (playerCallback != null) {
                    playerCallback.onStart();
                }
                String resolved;
                // FREEVOD and FREEPRN use url when it is non-empty. Otherwise they use the second
                // space-separated token of rawName, or rawName itself, without writing it back to
                // the item.
                if (serviceType == ContentType.FREEVOD || serviceType == ContentType.FREEPRN) {
                    resolved = ((VodItem) vodList.get(index)).url;
                    if (resolved.isEmpty()) {
                        String[] parts = ((VodItem) vodList.get(index)).rawName.split(" ");
                        if (parts.length > 1) {
                            resolved = parts[1];
                        } else {
                            resolved = ((VodItem) vodList.get(index)).rawName;
                        }
                    }
                } else if (serviceType == ContentType.VOD) {
                    // VOD items follow the same rules as in playSelected, using CreateDirLinkTask
                    // for an empty directUrl.
                    if (((VodItem) vodList.get(index)).directUrl.isEmpty()) {
                        ChannelRegistry.getChannels().get(0).state = 1;
                        ChannelRegistry.getChannels().get(0).serviceType = serviceType;
                        ChannelRegistry.getChannels().get(0).itemId = ((VodItem) vodList.get(index)).id;
                        ChannelRegistry.getChannels().get(0).name = ((VodItem) vodList.get(index)).name;
                        ChannelRegistry.getChannels().get(0).url = " ";
                        ChannelRegistry.getChannels().get(0).genreId = groupId;
                        ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
                        ChannelRegistry.getChannels().get(0).position = index + 1;
                        if (((VodItem) vodList.get(index)).lock.toUpperCase().equals("LOCK")) {
                            ChannelRegistry.getChannels().get(0).locked = true;
                        } else {
                            ChannelRegistry.getChannels().get(0).locked = false;
                        }
                        ContentLoader.load(ChannelRegistry.getChannels().get(0), null, (VodItem) vodList.get(index));
                        new CreateDirLinkTask(this).execute(new String[]{String.valueOf(serverIndex), String.valueOf(index), ((VodItem) vodList.get(index)).rawName, ((VodItem) vodList.get(index)).id, "VOD"});
                        return;
                    }
                    String[] parts = ((VodItem) vodList.get(index)).rawName.split(" ");
                    if (parts.length > 1) {
                        ((VodItem) vodList.get(index)).url = parts[1];
                    } else {
                        ((VodItem) vodList.get(index)).url = ((VodItem) vodList.get(index)).rawName;
                    }
                    resolved = ((VodItem) vodList.get(index)).url;
                } else {
                    resolved = ((VodItem) vodList.get(index)).url;
                }
                if (resolved != null) {
                    ((VodItem) vodList.get(index)).playUrl = resolved;
                    // msgCode6 with arg2 of 0 marks a VOD item.
                    Message message = handler.obtainMessage(msgCode6, index, 0);
                    handler.sendMessage(message);
                    ChannelRegistry.getChannels().get(0).state = 1;
                    ChannelRegistry.getChannels().get(0).serviceType = serviceType;
                    ChannelRegistry.getChannels().get(0).itemId = ((VodItem) vodList.get(index)).id;
                    ChannelRegistry.getChannels().get(0).name = ((VodItem) vodList.get(index)).name;
                    ChannelRegistry.getChannels().get(0).url = resolved;
                    ChannelRegistry.getChannels().get(0).genreId = groupId;
                    ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
                    ChannelRegistry.getChannels().get(0).position = index + 1;
                    if (((VodItem) vodList.get(index)).lock.toUpperCase().equals("LOCK")) {
                        ChannelRegistry.getChannels().get(0).locked = true;
                    } else {
                        ChannelRegistry.getChannels().get(0).locked = false;
                    }
                    ContentLoader.load(ChannelRegistry.getChannels().get(0), null, (VodItem) vodList.get(index));
                }
            }
        }
    }

    /**
     * Opens the genre and item columns with the top menu hidden, sliding mainLayout over 500 ms.
     * For a type other than ITVGENRES or VODGENRES, only the layout switch and back buttons
     * happen, and the genre index is 0.
     */
    public final void showCategoryMenu(ContentType serviceType, String selectedId, String genreId) {
        int index = 0;
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Slides left by 300/1280 of the screen width, using integer arithmetic: a width of 1920
        // gives 1920*300/1280 = 450, so x = -450, and 1366 gives 320.
        slideMenu((float)((point.x*300/1280) * -1), null, 500L);
        topLayout.setVisibility(View.INVISIBLE);
        categoryServerLayout.setVisibility(View.INVISIBLE);
        categoryLayout.setVisibility(View.VISIBLE);
        itemLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.INVISIBLE);
        serverInfoLayout.setVisibility(View.GONE);
        List menuItems = new ArrayList();
        menuItems.add("SERVER INFO");
        menuItems.add("IPTV");
        menuItems.add("VOD");
        com.qualevik.quasar.vod.TopListAdapter topAdapter = new com.qualevik.quasar.vod.TopListAdapter(context, menuItems);
        topListView.setAdapter(topAdapter);
        serverImage.setImageResource(R.drawable.icon_iptv);
        bindListeners();
        buttonLayout.removeAllViews();
        int genreIndex;
        // applyModeWithFocus runs with showLayouts false because the column visibilities were set
        // above. It loads the genres and returns the selected genre's position; then loadChannels
        // fills the items.
        if (serviceType == ContentType.ITVGENRES) {
            iptvState = 1;
            genreIndex = applyModeWithFocus(ContentType.ITVGENRES, genreId, false);
            loadChannels(ContentType.ITV, selectedId, genreId);
            iptvGenrePos = genreIndex;
        } else if (serviceType == ContentType.VODGENRES) {
            iptvState = 2;
            genreIndex = applyModeWithFocus(ContentType.VODGENRES, genreId, false);
            loadChannels(ContentType.VOD, selectedId, genreId);
            vodGenrePos = genreIndex;
        } else {
            genreIndex = 0;
        }
        categoryListView.getSelectedItemPosition();
        View selectedView = categoryListView.getSelectedView();
        // Offset from the top for the selected genre: row height plus divider, times the number of
        // visible rows minus one, halved. Example: rows of 60 plus a divider of 2 with positions 0
        // to 8 visible give 62*8/2 = 248. Without a selected child view, the height is index,
        // which is 0, so the genre goes to the top.
        int itemHeight = selectedView != null ? selectedView.getHeight() + categoryListView.getDividerHeight() : index;
        int firstVisiblePosition = categoryListView.getFirstVisiblePosition();
        int visibleCount = categoryListView.getLastVisiblePosition() - firstVisiblePosition;
        categoryListView.requestFocus();
        categoryListView.requestFocusFromTouch();
        // Focus is requested before the selection here; showGenreList does it the other way round.
        categoryListView.setSelectionFromTop(genreIndex, itemHeight * visibleCount / 2);
        buildBackButtons();
    }

    /**
     * Returns to the top menu with the server form shown; the "0" passed with SERVER is not used.
     * mainLayout is not moved here.
     */
    public final void resetToTop() {
        topLayout.setVisibility(View.VISIBLE);
        categoryServerLayout.setVisibility(View.INVISIBLE);
        categoryLayout.setVisibility(View.INVISIBLE);
        itemLayout.setVisibility(View.INVISIBLE);
        infoLayout.setVisibility(View.INVISIBLE);
        serverInfoLayout.setVisibility(View.GONE);
        List menuItems = new ArrayList();
        menuItems.add("SERVER INFO");
        menuItems.add("IPTV");
        menuItems.add("VOD");
        com.qualevik.quasar.vod.TopListAdapter topAdapter = new com.qualevik.quasar.vod.TopListAdapter(this.context, menuItems);
        topListView.setAdapter(topAdapter);
        // Selection goes to the first entry, SERVER INFO.
        topListView.setSelection(0);
        serverImage.setImageResource(R.drawable.icon_iptv);
        categoryServerLayout.setVisibility(View.VISIBLE);
        categoryLayout.setVisibility(View.INVISIBLE);
        applyModeWithFocus(ContentType.SERVER, "0", true);
        iptvState = 0;
        bindListeners();
        buildMobButtons();
    }

    /**
     * Same as showCategoryMenu, except that the slide has a 0 ms duration and the selection is
     * placed before focus is requested.
     */
    public final void showGenreList(ContentType serviceType, String selectedId, String genreId) {
        int index = 0;
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        slideMenu((float)((point.x*300/1280) * -1), null, 0L);
        topLayout.setVisibility(View.INVISIBLE);
        categoryServerLayout.setVisibility(View.INVISIBLE);
        categoryLayout.setVisibility(View.VISIBLE);
        itemLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.INVISIBLE);
        serverInfoLayout.setVisibility(View.GONE);
        List menuItems = new ArrayList();
        menuItems.add("SERVER INFO");
        menuItems.add("IPTV");
        menuItems.add("VOD");
        com.qualevik.quasar.vod.TopListAdapter topAdapter = new com.qualevik.quasar.vod.TopListAdapter(context, menuItems);
        topListView.setAdapter(topAdapter);
        serverImage.setImageResource(R.drawable.icon_iptv);
        bindListeners();
        buttonLayout.removeAllViews();
        int genreIndex;
        if (serviceType == ContentType.ITVGENRES) {
            iptvState = 1;
            genreIndex = applyModeWithFocus(ContentType.ITVGENRES, genreId, false);
            loadChannels(ContentType.ITV, selectedId, genreId);
            iptvGenrePos = genreIndex;
        } else if (serviceType == ContentType.VODGENRES) {
            iptvState = 2;
            genreIndex = applyModeWithFocus(ContentType.VODGENRES, genreId, false);
            loadChannels(ContentType.VOD, selectedId, genreId);
            vodGenrePos = genreIndex;
        } else {
            genreIndex = 0;
        }
        categoryListView.getSelectedItemPosition();
        View selectedView = categoryListView.getSelectedView();
        int itemHeight = selectedView != null ? selectedView.getHeight() + categoryListView.getDividerHeight() : index;
        int firstVisiblePosition = categoryListView.getFirstVisiblePosition();
        int visibleCount = categoryListView.getLastVisiblePosition() - firstVisiblePosition;
        categoryListView.setSelectionFromTop(genreIndex, itemHeight * visibleCount / 2);
        categoryListView.requestFocus();
        categoryListView.requestFocusFromTouch();
        buildBackButtons();
    }

    /**
     * Undoes createView. Pending handler messages are removed for every code except msgCode1 and
     * msgCode6, so a queued playback message still arrives. Listeners are then detached, the lists
     * and copies emptied, the ad destroyed and controlReceiver unregistered; the view fields stay
     * set.
     */
    public final void destroyView() {
        handler.removeMessages(msgCode0);
        handler.removeMessages(msgCode2);
        handler.removeMessages(msgCode3);
        handler.removeMessages(msgCode4);
        handler.removeMessages(msgCode5);
        handler.removeMessages(msgCode7);
        handler.removeMessages(msgCode8);
        topListView.setOnItemClickListener(null);
        topListView.setOnItemSelectedListener(null);
        topListView.setOnFocusChangeListener(null);
        topListView.setOnKeyListener(null);
        categoryListView.setOnItemClickListener(null);
        categoryListView.setOnItemSelectedListener(null);
        categoryListView.setOnFocusChangeListener(null);
        categoryListView.setOnKeyListener(null);
        itemListView.setOnItemClickListener(null);
        itemListView.setOnItemSelectedListener(null);
        itemListView.setOnFocusChangeListener(null);
        itemListView.setOnKeyListener(null);
        clearInfo();
        serverInfoLayout.removeAllViews();
        buttonLayout.removeAllViews();
        ((LinearLayout) rootView.findViewById(R.id.exitbuttonlayout)).removeAllViews();
        if (channels != null) {
            channels.clear();
        }
        if (vodItems != null) {
            vodItems.clear();
        }
        if (channelsCopy != null) {
            channelsCopy.clear();
        }
        if (vodCopy != null) {
            vodCopy.clear();
        }
        if (adView != null) {
            adView.destroy();
        }
        adView = null;
        adNormalLayout.removeAllViews();
        adLargeLayout.removeAllViews();
        uiHandler.removeMessages(msgCode0);
        // Placed last, so an exception from unregisterReceiver cannot skip the cleanup above.
        context.unregisterReceiver(controlReceiver);
    }

    /**
     * Opens the item column and info panel directly for an ITV or VOD item, hides the genre
     * column, and selects selectedId. The loaded list must be non-empty and the selected id
     * numeric: get(index) throws on an empty list, and Integer.parseInt throws
     * NumberFormatException for any other id.
     */
    public final void showItemList(ContentType serviceType, String selectedId, String genreId) {
        int index = 0;
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Slides left by two 300/1280 widths plus a 40/1280 gap: a width of 1280 gives 300+300+40
        // = 640, so x = -640, and 1920 gives 960.
        slideMenu((float)(((point.x*300/1280) + (point.x*300/1280) + (point.x*40/1280)) * -1), null, 0L);
        topLayout.setVisibility(View.INVISIBLE);
        categoryServerLayout.setVisibility(View.INVISIBLE);
        categoryLayout.setVisibility(View.INVISIBLE);
        itemLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
        serverInfoLayout.setVisibility(View.GONE);
        List menuItems = new ArrayList();
        menuItems.add("SERVER INFO");
        menuItems.add("IPTV");
        menuItems.add("VOD");
        com.qualevik.quasar.vod.TopListAdapter topAdapter = new com.qualevik.quasar.vod.TopListAdapter(context, menuItems);
        topListView.setAdapter(topAdapter);
        serverImage.setImageResource(R.drawable.icon_iptv);
        bindListeners();
        buttonLayout.removeAllViews();
        if (serviceType == ContentType.ITV) {
            iptvState = 1;
            // An ITV genre with no channels falls back to "*", all channels; the VOD branch has no
            // such fallback.
            if (StalkerClient.getChannelsByGenre(genreId).size() <= 0) {
                genreId = "*";
            }
            // applyMode is used here, so the genre column gets no selection listener and its
            // visibility is not touched.
            iptvGenrePos = applyMode(ContentType.ITVGENRES, genreId);
            index = loadChannels(ContentType.ITV, selectedId, genreId);
            View selectedView = itemListView.getSelectedView();
            if (selectedView != null) {
                selectedView.getHeight();
                itemListView.getDividerHeight();
            }
            itemListView.getFirstVisiblePosition();
            itemListView.getLastVisiblePosition();
            // loadChannels has just reset lastChannelId to an empty string, so the message is
            // queued for any channel with a non-empty id. Removing first keeps at most one
            // msgCode2 pending.
            if (!((Channel) channels.get(index)).id.equals(lastChannelId)) {
                handler.removeMessages(msgCode2);
                // arg1 is the list position and arg2 the id parsed as an int; the message is
                // delivered adDelayMs, 250 ms, later.
                Message message = handler.obtainMessage(msgCode2, index, Integer.parseInt(((Channel) channels.get(index)).id));
                handler.sendMessageDelayed(message, (long) adDelayMs);
            }
            channelPos = index;
            lastChannelId = ((Channel) channels.get(index)).id;
        } else if (serviceType == ContentType.VOD) {
            iptvState = 2;
            vodGenrePos = applyMode(ContentType.VODGENRES, genreId);
            index = loadChannels(ContentType.VOD, selectedId, genreId);
            View selectedView = itemListView.getSelectedView();
            if (selectedView != null) {
                selectedView.getHeight();
                itemListView.getDividerHeight();
            }
            itemListView.getFirstVisiblePosition();
            itemListView.getLastVisiblePosition();
            // Same rule for VOD, using msgCode3 and lastVodId.
            if (!((VodItem) vodItems.get(index)).id.equals(lastVodId)) {
                handler.removeMessages(msgCode3);
                Message message = handler.obtainMessage(msgCode3, index, Integer.parseInt(((VodItem) vodItems.get(index)).id));
                handler.sendMessageDelayed(message, (long) adDelayMs);
            }
            vodPos = index;
            lastVodId = ((VodItem) vodItems.get(index)).id;
        }
        itemListView.requestFocus();
        itemListView.requestFocusFromTouch();
        // Selects the same index in the item list: it matches channelPos for ITV and vodPos for
        // VOD, and is 0 for other types.
        itemListView.setSelection(index);
        buildMainButtons();
    }
}

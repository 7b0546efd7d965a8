/*
 * Builds and drives a sliding three-column browser for an M3U playlist: a top list with two fixed
 * entries, a category column of playlist groups for the current slot, and a channel column.
 * createView inflates the layout, hides every column, registers a broadcast receiver and loads a
 * banner ad. openGenres, openChannels and showServerInfo then slide mainLayout and fill the
 * columns through showSource, loadCategory and loadChannels, which store categories, channels and
 * allChannels for the listener objects and dialogs. The play methods compare the chosen channel
 * with entry 0 of AppStrings.getChannels(); if they differ, they record the new channel there,
 * post a message to messageHandler and pass it to ContentLoader.load. release undoes createView
 * and must run after it.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevik.quasar.data.ChannelListHolder;
import com.qualevik.quasar.data.ContentLoader;
import com.qualevik.quasar.vod.ChannelAdapter;
import com.qualevik.quasar.vod.GenreAdapter;
import com.qualevik.quasar.vod.TopListAdapter;
import com.qualevik.quasar.media.MediaConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public final class M3uBrowserView {
    /**
     * Static, so every instance shares one callback; createView reports onLoadStarted to it and
     * each play path calls onCancel on it before a different channel starts.
     */
    public static LoadCallback loadCallback;
    Context context;
    /**
     * 0 while the server panel shows, 1 for IPTV genres or channels, 2 for VOD; set only by
     * openGenres, openChannels and showServerInfo.
     */
    int viewMode;
    /**
     * Position in categories of the selected folder, as returned by loadCategory.
     */
    int genreIndex;
    /**
     * Position in channels of the selected channel; showOptionDialog reads the channel at this
     * index, so it must stay below channels.size() whenever that list is non-empty.
     */
    int channelIndex;
    int selectedIndex;
    /**
     * Playlist slot passed to PlaylistLoader and stored as serverIndex when a channel starts;
     * reset to 0 by the constructor and again by createView.
     */
    int slot;
    /**
     * Folders for the current slot, filled by loadCategory and loadChannels; after loadCategory
     * each flag holds the folder's channel count.
     */
    List<StreamFolder> categories;
    private LinearLayout serverInfoLayout;
    String currentGenre;
    /**
     * Channels shown in the item column; allChannels keeps the full list from the last
     * loadChannels call, so this list may hold fewer entries.
     */
    List channels;
    ChannelAdapter channelAdapter = null;
    private final int animDuration;
    public ScrollMode scrollMode;
    private final int modeZero;
    private final int modeOne;
    Handler handler;
    private BroadcastReceiver unusedReceiver;
    private AsyncTask loadTask;
    int topWeight;
    int catWeight;
    int itemWeight;
    /**
     * Source type given to the last loadChannels call, stored even when its genre is null.
     */
    ContentType currentSource;
    String currentChannelId;
    DismissCallback playerCallback;
    View rootView;
    LinearLayout mainLayout;
    LinearLayout topLayout;
    LinearLayout catLayout;
    LinearLayout itemLayout;
    LinearLayout infoLayout;
    LinearLayout catServerLayout;
    private LinearLayout buttonLayout;
    LinearLayout intervalLayout0;
    private LinearLayout intervalLayout1;
    LinearLayout saveButtonLayout;
    private ImageView serverImage;
    ListView topListView;
    ListView catListView;
    ListView itemListView;
    EditText urlEditText;
    private TextView titleWhere;
    private View.OnKeyListener topKeyListener;
    private View.OnKeyListener catKeyListener;
    private View.OnKeyListener itemKeyListener;
    private AdapterView.OnItemClickListener topItemClickListener;
    private AdapterView.OnItemSelectedListener topItemSelectedListener;
    private View.OnFocusChangeListener topFocusListener;
    private AdapterView.OnItemClickListener catItemClickListener;
    AdapterView.OnItemSelectedListener catItemSelectedListener;
    private View.OnFocusChangeListener catFocusListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    private View.OnFocusChangeListener itemFocusListener;
    private final int codeZero;
    private final int codeOne;
    private final int codeTwo;
    private final int codeThree;
    private final int codeFour;
    private final int codeFive;
    private final int codeSix;
    /**
     * Queue for this view's own messages: the play paths post codes 3 and 4, while showSource,
     * openChannels and release drop codes 0, 1 and 6.
     */
    Handler messageHandler;
    Animator.AnimatorListener hideAnimListener;
    Animator.AnimatorListener showAnimListener;
    Animator.AnimatorListener slideAnimListener;
    Animator.AnimatorListener resetAnimListener;
    private View.OnClickListener navClickListener;
    private View.OnClickListener exitClickListener;
    private BroadcastReceiver adReceiver;
    AdView adView;
    private LinearLayout adLayoutNormal;
    private LinearLayout adLayoutLarge;
    /**
     * Separate copy of channels made at the end of loadChannels; playChannelAt uses it to number a
     * channel inside the full list.
     */
    List allChannels;
    List searchResults;

    /**
     * Every listener is built once here and handed the view itself, so the listener classes read
     * and write this instance's package-private fields directly.
     */
    public M3uBrowserView(Context context) {
        this.animDuration = 250;
        this.scrollMode = ScrollMode.DEFAULT;
        this.modeZero = 0;
        this.modeOne = 1;
        this.handler = new ScreenHandler(this);
        this.unusedReceiver = new UnusedBroadcastReceiver(this, (byte)0);
        this.topWeight = 2;
        this.catWeight = 2;
        this.itemWeight = 3;
        this.topKeyListener = new TopKeyListener(this);
        this.catKeyListener = new ServerListKeyListener(this);
        this.itemKeyListener = new ChannelListKeyListener(this);
        this.topItemClickListener = new ServerTypeItemClickListener(this);
        this.topItemSelectedListener = new ServerTypeItemSelectedListener(this);
        this.topFocusListener = new FocusChangeListener(this);
        this.catItemClickListener = new ChannelItemClickListener(this);
        this.catItemSelectedListener = new ChannelItemSelectedListener(this);
        this.catFocusListener = new FocusListener(this);
        this.itemClickListener = new ItemClickListener(this);
        this.itemSelectedListener = new ItemSelectedListener(this);
        this.itemFocusListener = new ItemFocusListener(this);
        this.codeZero = 0;
        this.codeOne = 1;
        this.codeTwo = 2;
        this.codeThree = 3;
        this.codeFour = 4;
        this.codeFive = 5;
        this.codeSix = 6;
        this.messageHandler = new BrowserMessageHandler(this);
        this.hideAnimListener = new HideAnimListener(this);
        this.showAnimListener = new ShowAnimListener(this);
        this.slideAnimListener = new SlideAnimListener(this);
        this.resetAnimListener = new ResetAnimListener(this);
        this.navClickListener = new NavClickListener(this);
        this.exitClickListener = new ExitButtonListener(this);
        this.adReceiver = new AdActionReceiver(this, (byte)0);
        this.context = context;
        // All four indices start at 0, and channels starts as an empty list, so size checks such
        // as the one in showOptionDialog work before any playlist is loaded.
        this.viewMode = this.genreIndex = this.channelIndex = this.slot = 0;
        this.channels = new ArrayList();
    }

    /**
     * Static helper so the listener classes can clear the info column without holding the layout
     * themselves.
     */
    static void clearInfoLayout(final M3uBrowserView view) {
        view.infoLayout.removeAllViews();
    }

    /**
     * Builds a title-less dialog around a search field; the search button gets the dialog and the
     * field, so SearchConfirmListener can read the query and close the dialog, and the cancel
     * button only closes it.
     */
    static void showSearchDialog(final M3uBrowserView view) {
        final View inflate = ((LayoutInflater)view.context.getSystemService("layout_inflater")).inflate(R.layout.svc_search_dlglayout, null);
        final Dialog dialog = new Dialog(view.context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
        final EditText searchText = (EditText)inflate.findViewById(R.id.search_text);
        final Button searchButton = (Button)inflate.findViewById(R.id.btn_search);
        final Button cancelButton = (Button)inflate.findViewById(R.id.btn_no);
        searchButton.setOnClickListener(new SearchConfirmListener(view, dialog, searchText));
        cancelButton.setOnClickListener(new DialogDismissListener(view, dialog));
        dialog.setContentView(inflate);
        PrefUtil.resizeDialog(view.context, dialog, 500, 100, 0);
        dialog.show();
    }

    /**
     * Entry point for the listener classes; it always passes true, so the server and category
     * columns are swapped as well as filled.
     */
    static int switchSource(final M3uBrowserView view, final ContentType type, final String id) {
        return view.showSource(type, id, true);
    }

    /**
     * switchColumns selects whether the server or category column visibility is switched here.
     * The returned category index is only non-zero for IPM3UTVGENRES. Pending messages 1 and 6
     * are dropped first.
     */
    private int showSource(final ContentType contentType, final String genreId, final boolean switchColumns) {
        int loadCategory = 0;
        this.messageHandler.removeMessages(1);
        this.messageHandler.removeMessages(6);
        // The server info panel is hidden for every source; only showServerPanel makes it visible
        // again.
        this.serverInfoLayout.setVisibility(View.GONE);
        if (contentType == ContentType.SERVER) {
            this.showServerPanel(switchColumns);
        }
        else if (contentType == ContentType.IPM3UTVGENRES) {
            loadCategory = this.loadCategory(genreId, switchColumns);
            // loadCategory detaches the selection listener while it installs the new adapter; this
            // branch attaches it again. openChannels calls loadCategory directly, so on that path
            // the listener stays detached.
            this.catListView.setOnItemSelectedListener(this.catItemSelectedListener);
        }
        else if (contentType == ContentType.IPM3UTVGENRES) {
            loadCategory = 0;
        }
        return loadCategory;
    }

    /**
     * When switchColumns is true, the category column replaces the server column. Example: folder
     * ids dafav, news, sport with genreId sport return 2; the flags become 0, the size of the news
     * group and the size of the sport group.
     */
    private int loadCategory(final String genreId, final boolean switchColumns) {
        if (switchColumns) {
            this.catServerLayout.setVisibility(View.INVISIBLE);
            this.catLayout.setVisibility(View.VISIBLE);
        }
        // categories is reloaded from PlaylistLoader on each call, so flags set by an earlier call
        // do not carry over.
        this.categories = PlaylistLoader.getSlotGroupInfos(this.slot);
        PlaylistLoader.getSlotChannels(this.slot);
        int n = 0;
        // Returns the index of the first folder whose id equals genreId. A null genreId or an id
        // that matches nothing selects folder 0. Flags reset here are all overwritten by the next
        // loop.
        for (int i = 0; i < this.categories.size(); ++i) {
            ((StreamFolder)this.categories.get(i)).flag = 0;
            if (null != genreId) {
                if (genreId.equals(((StreamFolder)this.categories.get(i)).id)) {
                    n = i;
                    break;
                }
            }
        }
        // Each folder except the favourites shows its channel count
        for (int j = 0; j < this.categories.size(); ++j) {
            // Every folder id is read with equals, so no folder may have a null id.
            if (((StreamFolder)this.categories.get(j)).id.equals("dafav")) {
                ((StreamFolder)this.categories.get(j)).flag = 0;
            }
            else {
                ((StreamFolder)this.categories.get(j)).flag = PlaylistLoader.getGroupChannels(((StreamFolder)this.categories.get(j)).id).size();
            }
        }
        // A new GenreAdapter is built over the same categories list each time, so the column
        // always shows the flags just computed.
        this.catListView.setAdapter(new GenreAdapter(this.context, this.categories));
        this.catListView.setOnItemClickListener(this.catItemClickListener);
        this.catListView.setOnItemSelectedListener(null);
        this.catListView.setOnFocusChangeListener(this.catFocusListener);
        this.catListView.setOnKeyListener(this.catKeyListener);
        return n;
    }

    /**
     * The listener and duration go on the view's single ViewPropertyAnimator before x() starts it,
     * so a null listener also clears any listener left from an earlier slide. A duration of 0
     * moves the layout at once, with no visible animation.
     */
    private void slideTo(final float n, final Animator.AnimatorListener animatorListener, final long duration) {
        this.mainLayout.animate().setListener(animatorListener);
        this.mainLayout.animate().setDuration(duration);
        this.mainLayout.animate().x(n).start();
    }

    /**
     * Fixed 500 ms slide for the listener classes, which pass one of the four animation listeners
     * to run when it ends.
     */
    static void slideAnimated(final M3uBrowserView view, final float x, final Animator.AnimatorListener listener) {
        view.slideTo(x, listener, 500L);
    }

    /**
     * Only IPM3UTV does anything beyond clearing the root background. If entry 0 already plays the
     * same channel id, genre and slot, no new playback starts, and playerCallback.close() runs
     * only for the INTERNAL or INTER_EXTERNAL engine. Because of short-circuit evaluation, itemId
     * is read only when state is non-zero and the service type matches, and genreId only when the
     * ids also match.
     */
    static void playChannelAt(final M3uBrowserView view, final ContentType type, final int position, final String genre) {
        view.rootView.setBackground(null);
        if (type == ContentType.IPM3UTV) {
            if (AppStrings.getChannels().get(0).state != 0 && AppStrings.getChannels().get(0).serviceType == type && AppStrings.getChannels().get(0).itemId.equals(((Channel)view.channels.get(position)).id) && AppStrings.getChannels().get(0).genreId.equals(genre) && AppStrings.getChannels().get(0).serverIndex == view.slot) {
                // The channel is already playing
                if ((MediaConfig.loadPlayerOption(view.context) == PlayerEngine.INTERNAL || MediaConfig.loadPlayerOption(view.context) == PlayerEngine.INTER_EXTERNAL) && view.playerCallback != null) {
                    view.playerCallback.close();
                }
            }
            else {
                // onCancel runs and ChannelListHolder is replaced before the url check, so a
                // channel with a null url still cancels the pending load and publishes
                // allChannels.
                if (M3uBrowserView.loadCallback != null) {
                    M3uBrowserView.loadCallback.onCancel();
                }
                // The holder gets the full list, not the possibly filtered channels, so its
                // positions agree with the number computed below.
                ChannelListHolder.setList(view.allChannels);
                final String url = ((Channel)view.channels.get(position)).url;
                if (url != null) {
                    ((Channel)view.channels.get(position)).playUrl = url;
                    // Message 4 carries the position in arg1 and 1 in arg2.
                    view.messageHandler.sendMessage(view.messageHandler.obtainMessage(4, position, 1));
                    AppStrings.getChannels().get(0).state = 1;
                    AppStrings.getChannels().get(0).serviceType = type;
                    AppStrings.getChannels().get(0).itemId = ((Channel)view.channels.get(position)).id;
                    AppStrings.getChannels().get(0).name = ((Channel)view.channels.get(position)).name;
                    AppStrings.getChannels().get(0).url = url;
                    AppStrings.getChannels().get(0).genreId = genre;
                    // The channel number counts within the full list when a filtered list is shown
                    int number = position + 1;
                    if (view.allChannels.size() != view.channels.size()) {
                        for (int i = 0; i < view.allChannels.size(); ++i) {
                            if (((Channel)view.channels.get(position)).id.equals(((Channel)view.allChannels.get(i)).id)) {
                                number = i + 1;
                                break;
                            }
                        }
                    }
                    AppStrings.getChannels().get(0).position = number;
                    AppStrings.getChannels().get(0).serverIndex = view.slot;
                    // The lock check ignores case, so "lock" and "Lock" also lock. lock must
                    // not be null here, or toUpperCase throws.
                    if (((Channel)view.channels.get(position)).lock.toUpperCase().equals("LOCK")) {
                        AppStrings.getChannels().get(0).locked = true;
                    }
                    else {
                        AppStrings.getChannels().get(0).locked = false;
                    }
                    // Entry 0 is fully updated before ContentLoader.load receives it with the
                    // chosen channel.
                    ContentLoader.load(AppStrings.getChannels().get(0), (Channel)view.channels.get(position), null);
                }
            }
        }
    }

    /**
     * Shows the URL editor for the current slot: it prefers the stored entry at index slot and
     * otherwise falls back to the M3UURL preference, which defaults to an empty string. Example:
     * with two stored entries and slot 2, the preference value is shown.
     */
    private void showServerPanel(final boolean b) {
        this.titleWhere.setText("SERVER");
        if (b) {
            this.catServerLayout.setVisibility(View.VISIBLE);
            this.catLayout.setVisibility(View.INVISIBLE);
        }
        new ChannelStore(this.context);
        final List channels = ChannelStore.getChannels();
        if (channels != null && this.slot < channels.size()) {
            this.urlEditText.setText(((ChannelEntry)channels.get(this.slot)).url);
            this.urlEditText.setEnabled(true);
        }
        else {
            final String savedUrl = PrefUtil.getString(this.context, "M3UURL", "");
            this.urlEditText.setText(savedUrl);
            this.urlEditText.setEnabled(true);
        }
        // The save area is made visible, enabled and given a new SaveClickListener on every call,
        // so a listener from an earlier call is replaced, not stacked.
        this.saveButtonLayout.setVisibility(View.VISIBLE);
        this.saveButtonLayout.setOnClickListener(new SaveClickListener(this));
        this.saveButtonLayout.setEnabled(true);
        this.serverInfoLayout.setVisibility(View.VISIBLE);
        ((TextView)this.rootView.findViewById(R.id.serverinfotext)).setText(Html.fromHtml("Quasar TV supports M3U file From URL.<br />Quasar TV is an app that supports contents from TV channel providers running on M3U.<br />This app does not include TV channels and contents. <br />You must have a valid subscription from a provider to watch.<br /><br />For more informations or confirmed server lists, contact us. <br />support@iptv-player.example<br />"));
    }

    /**
     * Returns the index of the channel whose id equals currentChannelId in the new list, or 0.
     * With duplicate ids, the loops keep the last match because they do not break. A null genre
     * skips all loading but still resets channelIndex and currentChannelId and stores the source
     * and genre.
     */
    final int loadChannels(final ContentType currentSource, final String currentChannelId, final String currentGenre) {
        int n = 0;
        this.channelIndex = 0;
        this.currentChannelId = "";
        this.currentSource = currentSource;
        this.currentGenre = currentGenre;
        if (null != currentGenre) {
            if (currentSource == ContentType.IPM3UTV) {
                this.titleWhere.setText("IPTV");
                this.categories = PlaylistLoader.getSlotGroupInfos(this.slot);
                // The previous list object is emptied, not just dropped, so any holder of that
                // list sees it empty from now on.
                if (this.channels != null) {
                    this.channels.clear();
                }
                this.channels = new ArrayList();
                final List slotChannels = PlaylistLoader.getSlotChannels(this.slot);
                // The genre ids *, +, - and +url are handled here and are never looked up as
                // folders. Only * fills the list, with every channel in the slot; the other three
                // set a title and leave the list empty.
                if (currentGenre.equals("*")) {
                    this.titleWhere.setText("IPTV");
                    this.channels.addAll(slotChannels);
                    for (int i = 0; i < this.channels.size(); ++i) {
                        if (null != currentChannelId) {
                            if (currentChannelId.equals(((Channel)this.channels.get(i)).id)) {
                                n = i;
                            }
                        }
                    }
                }
                else if (currentGenre.equals("+")) {
                    this.titleWhere.setText("FILE");
                    n = 0;
                }
                else if (currentGenre.equals("-")) {
                    this.titleWhere.setText("DELETE ALL");
                    n = 0;
                }
                else if (currentGenre.equals("+url")) {
                    this.titleWhere.setText("ADD URL");
                    n = 0;
                }
                else {
                    // If no folder matches the genre id, the title keeps the IPTV text set above,
                    // and the channels are still loaded from that group.
                    int j = 0;
                    while (j < this.categories.size()) {
                        if (currentGenre.equals(((StreamFolder)this.categories.get(j)).id)) {
                            this.titleWhere.setText(((StreamFolder)this.categories.get(j)).name);
                            break;
                        }
                        else {
                            ++j;
                        }
                    }
                    this.channels.addAll(PlaylistLoader.getGroupChannels(currentGenre));
                    for (int k = 0; k < this.channels.size(); ++k) {
                        if (null != currentChannelId) {
                            if (currentChannelId.equals(((Channel)this.channels.get(k)).id)) {
                                n = k;
                            }
                        }
                    }
                    this.channels.size();
                }
                // The item column is only ever made visible here; an empty result leaves its
                // visibility as it was.
                if (this.channels.size() != 0) {
                    this.itemListView.setVisibility(View.VISIBLE);
                }
                // A new adapter and all four item listeners are installed on every call, even when
                // the list is empty.
                this.channelAdapter = new ChannelAdapter(this.context, this.channels);
                this.itemListView.setAdapter(this.channelAdapter);
                this.itemListView.setOnItemClickListener(this.itemClickListener);
                this.itemListView.setOnItemSelectedListener(this.itemSelectedListener);
                this.itemListView.setOnFocusChangeListener(this.itemFocusListener);
                this.itemListView.setOnKeyListener(this.itemKeyListener);
                // A fresh list is used, so clearing or replacing channels later leaves this copy
                // untouched.
                this.allChannels = new ArrayList();
                this.allChannels.addAll(this.channels);
            }
        }
        return n;
    }

    /**
     * Attaches the four top-column listeners; release detaches the same four.
     */
    private void bindListeners() {
        this.topListView.setOnItemClickListener(this.topItemClickListener);
        this.topListView.setOnItemSelectedListener(this.topItemSelectedListener);
        this.topListView.setOnFocusChangeListener(this.topFocusListener);
        this.topListView.setOnKeyListener(this.topKeyListener);
    }

    /**
     * Rebuilds the button bar from scratch with four buttons that share navClickListener; the id
     * pairs passed to PrefUtil.addButton are what let that listener tell the buttons apart.
     */
    final void showIptvButtons() {
        this.buttonLayout.removeAllViews();
        this.buttonLayout.setBackgroundResource(R.drawable.exp_bg);
        PrefUtil.addButton(this.context, this.buttonLayout, R.drawable.icon_left_scroll, 2046951433, " ", 2046951434, this.navClickListener, 0);
        PrefUtil.addButton(this.context, this.buttonLayout, R.drawable.icon_menu, 2046951437, " ", 2046951438, this.navClickListener, 50);
        PrefUtil.addButton(this.context, this.buttonLayout, R.drawable.ic_info, 2046951439, " ", 2046951440, this.navClickListener, 50);
        PrefUtil.addButton(this.context, this.buttonLayout, R.drawable.icon_option, 2046951445, " ", 2046951446, this.navClickListener, 50);
    }

    /**
     * Same bar as showIptvButtons but only the first two buttons, and the first uses its own id
     * pair.
     */
    final void showGenreButtons() {
        this.buttonLayout.removeAllViews();
        this.buttonLayout.setBackgroundResource(R.drawable.exp_bg);
        PrefUtil.addButton(this.context, this.buttonLayout, R.drawable.icon_left_scroll, 2046951435, " ", 2046951436, this.navClickListener, 0);
        PrefUtil.addButton(this.context, this.buttonLayout, R.drawable.icon_menu, 2046951437, " ", 2046951438, this.navClickListener, 50);
    }

    /**
     * The bar is cleared and given its background on every platform, but buttons are added only on
     * DeviceType.MOB, so other platforms get an empty bar.
     */
    final void showMobileButtons() {
        this.buttonLayout.removeAllViews();
        this.buttonLayout.setBackgroundResource(R.drawable.exp_bg);
        if (AppStrings.platform == DeviceType.MOB) {
            PrefUtil.addButton(this.context, this.buttonLayout, R.drawable.icon_left_scroll, 2046951441, " ", 2046951442, this.navClickListener, 0);
            PrefUtil.addButton(this.context, this.buttonLayout, R.drawable.icon_menu, 2046951437, " ", 2046951438, this.navClickListener, 50);
        }
    }

    /**
     * The favourite label depends on the current channel's favorite flag. With no channels, the
     * label keeps its text from the layout, but the button still gets OptionFavoriteListener.
     */
    static void showOptionDialog(final M3uBrowserView view) {
        final View inflate = ((LayoutInflater)view.context.getSystemService("layout_inflater")).inflate(R.layout.svc_option_dlglayout, null);
        final Dialog dialog = new Dialog(view.context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
        final Button coinButton = (Button)inflate.findViewById(R.id.btn_adb);
        coinButton.setText("Get Coin");
        coinButton.setOnClickListener(new OptionCoinListener(view));
        final Button searchButton = (Button)inflate.findViewById(R.id.btn_ser);
        searchButton.setText("Search");
        final Button favoriteButton = (Button)inflate.findViewById(R.id.btn_fav);
        if (view.channels.size() != 0) {
            // Channel number zero-padded to four digits
            String number = String.valueOf(view.channelIndex + 1);
            if ((view.channelIndex + 1) / 10 == 0) {
                number = "000" + String.valueOf(view.channelIndex + 1);
            }
            else if ((view.channelIndex + 1) / 100 == 0) {
                number = "00" + String.valueOf(view.channelIndex + 1);
            }
            else if ((view.channelIndex + 1) / 1000 == 0) {
                number = "0" + String.valueOf(view.channelIndex + 1);
            }
            if (!((Channel)view.channels.get(view.channelIndex)).favorite) {
                favoriteButton.setText("Add " + number + " to MyFavorite");
            }
            else {
                favoriteButton.setText("Delete " + number + " from MyFavorite");
            }
        }
        final Button clearButton = (Button)inflate.findViewById(R.id.btn_clearfav);
        clearButton.setText("Clear MyFavorite");
        searchButton.setOnClickListener(new OptionSearchListener(view, dialog));
        favoriteButton.setOnClickListener(new OptionFavoriteListener(view, dialog));
        clearButton.setOnClickListener(new DismissAndRefreshListener(view, dialog));
        dialog.setContentView(inflate);
        PrefUtil.resizeDialog(view.context, dialog, 500, 220, 0);
        dialog.show();
    }

    /**
     * A shorter form of showOptionDialog with only the coin and search buttons, sized for the
     * smaller layout.
     */
    static void showSearchOptionDialog(final M3uBrowserView view) {
        final View inflate = ((LayoutInflater)view.context.getSystemService("layout_inflater")).inflate(R.layout.svc_searchoption_dlglayout, null);
        final Dialog dialog = new Dialog(view.context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
        final Button coinButton = (Button)inflate.findViewById(R.id.btn_adb);
        coinButton.setText("Get Coin");
        coinButton.setOnClickListener(new OptionCoinListener(view));
        final Button searchButton = (Button)inflate.findViewById(R.id.btn_ser);
        searchButton.setText("Search");
        searchButton.setOnClickListener(new OptionSearchListener(view, dialog));
        dialog.setContentView(inflate);
        PrefUtil.resizeDialog(view.context, dialog, 500, 120, 0);
        dialog.show();
    }

    /**
     * Must run before any other method that touches views, since every layout and list field is
     * assigned here. It returns the inflated root for the caller to attach.
     */
    public final View createView() {
        this.rootView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.iptvm3u_main_view, null);
        // When entry 0 reports nothing playing (state 0), the root's background drawable is
        // removed.
        if (AppStrings.getChannels().get(0).state == 0) {
            this.rootView.setBackgroundResource(0);
        }
        this.mainLayout = (LinearLayout)this.rootView.findViewById(R.id.mainlayout);
        ((LinearLayout)this.rootView.findViewById(R.id.titlelayout)).setBackgroundResource(R.drawable.menu_top_quasar);
        ((TextView)this.rootView.findViewById(R.id.title_server)).setText("M3U");
        this.titleWhere = (TextView)this.rootView.findViewById(R.id.title_where);
        this.topLayout = (LinearLayout)this.rootView.findViewById(R.id.toplayout);
        this.catLayout = (LinearLayout)this.rootView.findViewById(R.id.catlayout);
        this.catServerLayout = (LinearLayout)this.rootView.findViewById(R.id.catserverlayout);
        this.itemLayout = (LinearLayout)this.rootView.findViewById(R.id.itemlayout);
        this.buttonLayout = (LinearLayout)this.rootView.findViewById(R.id.buttonlayout);
        this.infoLayout = (LinearLayout)this.rootView.findViewById(R.id.infolayout);
        this.urlEditText = (EditText)this.rootView.findViewById(R.id.editUrl);
        this.saveButtonLayout = (LinearLayout)this.rootView.findViewById(R.id.btn_save);
        this.intervalLayout0 = (LinearLayout)this.rootView.findViewById(R.id.interval0);
        this.intervalLayout1 = (LinearLayout)this.rootView.findViewById(R.id.interval1);
        this.serverImage = (ImageView)this.rootView.findViewById(R.id.serverimage);
        this.topListView = (ListView)this.rootView.findViewById(R.id.toplistview);
        this.catListView = (ListView)this.rootView.findViewById(R.id.catlistview);
        this.itemListView = (ListView)this.rootView.findViewById(R.id.itemlistview);
        // Every column starts hidden; openGenres, openChannels or showServerInfo decides which
        // ones appear.
        this.topLayout.setVisibility(View.INVISIBLE);
        this.catServerLayout.setVisibility(View.INVISIBLE);
        this.catLayout.setVisibility(View.INVISIBLE);
        this.itemLayout.setVisibility(View.INVISIBLE);
        this.infoLayout.setVisibility(View.INVISIBLE);
        this.serverInfoLayout = (LinearLayout)this.rootView.findViewById(R.id.serverinfolayout);
        this.serverInfoLayout.setVisibility(View.GONE);
        this.buttonLayout.removeAllViews();
        // The receiver registered here is unregistered in release, so each createView must be
        // matched by exactly one release.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qualevik.stalker.intent.action.CLOSEWINDOW");
        this.context.registerReceiver(this.adReceiver, intentFilter);
        this.adLayoutNormal = (LinearLayout)this.rootView.findViewById(R.id.ad_view_normal);
        this.adLayoutLarge = (LinearLayout)this.rootView.findViewById(R.id.ad_view_large);
        this.adView = new AdView(this.context);
        this.adView.setAdUnitId("YOUR_AD_UNIT_ID");
        // A value of 0 here means View.VISIBLE. The ad goes into whichever container the layout
        // left visible, BANNER in the normal one and LEADERBOARD in the large one; if neither is
        // visible, the normal one is shown and used.
        if (this.adLayoutNormal.getVisibility() == 0) {
            this.adView.setAdSize(AdSize.BANNER);
            this.adLayoutNormal.addView(this.adView);
        }
        else if (this.adLayoutLarge.getVisibility() == 0) {
            this.adView.setAdSize(AdSize.LEADERBOARD);
            this.adLayoutLarge.addView(this.adView);
        }
        else {
            this.adLayoutNormal.setVisibility(View.VISIBLE);
            this.adView.setAdSize(AdSize.BANNER);
            this.adLayoutNormal.addView(this.adView);
        }
        this.adView.setAdListener(new AdViewListener(this));
        final AdRequest build = new AdRequest.Builder().build();
        this.adView.loadAd(build);
        // The indices are reset again because createView may run on an instance that was used
        // before.
        this.viewMode = this.genreIndex = this.channelIndex = this.slot = 0;
        final LinearLayout linearLayout = (LinearLayout)this.rootView.findViewById(R.id.exitbuttonlayout);
        linearLayout.removeAllViews();
        PrefUtil.addButton(this.context, linearLayout, R.drawable.ic_menu_cancel, 2046885889, " ", 2046885890, this.exitClickListener, 0);
        if (M3uBrowserView.loadCallback != null) {
            M3uBrowserView.loadCallback.onLoadStarted();
        }
        return this.rootView;
    }

    public final void setPlayerCallback(final DismissCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    /**
     * The slide distance is a 300-unit column plus a 20-unit gap, each scaled by screen width over
     * 1280 with integer division. Example: a 1920-pixel width gives 450 + 30, so mainLayout jumps
     * to x = -480 with no animation.
     */
    public final void openGenres(final ContentType contentType, final String s) {
        final Point point = new Point();
        ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay().getSize(point);
        this.slideTo(-1 * (point.x * 300 / 1280 + point.x * 20 / 1280), null, 0L);
        this.topLayout.setVisibility(View.INVISIBLE);
        this.catServerLayout.setVisibility(View.INVISIBLE);
        this.catLayout.setVisibility(View.VISIBLE);
        this.itemLayout.setVisibility(View.VISIBLE);
        this.infoLayout.setVisibility(View.INVISIBLE);
        this.serverInfoLayout.setVisibility(View.GONE);
        final ArrayList<String> list = new ArrayList<String>();
        list.add("SERVER INFO");
        list.add("IPTV");
        this.topListView.setAdapter(new TopListAdapter(this.context, list));
        this.serverImage.setImageResource(R.drawable.icon_iptv);
        this.bindListeners();
        this.buttonLayout.removeAllViews();
        int n;
        // For IPTV genres, the category column is filled without swapping columns, and the channel
        // column is filled for genre s with no channel id, so it starts at index 0. For VOD
        // genres, only viewMode changes and no list is loaded.
        if (contentType == ContentType.IPM3UTVGENRES) {
            this.viewMode = 1;
            n = this.showSource(ContentType.IPM3UTVGENRES, s, false);
            this.loadChannels(ContentType.IPM3UTV, null, s);
            this.genreIndex = n;
        }
        else {
            n = 0;
            if (contentType == ContentType.IPM3UVODGENRES) {
                this.viewMode = 2;
                n = 0;
            }
        }
        this.catListView.getSelectedItemPosition();
        // Centres the selected folder: the top offset is one row height, including the divider,
        // times the visible row span, halved. Example: 60-pixel rows with visible positions 0 to 8
        // give 60 * 8 / 2 = 240. With no selected view yet, the offset is 0.
        final View selectedView = this.catListView.getSelectedView();
        int n2;
        if (selectedView != null) {
            n2 = selectedView.getHeight() + this.catListView.getDividerHeight();
        }
        else {
            n2 = 0;
        }
        final int firstVisiblePosition = this.catListView.getFirstVisiblePosition();
        this.catListView.setSelectionFromTop(n, n2 * (this.catListView.getLastVisiblePosition() - firstVisiblePosition) / 2);
        this.catListView.requestFocus();
        this.catListView.requestFocusFromTouch();
        this.showGenreButtons();
    }

    /**
     * Slides two columns' width left (for 1920 pixels, x = -960), shows the category and channel
     * columns, and for IPM3UTV fills the categories for genreId, then fills the channels and
     * selects channelId. The category selection listener is not attached on this path.
     */
    public final void openChannels(final ContentType contentType, final String channelId, final String genreId) {
        int n = 0;
        final Point point = new Point();
        ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay().getSize(point);
        this.slideTo(-1 * (point.x * 300 / 1280 + point.x * 20 / 1280 + point.x * 300 / 1280 + point.x * 20 / 1280), null, 0L);
        this.topLayout.setVisibility(View.INVISIBLE);
        this.catServerLayout.setVisibility(View.INVISIBLE);
        this.catLayout.setVisibility(View.VISIBLE);
        this.itemLayout.setVisibility(View.VISIBLE);
        this.infoLayout.setVisibility(View.INVISIBLE);
        this.serverInfoLayout.setVisibility(View.GONE);
        final ArrayList<String> list = new ArrayList<String>();
        list.add("SERVER INFO");
        list.add("IPTV");
        this.topListView.setAdapter(new TopListAdapter(this.context, list));
        this.serverImage.setImageResource(R.drawable.icon_iptv);
        this.bindListeners();
        this.buttonLayout.removeAllViews();
        if (contentType == ContentType.IPM3UTV) {
            this.viewMode = 1;
            final ContentType current_GENRE = ContentType.IPM3UTVGENRES;
            this.messageHandler.removeMessages(1);
            this.messageHandler.removeMessages(6);
            this.serverInfoLayout.setVisibility(View.GONE);
            int n2;
            if (current_GENRE == ContentType.SERVER) {
                this.showServerPanel(false);
                n2 = 0;
            }
            else if (current_GENRE == ContentType.IPM3UTVGENRES) {
                n2 = this.loadCategory(genreId, false);
            }
            else {
                n2 = 0;
                if (current_GENRE == ContentType.IPM3UTVGENRES) {
                    n2 = 0;
                }
            }
            this.genreIndex = n2;
            // genreId serves both as the folder to highlight and as the group whose channels are
            // listed, so * lists the whole slot.
            final int loadChannels = this.loadChannels(ContentType.IPM3UTV, channelId, genreId);
            final View selectedView = this.itemListView.getSelectedView();
            if (selectedView != null) {
                n = selectedView.getHeight() + this.itemListView.getDividerHeight();
            }
            final int firstVisiblePosition = this.itemListView.getFirstVisiblePosition();
            // Same centring rule as openGenres, applied to the channel list with the matched
            // channel index.
            this.itemListView.setSelectionFromTop(loadChannels, n * (this.itemListView.getLastVisiblePosition() - firstVisiblePosition) / 2);
            this.channelIndex = loadChannels;
            // This reads index loadChannels only when the list holds channels. An empty list
            // leaves currentChannelId as loadChannels set it.
            if (this.channels.size() != 0) {
                this.currentChannelId = ((Channel)this.channels.get(loadChannels)).id;
            }
        }
        // VOD only records viewMode; focus and the IPTV button bar below are applied for every
        // content type.
        if (contentType == ContentType.IPM3UVOD) {
            this.viewMode = 2;
        }
        this.itemListView.requestFocus();
        this.itemListView.requestFocusFromTouch();
        this.showIptvButtons();
    }

    /**
     * The window background is made transparent and the styled background goes on the inflated
     * view instead. OK passes the item kind, key and dialog to ConfirmSaveListener; No only closes
     * the dialog.
     */
    public final void confirmDelete(final ItemKind itemKind, final String key, final String name) {
        final View inflate = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.popup_yes_no, null);
        final Dialog dialog = new Dialog(this.context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        inflate.setBackgroundResource(R.drawable.popup_yes_no_bg);
        ((TextView)inflate.findViewById(R.id.dig_text)).setText(String.valueOf(this.context.getResources().getString(R.string.confirm_delete)) + " " + name);
        final Button button = (Button)inflate.findViewById(R.id.btn_ok);
        final Button button2 = (Button)inflate.findViewById(R.id.btn_no);
        button.setOnClickListener(new ConfirmSaveListener(this, itemKind, key, dialog));
        button2.setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.setContentView(inflate);
        PrefUtil.resizeDialog(this.context, dialog, 500, 80, 0);
        dialog.show();
    }

    /**
     * Returns to the first column: the top list is reset to entry 0 and the server panel is shown
     * through showSource with switching on. The genre id "0" is not used by the SERVER branch.
     */
    public final void showServerInfo() {
        this.topLayout.setVisibility(View.VISIBLE);
        this.catServerLayout.setVisibility(View.INVISIBLE);
        this.catLayout.setVisibility(View.INVISIBLE);
        this.itemLayout.setVisibility(View.INVISIBLE);
        this.infoLayout.setVisibility(View.INVISIBLE);
        this.serverInfoLayout.setVisibility(View.GONE);
        final ArrayList<String> list = new ArrayList<String>();
        list.add("SERVER INFO");
        list.add("IPTV");
        this.topListView.setAdapter(new TopListAdapter(this.context, list));
        this.topListView.setSelection(0);
        this.serverImage.setImageResource(R.drawable.icon_iptv);
        this.viewMode = 0;
        this.catServerLayout.setVisibility(View.VISIBLE);
        this.catLayout.setVisibility(View.INVISIBLE);
        this.showSource(ContentType.SERVER, "0", true);
        this.viewMode = 0;
        this.bindListeners();
        this.showMobileButtons();
    }

    /**
     * Starts the channel at position from the given list, unless entry 0 already plays the same
     * channel id, genre and slot, in which case nothing happens. Unlike playChannelAt, the number
     * stored is always position + 1 and the message sent is code 3. Example: position 4 stores
     * position 5.
     */
    public final void playListItem(final ContentType currentSource, final int slotIndex, final List channels, final int position, final String genre) {
        if (currentSource == ContentType.IPM3UTV && (AppStrings.getChannels().get(0).state == 0 || AppStrings.getChannels().get(0).serviceType != currentSource || !AppStrings.getChannels().get(0).itemId.equals(((Channel)channels.get(position)).id) || !AppStrings.getChannels().get(0).genreId.equals(genre) || AppStrings.getChannels().get(0).serverIndex != slotIndex)) {
            if (M3uBrowserView.loadCallback != null) {
                M3uBrowserView.loadCallback.onCancel();
            }
            // The given list becomes the holder's list before the url is checked, so a null url
            // still replaces it.
            ChannelListHolder.setList(channels);
            final String url = ((Channel)channels.get(position)).url;
            if (null != url) {
                ((Channel)channels.get(position)).playUrl = url;
                this.messageHandler.sendMessage(this.messageHandler.obtainMessage(3, position, 1));
                AppStrings.getChannels().get(0).state = 1;
                AppStrings.getChannels().get(0).serviceType = currentSource;
                AppStrings.getChannels().get(0).itemId = ((Channel)channels.get(position)).id;
                AppStrings.getChannels().get(0).name = ((Channel)channels.get(position)).name;
                AppStrings.getChannels().get(0).url = url;
                AppStrings.getChannels().get(0).genreId = genre;
                AppStrings.getChannels().get(0).position = position + 1;
                AppStrings.getChannels().get(0).serverIndex = slotIndex;
                if (((Channel)channels.get(position)).lock.toUpperCase().equals("LOCK")) {
                    AppStrings.getChannels().get(0).locked = true;
                }
                else {
                    AppStrings.getChannels().get(0).locked = false;
                }
                ContentLoader.load(AppStrings.getChannels().get(0), (Channel)channels.get(position), null);
            }
        }
    }

    /**
     * Identical to playListItem except that ChannelListHolder is left unchanged, so the holder
     * keeps whatever list an earlier call published.
     */
    public final void playChannel(final ContentType currentSource, final int slotIndex, final List channels, final int position, final String genre) {
        if (currentSource == ContentType.IPM3UTV && (AppStrings.getChannels().get(0).state == 0 || AppStrings.getChannels().get(0).serviceType != currentSource || !AppStrings.getChannels().get(0).itemId.equals(((Channel)channels.get(position)).id) || !AppStrings.getChannels().get(0).genreId.equals(genre) || AppStrings.getChannels().get(0).serverIndex != slotIndex)) {
            if (M3uBrowserView.loadCallback != null) {
                M3uBrowserView.loadCallback.onCancel();
            }
            final String url = ((Channel)channels.get(position)).url;
            if (null != url) {
                ((Channel)channels.get(position)).playUrl = url;
                this.messageHandler.sendMessage(this.messageHandler.obtainMessage(3, position, 1));
                AppStrings.getChannels().get(0).state = 1;
                AppStrings.getChannels().get(0).serviceType = currentSource;
                AppStrings.getChannels().get(0).itemId = ((Channel)channels.get(position)).id;
                AppStrings.getChannels().get(0).name = ((Channel)channels.get(position)).name;
                AppStrings.getChannels().get(0).url = url;
                AppStrings.getChannels().get(0).genreId = genre;
                AppStrings.getChannels().get(0).position = position + 1;
                AppStrings.getChannels().get(0).serverIndex = slotIndex;
                if (((Channel)channels.get(position)).lock.toUpperCase().equals("LOCK")) {
                    AppStrings.getChannels().get(0).locked = true;
                }
                else {
                    AppStrings.getChannels().get(0).locked = false;
                }
                ContentLoader.load(AppStrings.getChannels().get(0), (Channel)channels.get(position), null);
            }
        }
    }

    /**
     * Must follow createView: it reads views assigned there and unregisters the receiver, and
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    public final void release() {
        // Pending messages are dropped first, so none arrives after the views lose their
        // listeners.
        this.messageHandler.removeMessages(0);
        this.messageHandler.removeMessages(1);
        this.messageHandler.removeMessages(6);
        // Detaching every list listener lets the listener objects, which hold this view, stop
        // receiving events.
        this.topListView.setOnItemClickListener(null);
        this.topListView.setOnItemSelectedListener(null);
        this.topListView.setOnFocusChangeListener(null);
        this.topListView.setOnKeyListener(null);
        this.catListView.setOnItemClickListener(null);
        this.catListView.setOnItemSelectedListener(null);
        this.catListView.setOnFocusChangeListener(null);
        this.catListView.setOnKeyListener(null);
        this.itemListView.setOnItemClickListener(null);
        this.itemListView.setOnItemSelectedListener(null);
        this.itemListView.setOnFocusChangeListener(null);
        this.itemListView.setOnKeyListener(null);
        this.infoLayout.removeAllViews();
        this.serverInfoLayout.removeAllViews();
        this.buttonLayout.removeAllViews();
        ((LinearLayout)this.rootView.findViewById(R.id.exitbuttonlayout)).removeAllViews();
        // The list objects are emptied in place, so anything still holding these same lists sees
        // them empty.
        if (this.channels != null) {
            this.channels.clear();
        }
        if (this.searchResults != null) {
            this.searchResults.clear();
        }
        if (this.allChannels != null) {
            this.allChannels.clear();
        }
        this.handler.removeMessages(0);
        // The ad is destroyed and the field nulled before its containers are emptied.
        if (this.adView != null) {
            this.adView.destroy();
        }
        this.adView = null;
        this.adLayoutNormal.removeAllViews();
        this.adLayoutLarge.removeAllViews();
        this.context.unregisterReceiver(this.adReceiver);
        // A running load task is cancelled with interruption allowed, then the field is cleared.
        if (null != this.loadTask) {
            this.loadTask.cancel(true);
        }
        this.loadTask = null;
    }
}

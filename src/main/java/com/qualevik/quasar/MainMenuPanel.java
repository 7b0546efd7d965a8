/*
 * Builds and drives the main menu. createView inflates the layout, adds the exit button and
 * registers a broadcast receiver. populateList fills the list and attaches the listener objects
 * declared at the end of the class, and release undoes all of this. A clicked row opens one
 * sub-panel inside a Dialog. Each sub-panel and its dialog sit in a pair of package-private fields
 * that the small listener classes read, and each dialog's dismiss listener releases the sub-panel
 * and nulls the pair. createView must run before populateList and release, and release must run
 * once per createView, because unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import com.qualevik.quasar.vod.MainListAdapter;
import com.qualevik.quasar.vod.Placeholder;

import java.util.ArrayList;
import java.util.List;

public final class MainMenuPanel {
    /**
     * Used for inflation and receiver registration, and as the parent context of every sub-panel
     * dialog.
     */
    Context context = null;

    private View menuView = null;

    private LinearLayout titleLayout;
    private LinearLayout titleFuncLayout;
    private ImageView titleFuncImage;
    private LinearLayout adViewLayout;
    /**
     * Package-private so MenuKeyListener can read the selected position and the row count for
     * wrap-around.
     */
    ListView funcList;
    private Placeholder filterHolder;
    private DatabaseHolder subPanel;

    private int listMode = 7;
    private int focusFlag = 0;
    private int pendingFlag = 0;
    /**
     * Row selected by the next populateList. It is reset to 0 after one use, so a value set
     * through setStartIndex applies only once.
     */
    private int startIndex = 0;
    /**
     * The ad handler and the receiver both check this for null before calling it.
     */
    AdView adView = null;

    /**
     * Told to close the menu before a sub-panel opens, and on back, menu and CLOSEWINDOW. It may
     * be null, and every caller checks for that first.
     */
    MenuListener menuListener;

    /**
     * Last clicked or highlighted row, written by both the click listener and the selection
     * listener.
     */
    int selectedIndex;

    /**
     * Each sub-panel field below is filled together with its Dialog when a list row opens it, and
     * both are nulled by the matching dismiss listener.
     */
    VodPlayerLauncher stalkerPanelController;
    SubtitleVodPlayerLauncher stalkerPanel;
    Dialog stalkerDialog;
    Dialog stalkerDialogWindow;

    M3uFilePlayerLauncher m3uPanel;
    Dialog m3uDialog;

    M3uBrowserView infoPanel;
    Dialog infoDialog;

    MainMenuView recentPanel;
    Dialog recentDialog;

    ListViewController iplatePanel;
    Dialog iplateDialog;

    ListPanel exitPanel;
    Dialog exitDialog;

    /**
     * Callbacks handed to the sub-panels so that each sub-panel can dismiss its own dialog.
     */
    ActionListener m3uPanelListener;
    DismissCallback infoPanelListener;
    ActionCallback recentPanelListener;
    CloseCallback exitPanelListener;
    WindowCloseListener stalkerPanelListener;

    private final int unusedFlag = 0;
    /**
     * A Handler made with no arguments binds to the current thread's Looper, so the panel must be
     * constructed on a thread that has one, or this throws.
     */
    private Handler adHandler = new AdRequestHandler(this);
    /**
     * Registered in createView and unregistered in release. The byte argument only selects the
     * constructor that this package can reach.
     */
    private BroadcastReceiver closeReceiver = new MenuCloseReceiver(this, (byte) 0);

    public MainMenuPanel(Context context) {
        this.context = context;
    }

    /**
     * Sets menuView, funcList and adViewLayout, which populateList and release then rely on.
     */
    public final View createView() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.main_sub1single_view, null);
        // get(0) needs a non-empty channel list. A first channel with state 0 removes the layout
        // background.
        if(AppStrings.getChannels().get(0).state == 0)
            menuView.setBackgroundResource(0);

        titleLayout = (LinearLayout) menuView.findViewById(R.id.titlelayout);
        titleLayout.setBackgroundResource(R.drawable.menu_top_quasar);
        TextView txtWhere =(TextView) menuView.findViewById(R.id.title_where);
        txtWhere.setText("MAIN");

        titleFuncLayout = (LinearLayout) menuView.findViewById(R.id.title_func_bg);
        titleFuncImage = (ImageView) menuView.findViewById(R.id.title_func_image);
        titleFuncLayout.setBackgroundResource(R.drawable.menu_band);
        titleFuncImage.setImageResource(R.drawable.icon_iptv);

        funcList = (ListView) menuView.findViewById(R.id.title_funclist);
        funcList.setBackgroundResource(R.drawable.da_menulist_bg);

        filterHolder = new Placeholder();

        // The receiver stays registered until release. CLOSEWINDOW closes the menu, and the two
        // ADVIEW actions resume or pause the ad view.
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.qualevik.stalker.intent.action.CLOSEWINDOW");
        intent.addAction("com.qualevik.stalker.intent.action.ADVIEWRESUME");
        intent.addAction("com.qualevik.stalker.intent.action.ADVIEWPAUSE");
        context.registerReceiver(closeReceiver, intent);

        adViewLayout = (LinearLayout)menuView.findViewById(R.id.ad_view_large);
        // With adView cleared here, the ad handler and the receiver skip their ad calls.
        adView = null;

        LinearLayout exitLayout = (LinearLayout)menuView.findViewById(R.id.exitbuttonlayout);
        // Removes any children the layout declares in the exit area before adding the single
        // cancel button.
        exitLayout.removeAllViews();
        // The two ids passed here are the ones ExitClickListener3 matches, and exitClickListener
        // is the button's click handler.
        PrefUtil.addButton(context, exitLayout,R.drawable.ic_menu_cancel,2046885889, " ",2046885890,exitClickListener,0);

        return menuView;
    }

    public final void setStartIndex(int index) {
        startIndex = index;
    }

    public final void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    /**
     * Fills the list with seven fixed labels, selects startIndex and attaches the click, selection
     * and key listeners, then always returns 0. Keep the label order: MenuItemClickListener acts
     * on the row position from 0 to 6, not on the text.
     */
    public final int populateList() {
        funcList.requestFocus();
        funcList.requestFocusFromTouch();
        funcList.setSelection(0);
        List<Object> list = new ArrayList<Object>();

        list.add("STALKER");
        list.add("M3U");
        list.add("M3U File");
        list.add("RECENT");
        list.add("IPLATE");
        list.add("INFO");
        list.add("EXIT");

        MainListAdapter adapter = new MainListAdapter(context, list);
        funcList.setAdapter(adapter);
        funcList.requestFocus();
        // Resetting after the call makes the start row a one-time value, so later repopulations
        // start at row 0.
        funcList.setSelection(startIndex);
        startIndex = 0;

        funcList.setOnItemClickListener(itemClickListener);
        funcList.setOnItemSelectedListener(itemSelectedListener);
        funcList.setOnKeyListener(keyListener);

        return 0;
    }

    /**
     * Detaches the list listeners, unregisters the receiver, closes subPanel if there is one,
     * destroys the ad view and empties the ad and exit layouts. A second call would throw from
     * unregisterReceiver.
     */
    public final void release() {
        funcList.setOnItemClickListener(null);
        funcList.setOnItemSelectedListener(null);
        funcList.setOnKeyListener(null);

        context.unregisterReceiver(closeReceiver);

        if(subPanel != null)
            subPanel.close();

        if (adView != null)
            adView.destroy();
        adView = null;
        adViewLayout.removeAllViews();

        LinearLayout exitLayout = (LinearLayout)menuView.findViewById(R.id.exitbuttonlayout);
        exitLayout.removeAllViews();
    }

    /**
     * The listener objects below are built during field initialisation, each holding this panel,
     * so they exist before any method runs.
     */
    public AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

    public AdapterView.OnItemSelectedListener itemSelectedListener = new MenuItemSelectedListener(this);

    private View.OnFocusChangeListener focusListener = new MenuFocusListener(this);

    private final int unusedCode = 2;
    public View.OnKeyListener keyListener = new MenuKeyListener(this);

    public View.OnKeyListener keyListenerAlt = new MenuBackKeyListener(this);

    /**
     * Attached to stalkerDialog when list position 0 opens it.
     */
    DialogInterface.OnDismissListener stalkerDismissListener
            = new StalkerDismissListener(this);

    private DialogInterface.OnDismissListener stalkerPanelDismissListener
            = new StalkerPanelDismissListener(this);

    DialogInterface.OnDismissListener m3uDismissListener
            = new M3uPanelDismissListener(this);

    DialogInterface.OnDismissListener infoDismissListener
            = new DetailDismissListener(this);

    DialogInterface.OnDismissListener recentDismissListener
            = new RecentDismissListener(this);

    private DialogInterface.OnDismissListener exitDismissListener
            = new IplateDismissListener(this);

    /**
     * Attached to exitDialog when list position 5 opens it.
     */
    DialogInterface.OnDismissListener exitDialogDismissListener
            = new ExitDismissListener(this);

    /**
     * Passed to PrefUtil.addButton in createView as the exit button's click handler.
     */
    private View.OnClickListener exitClickListener
            = new ExitClickListener3(this);
}

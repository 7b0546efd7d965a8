/*
 * Drives the local M3U file panel through Robolectric. openM3uFile starts MainActivity, sets the
 * static text pool, writes a playlist into external storage and opens menu row 2. importFile then
 * picks that file through ADD and Local Storage, and waits while the import dialog shows. click
 * and press find rows and dialog buttons by label and run the scheduler afterwards, so posted work
 * lands before the next assertion. The tests check how imports, saved URLs, deletes and invalid
 * input change the category list and PlaylistManager slot 4, and lockAgain resets the shared
 * static text pool after each test.
 */
package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Local M3U files from menu row 2: import from storage, add a URL, delete, delete all, play. */
@RunWith(RobolectricTestRunner.class)
public class M3uFileJobTest {

    /**
     * Two entries share the group-title News, so one import should give one News category holding
     * two channels in file order.
     */
    static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 group-title=\"News\",News One\n"
            + "http://127.0.0.1:9/one.ts\n"
            + "#EXTINF:-1 group-title=\"News\",News Two\n"
            + "http://127.0.0.1:9/two.ts\n";

    /**
     * Both fields are set only by openM3uFile, so each test must call it before touching activity
     * or panel.
     */
    MainActivity activity;
    M3uFilePlayerLauncher panel;

    @After
    public void lockAgain() {
        // textBuffer is static and outlives the activity, so without this reset the "END" set in
        // openM3uFile would carry into the next test run in the same JVM.
        AppStrings.textBuffer = "";
    }

    /**
     * Starts the app, puts it behind the licence check (the pool initFromParm decodes holds "END",
     * and the start-up chain's message 8 loads the M3U file lists), writes name into the device
     * storage and opens menu row 2.
     */
    void openM3uFile(String name, String content) throws Exception {
        Screen.sdcard();
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Lets the work posted during setup run before the text pool is set and message 8 is sent.
        Screen.run(1000);
        AppStrings.textBuffer = "END";
        activity.handler.sendEmptyMessage(8);
        Screen.run(200);
        // The name is resolved under external storage, and mkdirs creates any missing parent, so a
        // name with a subdirectory also works.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // try-with-resources closes the writer, so the content is flushed to disk before the
        // import reads the file.
        try (FileWriter w = new FileWriter(file)) {
            w.write(content);
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        MainMenuPanel menu = activity.menuPanel;
        // The view is null and position and id are both 2, the row of the file panel.
        menu.funcList.performItemClick(null, 2, 2);
        Screen.run(200);
        // m3uPanel is read only after the row click and the scheduler run, because the panel
        // exists only once the click has opened it.
        panel = menu.m3uPanel;
    }

    /** ADD -> Local Storage -> the file, as a user picks it; waits while the import's "Please wait..." shows. */
    void importFile(String name) {
        click(panel.categoryListView, "ADD");
        click(panel.itemListView, "Local Storage");
        click(panel.itemListView, name);
        // The dialog shown last after picking the file is the import's wait dialog; polling stops
        // as soon as it closes, or after 300 × 100 ms = 30 s of scheduler time.
        Dialog parsing = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 300 && parsing.isShowing(); i++) {
            Screen.run(100);
        }
        // Gives the lists time to refresh after the wait dialog closes.
        Screen.run(300);
    }

    /**
     * Joins the row names with ", ", so two rows give "A, B" and an empty adapter gives "", the
     * exact strings the tests compare.
     */
    static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            sb.append(i == 0 ? "" : ", ").append(name(adapter.getItem(i)));
        }
        return sb.toString();
    }

    static String name(Object item) {
        // A row that is neither a Channel nor a StreamFolder is cast to ListItem, so any other row
        // type throws ClassCastException.
        return item instanceof Channel ? ((Channel) item).name
                : item instanceof StreamFolder ? ((StreamFolder) item).name : ((ListItem) item).name;
    }

    /** Touches the row named label. */
    static void click(ListView list, String label) {
        // Clicks only the first row whose name equals label and passes the adapter's freshly built
        // view for it; if no row matches, the AssertionError lists every row name.
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(name(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                Screen.run(300);
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + names(list));
    }

    /** Presses a button of the dialog shown last. */
    static Dialog press(int buttonId) {
        // A missing dialog or button id ends in a NullPointerException; the dialog is returned so
        // callers can check its state after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        Screen.run(500);
        return dialog;
    }

    /**
     * Depth-first search of the view tree; it returns the first DefultVideoView found, or null if
     * there is none.
     */
    static DefultVideoView videoView(View v) {
        if (v instanceof DefultVideoView) {
            return (DefultVideoView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DefultVideoView found = videoView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void importedFileIsListedPlayedAndItsRowsAddedDeletedAndCleared() throws Exception {
        openM3uFile("news.m3u", M3U);
        // Before any import, only the fixed rows are listed.
        assertEquals("MyFavorite, My URL, ADD, ADD URL, DELETE ALL", names(panel.categoryListView));

        importFile("news.m3u");
        // The imported group is inserted after MyFavorite and before the fixed rows.
        assertEquals("MyFavorite, News, My URL, ADD, ADD URL, DELETE ALL", names(panel.categoryListView));
        click(panel.categoryListView, "News");
        assertEquals("News One, News Two", names(panel.itemListView));

        // the first touch selects the row, the second plays it
        click(panel.itemListView, "News Two");
        click(panel.itemListView, "News Two");
        Screen.run(500);
        DefultVideoView player = videoView(activity.getWindow().getDecorView());
        // The played row's URL becomes the player's URI, here the second entry's.
        assertEquals(Uri.parse("http://127.0.0.1:9/two.ts"), player.getUri());

        click(panel.categoryListView, "ADD URL");
        Dialog addUrl = ShadowDialog.getLatestDialog();
        ((EditText) addUrl.findViewById(R.id.addurlname)).setText("Cam");
        ((EditText) addUrl.findViewById(R.id.addurl)).setText("http://127.0.0.1:9/cam.ts");
        press(R.id.btn_urlsave);
        // After the save, the item list shows just the new URL row.
        assertEquals("Cam", names(panel.itemListView));

        click(panel.categoryListView, "News");
        // With News selected, this button asks to delete that category, as the next check on the
        // screen text shows.
        panel.rootView.findViewById(R.id.btn5).performClick();
        Screen.run(200);
        assertTrue(Screen.text(activity), Screen.text(activity).contains("Do you want to delete News"));
        press(R.id.btn_ok);
        assertEquals("MyFavorite, My URL, ADD, ADD URL, DELETE ALL", names(panel.categoryListView));
        // Deleting News leaves one stored item, which DELETE ALL then removes.
        assertEquals(1, PlaylistManager.getItems(4).size());

        click(panel.categoryListView, "DELETE ALL");
        assertTrue(Screen.text(activity), Screen.text(activity).contains("Do you want to delete all items?"));
        press(R.id.btn_ok);
        assertEquals(0, PlaylistManager.getItems(4).size());
    }

    @Test
    public void fileWithNoEntriesAndUrlWithNoNameStoreNothing() throws Exception {
        // The single EXTINF has no URL line after it, so the file yields no entry.
        openM3uFile("empty.m3u", "#EXTM3U\n#EXTINF:-1,No Link\n");
        importFile("empty.m3u");
        // the import has ended: message 2 reopened the folders at MyFavorite
        assertEquals("IPTV (MyFavorite)", panel.titleText.getText().toString());
        assertEquals("MyFavorite, My URL, ADD, ADD URL, DELETE ALL", names(panel.categoryListView));
        assertEquals(0, PlaylistManager.getItems(4).size());

        click(panel.categoryListView, "ADD URL");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.addurl)).setText("http://127.0.0.1:9/cam.ts");
        press(R.id.btn_urlsave);
        assertTrue(Screen.text(activity), Screen.text(activity).contains("Please, Check Name"));
        // The name check blocks the save, so nothing is stored.
        assertEquals(0, PlaylistManager.getItems(4).size());
    }
}

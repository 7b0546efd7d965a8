package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: the EPG guide (key 20002) opens its pages for the loaded channels, and a chosen cell plays. */
@RunWith(RobolectricTestRunner.class)
public class EpgGuideJobTest {
    LocalServer portal;

    @After
    public void stop() {
        StalkerJobTest.reset();
        portal.stop();
    }

    static void cells(View view, List<View> found) {
        if (view instanceof TextView && view.hasOnClickListeners()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = pager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    @Test
    public void guideOpensForLoadedChannelsAndAChosenCellPlays() throws Exception {
        portal = new LocalServer();
        MainActivity activity = StalkerJobTest.launch();
        StalkerJobTest.saveAccount(activity, portal);
        Screen.until(activity, "Fail to Access");
        AppStrings.textBuffer = "END";
        StalkerClient.getItvGenres(0).add(StalkerJobTest.all());
        StalkerClient.getItvCategories(0).add(StalkerJobTest.channel("7", "Seven", portal.url("/seven.ts")));
        StalkerClient.getItvCategories(0).add(StalkerJobTest.channel("8", "Eight", portal.url("/eight.ts")));
        VodPlayerLauncher panel = activity.vodLauncher;
        Screen.tap(panel.topListView, 1);
        Screen.tap(panel.categoryListView, 0);
        Screen.tap(panel.itemListView, 0);
        activity.vodDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screen.run(500);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 20002));
        Screen.run(1000);
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("Seven") && shown.contains("Eight"));
        ViewPager pager = pager(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(84, pager.getAdapter().getCount());

        // The page shown has one cell per channel row; the first tap focuses Eight's cell, the second plays it.
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                cells(pager.getChildAt(i), cells);
            }
        }
        cells.get(1).performClick();
        cells.get(1).performClick();
        Screen.run(500);
        assertEquals(portal.url("/eight.ts"), StalkerJobTest.playing(activity.getWindow().getDecorView()));

        // Out of the guide, ENTER reopens the list the playing channel came from.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screen.run(500);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screen.run(500);
        String reopened = Screen.text(activity);
        assertTrue(reopened, reopened.contains("IPTV") && reopened.contains("Eight") && !reopened.contains("MAIN"));
    }
}

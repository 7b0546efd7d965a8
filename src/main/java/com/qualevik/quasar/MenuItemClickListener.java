/*
 * Opens whatever the clicked row of the main list maps to, keyed only on the row position.
 * Positions 0, 1, 2, 3 and 5 first ask the menu listener to close. They then build a sub-panel,
 * give it a callback that dismisses its own dialog, create its view and load its content. The view
 * is shown in a Dialog with no title and a transparent background, whose dismiss listener releases
 * the sub-panel. Position 4 sends a broadcast instead of opening a dialog, and position 6 calls
 * onExit.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.qualevik.quasar.media.MediaConfig;
import com.qualevik.quasar.vod.CustomToast;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainMenuPanel panel;

    MenuItemClickListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Recorded before the switch, so even position 4's toast path leaves it pointing at the
        // clicked row.
        panel.selectedIndex = position;
        // Positions follow populateList's order: 0 STALKER, 1 M3U, 2 M3U File, 3 RECENT, 4 IPLATE,
        // 5 INFO, 6 EXIT.
        switch (position) {
            case 0:
                if (panel.menuListener != null)
                    panel.menuListener.onClose();
                // StalkerPanelCloseListener dismisses stalkerDialog. The dialog's dismiss listener
                // then destroys the view and nulls the controller and dialog fields.
                panel.stalkerPanelController = new VodPlayerLauncher(panel.context);
                panel.stalkerPanelListener = new StalkerPanelCloseListener(panel);
                panel.stalkerPanelController.setCloseListener(panel.stalkerPanelListener);
                View stalkerView = panel.stalkerPanelController.createView();
                panel.stalkerPanelController.resetToTop();

                panel.stalkerDialog = new Dialog(panel.context, R.style.dialog);
                panel.stalkerDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                // requestWindowFeature must come before setContentView, or the Dialog throws
                // AndroidRuntimeException. The same order holds in every case below.
                panel.stalkerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                panel.stalkerDialog.setContentView(stalkerView);
                // Not cancelable, so back presses and outside touches don't dismiss it. The
                // sub-panel closes it through its callback.
                panel.stalkerDialog.setCancelable(false);
                panel.stalkerDialog.setOnDismissListener(panel.stalkerDismissListener);
                PrefUtil.adjustDialog(panel.context, panel.stalkerDialog);
                panel.stalkerDialog.show();
                return;

            case 1:
                if (panel.menuListener != null)
                    panel.menuListener.onClose();

                // Position 1 builds an M3uBrowserView and loads server info.
                // InfoPanelDismissCallback dismisses infoDialog, and DetailDismissListener then
                // releases the view.
                panel.infoPanel = new M3uBrowserView(panel.context);
                panel.infoPanelListener = new InfoPanelDismissCallback(panel);
                panel.infoPanel.setPlayerCallback(panel.infoPanelListener);
                View infoView = panel.infoPanel.createView();
                panel.infoPanel.showServerInfo();

                panel.infoDialog = new Dialog(panel.context, R.style.dialog);
                panel.infoDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                panel.infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                panel.infoDialog.setContentView(infoView);
                panel.infoDialog.setCancelable(false);
                panel.infoDialog.setOnDismissListener(panel.infoDismissListener);
                PrefUtil.adjustDialog(panel.context, panel.infoDialog);
                panel.infoDialog.show();
                return;

            case 2:
                if (panel.menuListener != null)
                    panel.menuListener.onClose();

                // Position 2 opens M3UDIR content, passing "0" for both string arguments.
                // M3uPanelActionListener dismisses m3uDialog, and M3uPanelDismissListener then
                // cleans up.
                panel.m3uPanel = new M3uFilePlayerLauncher(panel.context);
                panel.m3uPanelListener = new M3uPanelActionListener(panel);
                panel.m3uPanel.setPlayerListener(panel.m3uPanelListener);
                View m3uView = panel.m3uPanel.createView();
                panel.m3uPanel.showCategory(ContentType.M3UDIR, "0", "0");

                panel.m3uDialog = new Dialog(panel.context, R.style.dialog);
                panel.m3uDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                panel.m3uDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                panel.m3uDialog.setContentView(m3uView);
                panel.m3uDialog.setCancelable(false);
                panel.m3uDialog.setOnDismissListener(panel.m3uDismissListener);
                PrefUtil.adjustDialog(panel.context, panel.m3uDialog);
                panel.m3uDialog.show();
                return;

            case 3:
                if (panel.menuListener != null)
                    panel.menuListener.onClose();

                // Position 3 shows the RECENT content type in a MainMenuView.
                // RecentPanelActionCallback and RecentDismissListener are its close and cleanup
                // pair.
                panel.recentPanel = new MainMenuView(panel.context);
                panel.recentPanelListener = new RecentPanelActionCallback(panel);
                panel.recentPanel.setListener(panel.recentPanelListener);
                ContentType vodType = ContentType.RECENT;

                View vodView = panel.recentPanel.createView();
                panel.recentPanel.showMenu(vodType);

                panel.recentDialog = new Dialog( panel.context , R.style.dialog);
                panel.recentDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                panel.recentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                panel.recentDialog.setContentView(vodView);
                panel.recentDialog.setCancelable(false);
                panel.recentDialog.setOnDismissListener(panel.recentDismissListener);
                PrefUtil.adjustDialog(panel.context, panel.recentDialog);
                panel.recentDialog.show();
                return;

            case 4:
                // Broadcasts only with the INTERNAL or INTER_EXTERNAL player and a first channel
                // whose state is not 0. Otherwise it shows a toast and the menu stays open.
                if ((MediaConfig.loadPlayerOption(panel.context) == PlayerEngine.INTERNAL) || (MediaConfig.loadPlayerOption(panel.context) == PlayerEngine.INTER_EXTERNAL)) {
                    if (AppStrings.getChannels().get(0).state != 0) {
                        if (panel.menuListener != null)
                            panel.menuListener.onClose();

                        // The broadcast carries no extras, and nothing from this branch is stored
                        // in the panel.
                        Intent intent = new Intent("com.qualevik.stalker.intent.action.SHOWIPLATE");
                        panel.context.sendBroadcast(intent);
                        return;
                    }
                }
                CustomToast.makeTextWithGravity(panel.context, "Not Played!!", true);
                return;

            case 5:
                if (panel.menuListener != null)
                    panel.menuListener.onClose();

                // Position 5 builds a ListPanel. ExitPanelCloseListener dismisses exitDialog, and
                // ExitDismissListener then releases the panel.
                panel.exitPanel = new ListPanel(panel.context);
                panel.exitPanelListener = new ExitPanelCloseListener(panel);
                panel.exitPanel.setCloseListener(panel.exitPanelListener);
                View exitView = panel.exitPanel.createView();
                panel.exitPanel.initView();

                panel.exitDialog = new Dialog(panel.context, R.style.dialog);
                panel.exitDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                panel.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                panel.exitDialog.setContentView(exitView);
                panel.exitDialog.setCancelable(false);
                panel.exitDialog.setOnDismissListener(panel.exitDialogDismissListener);
                PrefUtil.adjustDialog(panel.context, panel.exitDialog);
                panel.exitDialog.show();
                return;

            case 6:
                // Position 6 calls onExit rather than onClose and opens nothing. Positions outside
                // 0 to 6 match no case and do nothing.
                if (panel.menuListener != null)
                    panel.menuListener.onExit();
        }
    }
}

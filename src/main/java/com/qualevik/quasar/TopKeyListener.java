package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * Key handling for the top list of the three menu screens: back and escape close the screen, menu
 * opens the main icon view, and right slides to the category list when one is shown. Only one of
 * the three owners is set.
 */
final class TopKeyListener implements View.OnKeyListener {
    final VodPlayerLauncher owner;
    final SubtitleVodPlayerLauncher subOwner;
    final M3uBrowserView view;

    TopKeyListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
        subOwner = null;
        view = null;
    }

    TopKeyListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        owner = null;
        subOwner = subtitleVodPlayerLauncher;
        view = null;
    }

    TopKeyListener(M3uBrowserView m3uBrowserView) {
        owner = null;
        subOwner = null;
        view = m3uBrowserView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // True only for the first ACTION_DOWN of a press.
        boolean keyDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
        case KeyEvent.KEYCODE_ESCAPE:
        case KeyEvent.KEYCODE_BACK:
            if (keyDown) {
                close();
            }
            return true;
        case KeyEvent.KEYCODE_MENU:
            if (keyDown) {
                Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
                intent.putExtra("ITEM", 0);
                if (owner != null) {
                    owner.context.sendBroadcast(intent);
                } else if (subOwner != null) {
                    subOwner.context.sendBroadcast(intent);
                } else {
                    view.context.sendBroadcast(intent);
                }
                close();
            }
            return true;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            // On the SERVER row no category list is shown, so the key is left to the server form.
            if (owner != null) {
                if (owner.iptvState == 0 || owner.categoryListView.getCount() == 0) {
                    return false;
                }
                if (keyDown) {
                    VodPlayerLauncher.slideMenuDefault(owner, owner.topLayout.getWidth() * -1, owner.showPanelListener);
                    owner.categoryListView.requestFocus();
                    owner.categoryListView.requestFocusFromTouch();
                    owner.categoryListView.setSelection(owner.iptvState == 2 ? owner.vodGenrePos : owner.iptvGenrePos);
                }
            } else if (subOwner != null) {
                if (subOwner.catLayout.getVisibility() != View.VISIBLE || subOwner.catListView.getCount() == 0) {
                    return false;
                }
                if (keyDown) {
                    subOwner.slideMainLayout(subOwner.topLayout.getWidth() * -1, subOwner.slideInListener);
                    subOwner.catListView.requestFocus();
                    subOwner.catListView.requestFocusFromTouch();
                }
            } else {
                if (view.viewMode != 1 || view.catListView.getCount() == 0) {
                    return false;
                }
                if (keyDown) {
                    M3uBrowserView.slideAnimated(view, view.topLayout.getWidth() * -1, view.showAnimListener);
                    view.catListView.requestFocus();
                    view.catListView.requestFocusFromTouch();
                    view.catListView.setSelection(view.genreIndex);
                }
            }
            return true;
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
        case KeyEvent.KEYCODE_MEDIA_STOP:
        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
        case KeyEvent.KEYCODE_PAGE_UP:
        case KeyEvent.KEYCODE_PAGE_DOWN:
        case KeyEvent.KEYCODE_MEDIA_PLAY:
        case KeyEvent.KEYCODE_MEDIA_PAUSE:
            // Media and page keys are consumed with no action.
            return true;
        default:
            return false;
        }
    }

    // Asks the owner's host to close the screen.
    private void close() {
        if (owner != null) {
            if (owner.closeListener != null) {
                owner.closeListener.close();
            }
        } else if (subOwner != null) {
            if (subOwner.statusCallback != null) {
                subOwner.statusCallback.close();
            }
        } else if (view.playerCallback != null) {
            view.playerCallback.close();
        }
    }
}

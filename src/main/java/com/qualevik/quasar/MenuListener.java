/*
 * Callbacks from the main menu: onClose when it should close, whether from keys, broadcasts or
 * before a sub-panel opens, and onExit from the last list row.
 */
package com.qualevik.quasar;

public interface MenuListener {

        public abstract void onClose();

        public abstract void onExit();
}

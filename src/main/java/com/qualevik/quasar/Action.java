/*
 * Single no-argument callback, such as PlayerController.finishAction run by the exp buttons.
 */
package com.qualevik.quasar;

public interface Action {
    void execute();
}

package com.qualevik.quasar;

/**
 * Receives a message string from Catalog, such as "SHOWFULLAD" or "FINISH".
 */
public interface MessageListener {
    void onMessage(String message);
}

/*
 * Callback interface covering start, item selection (with or without a selected item id), finish
 * and failure.
 */
package com.qualevik.quasar;

public interface PlayerListener {
    void onStart();
    
    void onSelect(String url, String name);
    
    void onSelectWithGenre(String url, String name, String selectedItemId);
    
    void onFinish();
    
    void onFail();
}

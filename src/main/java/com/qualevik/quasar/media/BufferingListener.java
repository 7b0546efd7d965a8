/*
 * Callback through which MediaPlayerController reports true once playback is prepared and false
 * when it fails.
 */
package com.qualevik.quasar.media;

public interface BufferingListener {
    
    void onBufferingChanged(boolean buffering);
}

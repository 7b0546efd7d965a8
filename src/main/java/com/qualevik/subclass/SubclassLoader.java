package com.qualevik.subclass;

import android.util.Log;

import com.qualevik.quasar.media.MediaConfig;

import java.io.File;

/**
 * Loads the native helper library from MediaConfig's base path. When the file is absent it only
 * logs that the library is not loaded.
 */
public final class SubclassLoader {
    private static final SubclassLoader instance = new SubclassLoader();

    public static SubclassLoader getInstance() {
        return instance;
    }

    public final void start() {
        File lib = new File(MediaConfig.getBasePath() + "libsubclass.so");
        if (lib.exists()) {
            System.load(lib.getAbsolutePath());
        } else {
            Log.i("SubclassLoader", "not loaded: " + lib.getPath());
        }
    }
}

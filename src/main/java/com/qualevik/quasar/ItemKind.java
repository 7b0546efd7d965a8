package com.qualevik.quasar;

/**
 * Kind of a browser row or of a StreamListDb entry: FOLDER (a folder or streamdir row), VIDEO (one
 * stream), OTHER (an .m3u file), NONE (the "no volume" placeholder).
 */
public enum ItemKind {
    NONE, FOLDER, VIDEO, OTHER
}

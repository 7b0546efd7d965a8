package com.qualevik.quasar;

/**
 * One row of the local file browser: a folder, an .m3u file, ".." or the NONE placeholder.
 */
public final class ListItem {
    public String name;
    public String path;
    public ItemKind kind;
}

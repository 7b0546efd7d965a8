package com.qualevik.quasar.util;

/**
 * One storage root listed by StorageLister: its display name and mount path. The primary and
 * removable flags and the number are passed by StorageLister but read by no one.
 */
public final class StorageVolume {
    public String name;
    public String path;

    public StorageVolume(String name, String path, boolean primary, boolean removable, int number) {
        this.name = name;
        this.path = path;
    }
}

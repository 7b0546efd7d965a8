package com.qualevik.quasar;

/**
 * Plain server record; fields start as null or 0.
 */
public final class ServerEntry2 {
    public String name;
    public String address;
    public String token;
    public int count;
    public String path;
}

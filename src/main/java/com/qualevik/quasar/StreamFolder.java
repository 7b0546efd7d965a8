/*
 * Folder row with public fields. The stream database fills id, position, name and flag when it
 * reads the streamdir table.
 */
package com.qualevik.quasar;

public final class StreamFolder {
    public String position;
    public String name;
    public String id;
    public String logo;
    public String url;
    public int flag;
    public String heading;
    public String mark;
    public String badge;
}

/*
 * Public-field server record with name, portal, credential and status fields. The constructor
 * ignores its StalkerServerList argument, so every field starts at its Java default (null, 0 or
 * false).
 */
package com.qualevik.quasar;

public final class ServerEntry2 {
    public String name;
    public String address;
    public String token;
    public int count;
    public String path;
    public int index;
    public String portalUrl;
    public String portalIp;
    public String mac;
    public String user;
    public String password;
    public String extra;
    public String aux;
    public boolean enabled;

    ServerEntry2(StalkerServerList list) {
    }
}

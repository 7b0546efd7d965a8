/*
 * Keeps a static list of ServerEntry2 records, shared by every caller, and builds it from stored
 * preferences. loadServers replaces it with five entries. Index 0 is a portal using load.php with
 * the device MAC, index 1 is a login endpoint, and indices 2 to 4 come from numbered SERNAME,
 * SERIP and SEREN preferences. The static setters then patch entries in place by index.
 */
package com.qualevik.quasar;

import android.content.Context;

import com.qualevik.quasar.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

// stalker server list
public final class StalkerServerList {

    /**
     * getServers hands out this live list rather than a copy, so callers and these setters work on
     * the same entries.
     */
    private static List servers = new ArrayList<ServerEntry2>();
    private Context context;

    public StalkerServerList(Context context){
        this.context = context;
    }

    public static List getServers(){
        return servers;
    }

    /**
     * srvIdx must be non-negative; values at or past size() are silently ignored.
     */
    public static void setServerExtra(int srvIdx, String extra) {
        if (srvIdx < servers.size()) {
            ((ServerEntry2) servers.get(srvIdx)).extra = extra;
        }
    }

    /**
     * Only non-null arguments overwrite fields, but every call sets index to srvIdx, resets extra
     * and aux to empty and marks the entry enabled. For example, updateServer(1, null, null, null,
     * null, "u1", null) changes only user among the text fields yet still clears extra and aux.
     */
    public static void updateServer(int srvIdx, String portal, String portalIp, String path, String mac, String user, String password) {
        if (srvIdx < servers.size()) {
            ((ServerEntry2) servers.get(srvIdx)).index = srvIdx;
            if (portal != null) ((ServerEntry2) servers.get(srvIdx)).portalUrl = portal;
            if (portalIp != null) ((ServerEntry2) servers.get(srvIdx)).portalIp = portalIp;
            if (path != null) ((ServerEntry2) servers.get(srvIdx)).path = path;
            if (mac != null) ((ServerEntry2) servers.get(srvIdx)).mac = mac;
            ((ServerEntry2) servers.get(srvIdx)).extra = "";
            ((ServerEntry2) servers.get(srvIdx)).aux = "";
            if (user != null) ((ServerEntry2) servers.get(srvIdx)).user = user;
            if (password != null) ((ServerEntry2) servers.get(srvIdx)).password = password;
            ((ServerEntry2) servers.get(srvIdx)).enabled = true;
        }
    }

    /**
     * Empties the list in place, so references obtained from getServers also see it empty.
     */
    public static void clearServers() {
        if (servers != null) servers.clear();
    }

    /**
     * Same bounds rule as setServerExtra.
     */
    public static void setServerAux(int srvIdx, String aux) {
        if (srvIdx < servers.size()) {
            ((ServerEntry2) servers.get(srvIdx)).aux = aux;
        }
    }

    // initial servers config
    public final List loadServers(final Context ctx) {

        // The old list is cleared before the swap, so anyone still holding it sees it empty rather
        // than stale.
        if (servers != null) servers.clear();
        // A reference taken from getServers before this point stays on the old list and no longer
        // sees later updates.
        servers = new ArrayList<ServerEntry2>();

        String installer = "default";

        /* stalker server */ {
            ServerEntry2 srv = new ServerEntry2(this);
            srv.index = 0;
            // The name is a fixed string built from the index, e.g. SERNAME0, unlike entries 2 to
            // 4, which read theirs from preferences.
            srv.name = "SERNAME" + String.valueOf(srv.index);
            if (installer.equals("provider1")) {
                // Each getString gets the stored key and a literal passed as its default value.
                srv.portalUrl = PreferenceStore.getString(this.context, "STALKERURL", "http://portal-one.example/c/");
                srv.portalIp = PreferenceStore.getString(this.context, "STALKERPORTALIP", "http://portal-one.example");
            } else if (installer.equals("provider2")) {
                srv.portalUrl = PreferenceStore.getString(this.context, "STALKERURL", "http://portal-two.example:8080/c/");
                srv.portalIp = PreferenceStore.getString(this.context, "STALKERPORTALIP", "http://portal-two.example:8080");
            } else if (installer.equals("provider3")) {
                srv.portalUrl = PreferenceStore.getString(this.context, "STALKERURL", "http://portal-three.example:6227/c/");
                srv.portalIp = PreferenceStore.getString(this.context, "STALKERPORTALIP", "http://portal-three.example:6227");
            } else if (installer.equals("provider4")) {
                srv.portalUrl = PreferenceStore.getString(this.context, "STALKERURL", "http://portal-four.example:8080/c/");
                srv.portalIp = PreferenceStore.getString(this.context, "STALKERPORTALIP", "http://portal-four.example:8080");
            } else {
                srv.portalUrl = PreferenceStore.getString(this.context, "STALKERURL", "http://your.portal");
                srv.portalIp = PreferenceStore.getString(this.context, "STALKERPORTALIP", "http://your.portal");
            }
            srv.path = "/server/load.php";
            // The MAC comes from NetworkUtils on each load; entries 1 to 4 get an empty MAC.
            srv.mac = NetworkUtils.getMacAddress(this.context, true);
            srv.extra = "";
            srv.aux = "";
            srv.user = PreferenceStore.getString(this.context, "STALKERUSER", "");
            srv.password = PreferenceStore.getString(this.context, "STALKERPWD", "");
            srv.enabled = true;
            servers.add(srv);
        }
        /* xnet server */ {
            ServerEntry2 srv = new ServerEntry2(this);
            srv.index = 1;
            srv.name = "SERNAME" + String.valueOf(srv.index);
            // This entry reads its own XNET preference keys and uses the /users/login/ path
            // instead of load.php.
            srv.portalUrl = PreferenceStore.getString(this.context, "XNETURL", "http://api-portal.example/api/v1");
            srv.portalIp = PreferenceStore.getString(this.context, "XNETPORTALIP", "http://api-portal.example/api/v1");
            srv.path = "/users/login/";
            srv.mac = "";
            srv.extra = "";
            srv.aux = "";
            srv.user = PreferenceStore.getString(this.context, "XNETUSER", "");
            srv.password = PreferenceStore.getString(this.context, "XNETPWD", "");
            srv.enabled = true;
            servers.add(srv);
        }
        // Builds indices 2, 3 and 4, so the list returned holds exactly five entries.
        for (int i = 2; i < 5; i++) {
            int ii = i;
            // Keys are built from the index, e.g. i = 3 reads SERNAME3, SERIP3 and SEREN3.
            String srvname = "SERNAME" + ii;
            String srvip = "SERIP" + ii;
            String srven = "SEREN" + ii;
            {
                ServerEntry2 srv = new ServerEntry2(this);
                srv.index = ii;
                // These entries read through the ctx argument rather than the stored context, and
                // their path and portalIp are not assigned here.
                srv.name = PreferenceStore.getString(ctx, srvname, "");
                srv.portalUrl = PreferenceStore.getString(ctx, srvip, "");
                srv.mac = "";
                srv.extra = "";
                srv.aux = "";
                srv.user = "";
                srv.password = "";
                // Unlike entries 0 and 1, whether these are enabled depends on the stored SEREN
                // flag.
                srv.enabled = PreferenceStore.getBoolean(ctx, srven);
                servers.add(srv);
            }
        }
        // Returns the new static list itself, the same object getServers now returns.
        return servers;
    }
}

/*
 * Saves the login form and reconnects the catalog for the launcher's current server. A click reads
 * the URL, user and password fields and fetches the device MAC. It stores those values in
 * PreferenceStore and clears the stored expiry. It then rewrites the server entry at serverIndex
 * in StalkerServerList. When the network check passes and ChannelRegistry contains "END", it reads
 * that entry back, resets the first channel's genre, reloads live-TV content and connects the
 * catalog. The panel is then closed in every case.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.view.View;

import com.qualevik.quasar.data.ContentLoader;
import com.qualevik.quasar.util.NetworkUtils;

import java.util.List;

final class LoginClickListener
    implements android.view.View.OnClickListener
{
    final SubtitleVodPlayerLauncher owner;

    LoginClickListener(SubtitleVodPlayerLauncher subtitlevodplayerlauncher)
    {
        owner = subtitlevodplayerlauncher;
    }

    @Override
    public final void onClick(View view)
    {
        new StalkerServerList(owner.context);
        String url = owner.urlField.getText().toString().trim();
        // The portal IP is taken from the same URL field, so it equals url.
        String portalIp = owner.urlField.getText().toString().trim();
        String macAddress = NetworkUtils.getMacAddress(owner.context, true);
        String user = owner.userField.getText().toString().trim();
        String password = owner.passwordField.getText().toString().trim();
        PreferenceStore.saveString(owner.context, "XNETURL", url);
        PreferenceStore.saveString(owner.context, "XNETPORTALIP", url);
        PreferenceStore.putString(owner.context, "XNETEXPIRE", "");
        PreferenceStore.saveString(owner.context, "XNETUSER", user);
        PreferenceStore.saveString(owner.context, "XNETPWD", password);
        Context context = owner.context;
        // The entry is rewritten before the list is read back below, so connect uses these new
        // values with the "/users/login/" path.
        StalkerServerList.updateServer(owner.serverIndex, url, portalIp, "/users/login/", macAddress, user, password);
        // If either check fails, the new values are still stored, but no connection is made before
        // the panel closes.
        if(NetworkUtils.checkNetwork(owner.context) && ChannelRegistry.containsText("END"))
        {
            List list = StalkerServerList.getServers();
            String entryUrl = ((ServerEntry2)list.get(owner.serverIndex)).portalUrl;
            String entryPortalIp = ((ServerEntry2)list.get(owner.serverIndex)).portalIp;
            String entryLoginPath = ((ServerEntry2)list.get(owner.serverIndex)).path;
            String entryMacAddress = ((ServerEntry2)list.get(owner.serverIndex)).mac;
            String entryUser = ((ServerEntry2)list.get(owner.serverIndex)).user;
            String entryPassword = ((ServerEntry2)list.get(owner.serverIndex)).password;
            String entryExpire = ((ServerEntry2)list.get(owner.serverIndex)).extra;
            // This needs the registry to hold at least one channel.
            ChannelRegistry.getChannels().get(0).genreId = "*";
            ContentLoader.reload(ContentType.SUBITV);
            // The entry's extra field is passed as the expiry argument.
            MainActivity.catalog.connect(owner.serverIndex, entryUrl, entryPortalIp, entryLoginPath, entryMacAddress, entryUser, entryPassword, entryExpire);
        }
        // Called without a null check, unlike in the key listeners, so statusCallback must be set
        // before this click.
        owner.statusCallback.close();
    }
}

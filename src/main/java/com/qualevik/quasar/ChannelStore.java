package com.qualevik.quasar;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages an in-memory list of saved IPTV server channel entries.
 *
 * <p>Each channel entry represents an M3U server connection that can be loaded
 * into the player. This class provides operations for managing a small
 * list of saved server URLs.</p>
 */
public final class ChannelStore {
   /** The application context used during construction. */
   private Context context;
   
   /** The shared list of saved channel entries (shared across all instances). */
   private static List channels = new ArrayList();
   
   /**
    * Constructs a ChannelStore with the given context.
    *
    * @param context an Android context; used to read the M3U URL preference
    */
   public ChannelStore(Context context){
      this.context = context;
   }
   
   /**
    * Returns the full list of saved channel entries.
    *
    * @return a list of {@link ChannelEntry} objects
    */
   public static List getChannels(){
      return channels;
   }
   
   /**
    * Updates a channel entry at the given index with the specified values.
    *
    * <p>Resets all secondary fields (logo, group, epg, info, etc.) to empty strings
    * and marks the entry as active.</p>
    *
    * @param index zero-based index of the channel entry to update
    * @param name  the new display name (may be {@code null} to keep existing)
    * @param url   the new server URL (may be {@code null} to keep existing)
    */
   public static void updateChannel(int index,String name, String url){
      // An index at or past the end is ignored. A negative index throws IndexOutOfBoundsException
      // from get.
      if(index < channels.size()){
         ((ChannelEntry)channels.get(index)).index = index;
         // A null name or url keeps the current value. All other text fields are cleared and the
         // entry is marked active.
         if(name != null)
            ((ChannelEntry)channels.get(index)).name = name;
         if(url != null)
            ((ChannelEntry)channels.get(index)).url = url;
         ((ChannelEntry)channels.get(index)).logo = "";
         ((ChannelEntry)channels.get(index)).group = "";
         ((ChannelEntry)channels.get(index)).epg = "";
         ((ChannelEntry)channels.get(index)).extra = "";
         ((ChannelEntry)channels.get(index)).extraInfo = "";
         ((ChannelEntry)channels.get(index)).state = "";
         ((ChannelEntry)channels.get(index)).info = "";   
         ((ChannelEntry)channels.get(index)).active = true;
      }
   }
   
   /**
    * Clears all saved channel entries from the store.
    */
   public static void clearChannels(){
      if(channels != null)
         channels.clear();
   }
   
   /**
    * Loads saved channel entries from {@link PrefUtil} preferences.
    *
    * <p>Creates 5 channel entries named from the preference keys
    * {@code SERNAME0} through {@code SERNAME4}, each given the URL stored
    * under {@code M3UURL}.</p>
    *
    * @param context the Android context for reading the name preferences
    * @return the list of loaded channel entries
    */
   public final List loadChannels(Context context){
      // The old list is cleared and then replaced. Lists obtained earlier from getChannels end up
      // empty and no longer track the store.
      if(channels != null)
         channels.clear();
      channels = new ArrayList();
      
      ChannelEntry ce = new ChannelEntry(this);
      String  SER = "";
      // Always exactly five entries, named from SERNAME0 to SERNAME4, with "" when a name is
      // unset.
      for(int i = 0 ; i < 5; i++){
         SER = "SERNAME"+i;
         ce = new ChannelEntry(this);
         ce.index = i;
         ce.name =  PrefUtil.getString(context,SER, "");
         ce.url = "http://your m3u ";
         // Every entry gets the same M3UURL value, read through the constructor's context. Names
         // are read through the context passed here.
         ce.url = PrefUtil.getString(this.context,"M3UURL","http://your m3u ");
         ce.epg = "";
         ce.extra = "";
         ce.extraInfo = "";
         ce.state = "";
         ce.info = "";   
         // Loaded entries start inactive; updateChannel sets active to true.
         ce.active = false ;
         channels.add(ce);
      }
      
      return channels;
   }
}

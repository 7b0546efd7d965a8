package com.qualevik.quasar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Specialized parser for IPTV channel lists (M3U playlists).
 *
 * <p>This class reads a channel list file and splits it into individual channel entries
 * separated by {@code #EXTINF} markers. Every entry that contains a recognized streaming
 * protocol (HTTP, HTTPS, RTSP, RTMP, RTP, MMS) is treated as a channel entry. The
 * parser extracts channel titles, URLs, IDs, names, logos, and genre groups.</p>
 *
 * <p>The parsed data is stored in a {@link ParsedPlaylist} object that provides
 * indexed access to each field.</p>
 *
 * <p>Supported playlist formats:</p>
 * <ul>
 *   <li>Standard M3U with {@code #EXTINF} markers</li>
 *   <li>Extended M3U with {@code id}, {@code name}, {@code logo}, and {@code group}
 *       attributes inside the {@code #EXTINF} tag</li>
 * </ul>
 *
 * <p>The parsing can be cancelled by calling {@link #cancel()}, which causes the
 * parser to abort and return {@code null}.</p>
 *
 * @see ParsedPlaylist
 */
public final class PlaylistParser {
   
   /** Flag to signal cancellation of an in-progress parse operation. */
   private volatile boolean cancelled = false;
   
   /**
    * Reads an entire stream into a string without closing the stream.
    *
    * <p>Uses the scanner's regex delimiter {@code \A} (beginning of input) to read
    * the whole stream at once. Returns an empty string if the stream is empty.</p>
    *
    * @param stream the input stream to read; left open after this call
    * @return the full contents of the stream as a string, or an empty string if empty
    */
   private static String readStream(InputStream stream) {
      Scanner s = new Scanner(stream);
      
      // Stays "" for an empty stream, because next() throws NoSuchElementException before
      // assigning and that exception is swallowed.
      String result = "";
      try{
         result = s.useDelimiter("\\A").next();
      }catch(NoSuchElementException e){
         
      }
      return result;
   }
   
   /**
    * Parses a playlist (M3U) file and returns a {@link ParsedPlaylist} containing
    * all extracted channel data.
    *
    * <p>The method reads the file, strips the EXTM3U header, splits it by #EXTINF
    * markers, and iterates through each record looking for URL patterns. For each
    * record containing a recognized streaming protocol, it extracts the title, URL,
    * and extended metadata (id, name, logo, group).</p>
    *
    * @param file the playlist file to parse
    * @return a {@link ParsedPlaylist} with all parsed data, or {@code null} if the
    *         file does not exist or parsing was cancelled
    * @throws FileNotFoundException if the existing file cannot be opened
    */
   public final ParsedPlaylist parse(File file) throws FileNotFoundException {
      // Reset at the start, so a cancel() left over from an earlier parse does not abort this one.
      // A cancel() that arrives before this line has no effect.
      cancelled = false;
      if(file.exists()){
         PrefUtil.setCurrentFile(file.getName());
         FileInputStream stream = new FileInputStream(file);
         String in = readStream(stream);
         
         in = in.replaceAll("#EXTM3U", "").trim();
         String[] records = in.split("#EXTINF");
         
         try {
            stream.close();
         } catch (IOException e1) {
            e1.printStackTrace();
         }
         
         // Each field accumulates as one delimited string and is split into parallel arrays at the
         // end. Titles use "&&&&" and the rest use "####".
         String url = "";
         String title = "";
         String id = "";
         String name = "";
         String logo = "";
         String group = "";
         
         for(int i = 0 ; i < records.length ; i++){
            
            if(cancelled){
               return null;
            }
            // This is the first comma of the record. The title is the text between it and the URL,
            // and the attributes are the text before it.
            int infoIndex = 0;
            int infoIndex1 = records[i].toUpperCase().indexOf(",");
            // The URL is looked for after that comma only, so a logo URL among the attributes is not taken for it.
            String upper = records[i].toUpperCase().substring(0, infoIndex1 + 1).replaceAll(".", " ") + records[i].toUpperCase().substring(infoIndex1 + 1);
            
            if(upper.contains("HTTP://")){
               infoIndex = upper.indexOf("HTTP://");
            }
            if(upper.contains("HTTPS://")){
               infoIndex = upper.indexOf("HTTPS://");
            }
            if(upper.contains("RTSP://")){
               infoIndex = upper.indexOf("RTSP://");
            }
            if(upper.contains("RTMP://")){
               infoIndex = upper.indexOf("RTMP://");
            }
            if(upper.contains("RTP://")){
               infoIndex = upper.indexOf("RTP://");
            }
            if(upper.contains("MMS://")){
               infoIndex = upper.indexOf("MMS://");
            }
            
            // A record with none of these protocols adds nothing to any field.
            if(upper.contains("HTTP://") |
                  upper.contains("HTTPS://") |
                  upper.contains("RTSP://") |
                  upper.contains("RTMP://") |
                  upper.contains("RTP://") |
                  upper.contains("MMS://")
                  ){
               
               // The URL runs to the end of the record, so any later lines in the same record stay
               // part of it. Only the outer whitespace is trimmed.
               String source = records[i].substring(infoIndex, records[i].length());
               
               source = source.trim();
               if(source != null){                  
                  // A record is kept only when a comma comes before the URL. It is skipped when
                  // there is no comma, or when the first comma lies inside the URL.
                  if(infoIndex1 >= 0 && infoIndex1 < infoIndex){
                     url = url.concat(source + "####");
                     String existingTitle = records[i].substring(infoIndex1 + 1, infoIndex).trim();
                     title = title.concat(existingTitle + "&&&&");
                     
                     String information = records[i].substring(0, infoIndex1);
                     // Each lookup finds its attribute by its name and '="' (id=", name=", logo=",
                     // group-title=") and takes the quoted text after it. For ':-1 tvg-id="abc"',
                     // temp is 'id="abc"', firstIdx is 3 and tid is "abc".
                     if(information.toUpperCase().contains("id=\"".toUpperCase())){
                        int idx = information.toUpperCase().indexOf("id=\"".toUpperCase());
                        
                        if(idx >= 0){
                           String temp = information.substring(idx);
                           int firstIdx = temp.indexOf("\"");
                           String tid = temp.substring(firstIdx+1, temp.indexOf("\"", firstIdx+1) >= 0 ? temp.indexOf("\"", firstIdx+1) : temp.length());
                           
                           if(!tid.isEmpty()){
                              id = id.concat(tid+ "####");
                           }else{
                              // Missing ids and names are stored as " ". Missing logos and groups
                              // are stored as "NONE", which ParsedPlaylist tests for.
                              id = id.concat(" " + "####");
                           }
                        }
                     }else{
                        id = id.concat(" " + "####");
                     }
                     
                     if(information.toUpperCase().contains("name=\"".toUpperCase())){
                        int idx = information.toUpperCase().indexOf("name=\"".toUpperCase());
                        
                        if(idx >= 0){
                           String temp = information.substring(idx);
                           int firstIdx = temp.indexOf("\"");
                           String tname = temp.substring(firstIdx+1, temp.indexOf("\"", firstIdx+1) >= 0 ? temp.indexOf("\"", firstIdx+1) : temp.length());
                           
                           if(!tname.isEmpty()){
                              name = name.concat(tname+ "####");
                           }else{
                              name = name.concat(" " + "####");
                           }
                        }
                     }else{
                        name = name.concat(" " + "####");
                     }
                     
                     if(information.toUpperCase().contains("logo=\"".toUpperCase())){
                        int idx = information.toUpperCase().indexOf("logo=\"".toUpperCase());
                        
                        if(idx >= 0){
                           String temp = information.substring(idx);
                           int firstIdx = temp.indexOf("\"");
                           String tlogo = temp.substring(firstIdx+1, temp.indexOf("\"", firstIdx+1) >= 0 ? temp.indexOf("\"", firstIdx+1) : temp.length());
                           
                           if(!tlogo.isEmpty()){
                              logo = logo.concat(tlogo+ "####");
                           }else{
                              logo = logo.concat("NONE" + "####");
                           }
                        }
                     }else{
                        logo = logo.concat("NONE" + "####");
                     }
                     
                     if(information.toUpperCase().contains("group-title=\"".toUpperCase())){
                        int idx = information.toUpperCase().indexOf("group-title=\"".toUpperCase());
                        
                        if(idx >= 0){
                           String temp = information.substring(idx);
                           int firstIdx = temp.indexOf("\"");
                           String tgroup = temp.substring(firstIdx+1, temp.indexOf("\"", firstIdx+1) >= 0 ? temp.indexOf("\"", firstIdx+1) : temp.length());
                           
                           if(!tgroup.isEmpty()){
                              group = group.concat(tgroup+ "####");
                           }else{
                              group = group.concat("NONE" + "####");
                           }
                        }
                     }else{
                        group = group.concat("NONE" + "####");
                     }
                  }
               }
            }
            
         }
         
         // split drops trailing empty strings, so the final delimiter adds no element. If no
         // record was accepted, every field is "" and each array holds a single empty element.
         return new ParsedPlaylist(this, title.substring(0, Math.max(0, title.length() - 4)).split("&&&&", -1), url.split("####"), id.split("####"),
               name.split("####"), logo.split("####"), group.split("####"));
      }else{
         // A missing file yields null rather than an exception.
         return null;
      }
   }
   
   /**
    * Signals the parser to stop processing the current playlist.
    *
    * <p>The parser checks this flag in its main loop and returns {@code null}
    * as soon as it is detected.</p>
    */
   public final void cancel(){
      // Checked once per record. The parse returns null at the next record and discards everything
      // collected so far.
      cancelled = true;
   }
}

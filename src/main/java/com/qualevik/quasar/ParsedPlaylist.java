package com.qualevik.quasar;

import java.util.List;

/**
 * Parsed result object that stores channel data extracted from a playlist file.
 *
 * <p>Each instance holds parallel arrays of channel properties (URLs, titles, IDs,
 * names, logos, and groups) that share the same index. A {@code " "} or {@code "NONE"}
 * placeholder indicates that a particular property was not present for a given entry.</p>
 */
public final class ParsedPlaylist {
   /** Reference to the parser that created this object. */
   final PlaylistParser parser;
   
   /** Array of channel titles (display names). */
   private String[] titles;
   /** Array of stream URLs for each channel. */
   private String[] urls;
   /** Array of M3U IDs extracted from the {@code id} attribute. */
   private String[] ids;
   /** Array of names extracted from the {@code name} attribute. */
   private String[] names;
   /** Array of logo image URLs extracted from the {@code logo} attribute. */
   private String[] logos;
   /** Array of genre/group names extracted from the {@code group} attribute. */
   private String[] groups;
   
   /**
    * Constructs a new ParsedPlaylist with the given per-channel data arrays.
    *
    * @param parser   the parser instance that created this object
    * @param titles   channel titles / display names
    * @param urls     stream URLs
    * @param ids      M3U {@code id} attribute values
    * @param names    M3U {@code name} attribute values
    * @param logos    logo image URLs
    * @param groups   genre / group names
    */
   public ParsedPlaylist(PlaylistParser parser, String[] titles, String[] urls,
         String[] ids, String[] names, String[] logos, String[] groups){
   // The arrays are stored by reference, not copied. resolveGroup writes into groups, so the
   // caller's array sees those writes.
   this.parser = parser;
   this.titles = titles;
   this.urls = urls;
   this.ids = ids;
   this.names = names;
   this.logos = logos;
   this.groups = groups;
   }
   
   /**
    * Returns the number of channel entries in this playlist.
    *
    * @return the count of channels (based on the URLs array length), or 0 if there is none
    */
   final int getCount(){
      // The count comes from urls alone. The other getters use the same index on their own arrays.
      // With no entry, split leaves one empty URL, which is no channel.
      return urls != null && !urls[0].isEmpty() ? urls.length : 0;
   }
   
   /**
    * Returns the title (display name) of the channel at the given index.
    *
    * @param index zero-based channel index
    * @return the channel title string
    */
   final String getTitle(int index){
      // An index outside 0..getCount()-1 throws ArrayIndexOutOfBoundsException.
      return titles[index];
   }
   
   /**
    * Returns the stream URL of the channel at the given index.
    *
    * @param index zero-based channel index
    * @return the stream URL string
    */
   final String getUrl(int index){
      return urls[index];
   }
   
   /**
    * Resolves the genre/group name for the channel at the given index.
    *
    * <p>If the {@code group} array has an explicit value (anything other than
    * {@code "NONE"}), that value is returned directly. Otherwise, the method
    * attempts to infer the group from the channel title using several heuristic
    * strategies:</p>
    * <ol>
    *   <li>Looking for a colon-separated prefix (e.g., "ESPN: Channel")</li>
    *   <li>Looking for a pipe-separated prefix (e.g., "ESPN | Channel")</li>
    *   <li>Matching the first or last word against the entries of
    *       {@link AppStrings#buildCountryList()}, or against an "18+" marker</li>
    * </ol>
    * <p>The inferred group is then cached back into the groups array for future lookups.</p>
    *
    * @param index zero-based channel index
    * @return the resolved group name, or an empty string if none could be determined
    */
   final String resolveGroup(int index){
      String group = null;
      
      // Only the "NONE" placeholder triggers inference. The result is written back, so later calls
      // return it directly, including an unresolved "".
      if(groups[index].equals("NONE")){
         
         String title = titles[index];
         if(title != null){
            
            List l = AppStrings.buildCountryList();
            // Colon step: "UK: BBC One" gives prefix "UK" and suffix "BBC One". A group is chosen
            // only when a neighbouring title shares that prefix or suffix; for example, a previous
            // title "UK: ITV" gives "UK".
            String[] token = title.split(":");
            if(token.length >= 2){
               String prefix = token[0].trim();
               String suffix = token[token.length -1].trim();
               
               // A missing neighbour is " ". It splits into one token, so the neighbour check is
               // skipped at either end of the list.
               String before = " ";
               if((index-1) >= 0){
                  before = titles[index-1];
               }
               String after = " ";
               if((index+1) < titles.length){
                  after = titles[index+1];
               }
               
               String[] tokenBefore = (before.split(":"));
               String[] tokenAfter = (after.split(":"));
               
               /*** title before ***/
               if(tokenBefore.length >= 2){
                  String beforePrefix = tokenBefore[0].trim();
                  String beforeSuffix = tokenBefore[tokenBefore.length-1].trim();
                  
                  if(beforePrefix.equals(prefix))
                     group = prefix;
                  if(group == null){
                     if( beforeSuffix.equals(suffix))
                        group = suffix;
                  }
               }
               
               /*** title after ***/
               if(group == null && tokenAfter.length >= 2){
                  String afterPrefix = tokenAfter[0].trim();
                  String afterSuffix = tokenAfter[tokenAfter.length-1].trim();
                  
                  if(afterPrefix.equals(prefix))
                     group = prefix;
                  // In the following-title check, a matching suffix replaces an already matched
                  // prefix.
                  if( afterSuffix.equals(suffix))
                     group = suffix;
                  
               }
               // Any title containing a colon ends here with at least "", so the pipe and country
               // steps never run for it.
               if(group == null )
                  group = "";
            }
            
            if(group == null){
               // "[|]" is used because a bare "|" is an empty regex alternation and would split
               // between every character.
               token = title.split("[|]");
               if(token.length >= 2){
                  String prefix = token[0].trim();
                  String suffix = token[token.length -1].trim();
                  
                  String before = " ";
                  if((index-1) >= 0){
                     before = titles[index-1];
                  }
                  String after = " ";
                  if((index+1) < titles.length){
                     after = titles[index+1];
                  }
                  
                  String[] tokenBefore = (before.split("[|]"));
                  String[] tokenAfter = (after.split("[|]"));
                  
                  /*** title before ***/
                  if(tokenBefore.length >= 2){
                     String beforePrefix = tokenBefore[0].trim();
                     String beforeSuffix = tokenBefore[tokenBefore.length-1].trim();
                     
                     if(beforePrefix.equals(prefix))
                        group = prefix;
                     if(group == null){
                        if( beforeSuffix.equals(suffix))
                           group = suffix;
                     }
                  }
                  
                  /*** title after ***/
                  if(group == null && tokenAfter.length >= 2){
                     String afterPrefix = tokenAfter[0].trim();
                     String afterSuffix = tokenAfter[tokenAfter.length-1].trim();
                     
                     if(afterPrefix.equals(prefix))
                        group = prefix;
                     if( afterSuffix.equals(suffix))
                        group = suffix;
                     
                  }
                  if(group == null )
                     group = "";
                  
                  
               }
            }
            
            if(group == null){
               // Country step: the first or last word is compared, ignoring case, with each key or
               // with key plus "-". With key "US", both "US News" and "US-East News" return that
               // pair's value.
               token = title.split(" ");
               if(token.length >= 2){
                  String first = token[0].trim();
                  String last = token[token.length-1].trim();
                  
                  for(int i = 0 ; i < l.size() ; i++){
                     if( first.toUpperCase().equals(((StringPair)l.get(i)).key.toUpperCase()) ||    // US US
                           last.toUpperCase().equals(((StringPair)l.get(i)).key.toUpperCase()) ||
                           
                           first.toUpperCase().startsWith(((StringPair)l.get(i)).key.toUpperCase()+"-") ||    // US-USA US- USA
                           last.toUpperCase().startsWith(((StringPair)l.get(i)).key.toUpperCase()+"-")){
                        
                        group = ((StringPair)l.get(i)).value;
                        break;
                     }else{
                        // This check sits inside the loop, so it runs only for a non-empty list.
                        // An "18+" marker wins over every key except the first one compared.
                        if(
                              first.toUpperCase().contains("+18") ||
                              first.toUpperCase().contains("18+") ||
                              last.toUpperCase().contains("+18") ||
                              last.toUpperCase().contains("18+")){
                           
                           group = "18+";
                           break;
                        }
                     }
                     
                  }
               }
            }
            
         }
         
         // An unresolved group is stored as "", so inference is not repeated for this index.
         if(group != null){
            
            groups[index] = group;
         }else{
            
            group = "";
            groups[index] = group;
         }
      }else{
         
         group = groups[index];
      }
      
      return group;
   }
   
   /**
    * Returns the logo image URL for the channel at the given index.
    *
    * @param index zero-based channel index
    * @return the logo URL, or an empty string if no logo is available
    */
   final String getLogo(int index){
      // The parser's "NONE" placeholder is mapped to "" for callers.
      if(logos[index].equals("NONE")){
         return "";
      }
      return logos[index];
   }
}

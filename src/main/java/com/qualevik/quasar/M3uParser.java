/*
 * Parses an M3U playlist file into parallel arrays of titles, stream URLs, ids, names, logos and
 * groups for a Playlist. parse reads the whole file, splits it at each #EXTINF tag and, for each
 * accepted entry, appends one value to each of six delimited strings, which are split at the end.
 * A volatile flag shared with cancel lets another thread stop parse between entries.
 */
package com.qualevik.quasar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Scanner;

public final class M3uParser {
    /**
     * Volatile so a cancel from another thread is seen without locking; parse resets it on entry,
     * so a cancel issued before parse starts has no effect.
     */
    private volatile boolean cancelled;

    public M3uParser() {
        this.cancelled = false;
    }

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole stream as
     * one token; an empty stream has no token and yields an empty string.
     */
    private static String readAll(InputStream inputStream) {
        try {
            return new Scanner(inputStream).useDelimiter("\\A").next();
        } catch (NoSuchElementException e) {
            return "";
        }
    }

    /**
     * Returns null for a missing file or a cancelled run; otherwise each array slot is one entry
     * with a comma followed later by a supported stream URL.
     */
    public final Playlist parse(File file) throws FileNotFoundException {
        this.cancelled = false;
        if (file.exists()) {
            String playlistName = PrefUtil.baseName(file.getName());
            FileInputStream fileInputStream = new FileInputStream(file);
            // Each piece after the split is one entry; the text before the first #EXTINF goes
            // through the same checks as the rest.
            String[] entries = readAll(fileInputStream).replaceAll("#EXTM3U", "").trim().split("#EXTINF");
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Every accepted entry adds exactly one value to each accumulator, keeping the arrays
            // index-aligned; blanks become a single space because String.split drops trailing
            // empty strings.
            String urls = "";
            String titles = "";
            String logos = "";
            String groups = "";
            String ids = "";
            String names = "";
            int i = 0;
            while (i < entries.length) {
                // A cancel takes effect before the next entry and discards all work so far.
                if (this.cancelled) {
                    return null;
                }
                // An entry holds its attributes, a comma, the title and then the stream URL.
                int commaIndex = entries[i].toUpperCase().indexOf(",");
                int urlIndex = 0;
                if (entries[i].toUpperCase().indexOf("HTTP://", commaIndex) >= 0) {
                    urlIndex = entries[i].toUpperCase().indexOf("HTTP://", commaIndex);
                }
                if (entries[i].toUpperCase().indexOf("HTTPS://", commaIndex) >= 0) {
                    urlIndex = entries[i].toUpperCase().indexOf("HTTPS://", commaIndex);
                }
                if (entries[i].toUpperCase().indexOf("RTSP://", commaIndex) >= 0) {
                    urlIndex = entries[i].toUpperCase().indexOf("RTSP://", commaIndex);
                }
                if (entries[i].toUpperCase().indexOf("RTMP://", commaIndex) >= 0) {
                    urlIndex = entries[i].toUpperCase().indexOf("RTMP://", commaIndex);
                }
                if (entries[i].toUpperCase().indexOf("RTP://", commaIndex) >= 0) {
                    urlIndex = entries[i].toUpperCase().indexOf("RTP://", commaIndex);
                }
                if (entries[i].toUpperCase().indexOf("MMS://", commaIndex) >= 0) {
                    urlIndex = entries[i].toUpperCase().indexOf("MMS://", commaIndex);
                }
                // If no scheme follows the comma, urlIndex stays 0 and the entry fails commaIndex
                // < urlIndex.
                if ((entries[i].toUpperCase().contains("HTTP://") | entries[i].toUpperCase().contains("HTTPS://") | entries[i].toUpperCase().contains("RTSP://") | entries[i].toUpperCase().contains("RTMP://") | entries[i].toUpperCase().contains("RTP://") | entries[i].toUpperCase().contains("MMS://")) && (entries[i].substring(urlIndex, entries[i].length()).trim() != null) && (commaIndex >= 0) && (commaIndex < urlIndex)) {
                    urls = urls.concat(entries[i].substring(urlIndex, entries[i].length()).trim()).concat("####");
                    String title = entries[i].substring(commaIndex + 1, urlIndex).trim();
                    titles = titles.concat(title.isEmpty() ? " " : title).concat("&&&&");
                    String attributes = entries[i].substring(0, commaIndex);
                    if (attributes.toUpperCase().contains("id".toUpperCase())) {
                        // The key is found case-insensitively before the first comma, and the
                        // value is the first quoted string after it; for tvg-id="a" that is a. A
                        // missing or unclosed quote yields a space; name and logo below work the
                        // same way.
                        int keyIndex = attributes.toUpperCase().indexOf("id".toUpperCase());
                        if (keyIndex >= 0) {
                            String attributeText = attributes.substring(keyIndex);
                            int quoteIndex = attributeText.indexOf("\"");
                            int endIndex = attributeText.indexOf("\"", quoteIndex + 1);
                            String value = (quoteIndex < 0 || endIndex < 0) ? "" : attributeText.substring(quoteIndex + 1, endIndex);
                            if (value.isEmpty()) {
                                ids = ids.concat(" ").concat("####");
                            } else {
                                ids = ids.concat(value).concat("####");
                            }
                        }
                    } else {
                        ids = ids.concat(" ").concat("####");
                    }
                    if (attributes.toUpperCase().contains("name".toUpperCase())) {
                        int keyIndex = attributes.toUpperCase().indexOf("name".toUpperCase());
                        if (keyIndex >= 0) {
                            String attributeText = attributes.substring(keyIndex);
                            int quoteIndex = attributeText.indexOf("\"");
                            int endIndex = attributeText.indexOf("\"", quoteIndex + 1);
                            String value = (quoteIndex < 0 || endIndex < 0) ? "" : attributeText.substring(quoteIndex + 1, endIndex);
                            if (value.isEmpty()) {
                                names = names.concat(" ").concat("####");
                            } else {
                                names = names.concat(value).concat("####");
                            }
                        }
                    } else {
                        names = names.concat(" ").concat("####");
                    }
                    if (attributes.toUpperCase().contains("logo".toUpperCase())) {
                        int keyIndex = attributes.toUpperCase().indexOf("logo".toUpperCase());
                        if (keyIndex >= 0) {
                            String attributeText = attributes.substring(keyIndex);
                            int quoteIndex = attributeText.indexOf("\"");
                            int endIndex = attributeText.indexOf("\"", quoteIndex + 1);
                            String value = (quoteIndex < 0 || endIndex < 0) ? "" : attributeText.substring(quoteIndex + 1, endIndex);
                            if (value.isEmpty()) {
                                logos = logos.concat(" ").concat("####");
                            } else {
                                logos = logos.concat(value).concat("####");
                            }
                        }
                    } else {
                        logos = logos.concat(" ").concat("####");
                    }
                    if (attributes.toUpperCase().contains("group".toUpperCase())) {
                        int keyIndex = attributes.toUpperCase().indexOf("group".toUpperCase());
                        if (keyIndex >= 0) {
                            String attributeText = attributes.substring(keyIndex);
                            int quoteIndex = attributeText.indexOf("\"");
                            int endIndex = attributeText.indexOf("\"", quoteIndex + 1);
                            String value = (quoteIndex < 0 || endIndex < 0) ? "" : attributeText.substring(quoteIndex + 1, endIndex);
                            if (value.isEmpty()) {
                                // With group "News" and playlistName "tv" the stored group is
                                // "News_tv"; without a group the playlist name alone is stored, so
                                // no group is blank.
                                groups = groups.concat(playlistName).concat("####");
                            } else {
                                groups = groups.concat(value + "_" + playlistName).concat("####");
                            }
                        }
                    } else {
                        groups = groups.concat(playlistName).concat("####");
                    }
                }
                i += 1;
            }
            // With no accepted entries each split yields a one-element array holding an empty
            // string. Titles use a different delimiter from the other five fields.
            return new Playlist(this, titles.split("&&&&"), urls.split("####"), ids.split("####"), names.split("####"), logos.split("####"), groups.split("####"));
        }
        return null;
    }

    /**
     * Only sets the flag; a parse running on another thread returns null at its next entry.
     */
    public final void cancel() {
        this.cancelled = true;
    }
}

/*
 * Mutable media record made of public fields. The constructor creates every list, an AccountStatus
 * and a StringBuffer, so none of them starts null.
 */
package com.qualevik.quasar;

import java.util.ArrayList;
import java.util.List;

public final class MediaItem {
    public String itemId;
    public String title;
    public String url;
    public String itemType;
    public String logoUrl;
    public String group;
    public String description;
    public int position;
    public String thumbnail;
    public AccountStatus metadata;
    
    public long timestamp;
    public boolean selected;
    public StringBuffer builder;
    
    public List<Channel> genres;
    public List seasons;
    public List episodes;
    public List<StreamFolder> links;
    public List children;
    public List tags;
    
    public MediaItem() {
        this.selected = false;
        // The 64 is only the buffer's initial capacity. The buffer still grows past it as needed.
        this.builder = new StringBuffer(64);
        this.metadata = new AccountStatus();
        this.genres = new ArrayList();
        this.seasons = new ArrayList();
        this.episodes = new ArrayList();
        this.links = new ArrayList();
        this.children = new ArrayList();
        this.tags = new ArrayList();
    }
}

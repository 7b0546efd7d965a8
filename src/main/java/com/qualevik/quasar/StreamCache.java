package com.qualevik.quasar;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory cache of stream groups (StreamGroup); StreamListDb resets it in clearAll.
 */
public final class StreamCache {
    public List groups = new ArrayList();
}

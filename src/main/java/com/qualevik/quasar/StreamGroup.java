package com.qualevik.quasar;

import java.util.ArrayList;
import java.util.List;

/**
 * One cached group of StreamCache.
 */
public final class StreamGroup {
    public List entries = new ArrayList();
}

/*
 * Container that the parser fills with one entry per data element.
 */
package com.qualevik.quasar.util;

import java.util.ArrayList;
import java.util.List;

public final class KeyDataList
{
    public List<KeyDataEntry> entries;
    
    public KeyDataList() {
        this.entries = new ArrayList();
    }    
}

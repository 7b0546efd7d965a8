package com.qualevik.quasar;

import java.util.Comparator;

/**
 * Orders VOD items by name, ignoring case.
 */
final class VodNameComparator implements Comparator<VodItem> {
    @Override
    public final int compare(VodItem a, VodItem b) {
        return a.name.compareToIgnoreCase(b.name);
    }
}

package com.qualevik.quasar;

import java.util.Comparator;

/**
 * Orders browser rows by name, ignoring case.
 */
final class ListItemComparator implements Comparator<ListItem> {
    @Override
    public final int compare(ListItem a, ListItem b) {
        return a.name.compareToIgnoreCase(b.name);
    }
}

package com.qualevik.quasar;

import java.util.Comparator;

/**
 * Orders channels by name, ignoring case.
 */
final class NameComparator implements Comparator<Channel> {
    @Override
    public final int compare(Channel a, Channel b) {
        return a.name.compareToIgnoreCase(b.name);
    }
}

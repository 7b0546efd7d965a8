package com.qualevik.quasar.epg;

import java.util.ArrayList;
import java.util.List;

/**
 * Current selection of the EPG grid; items starts empty.
 */
public final class Selection {
    public int row;
    public int item;
    public List items = new ArrayList();
}

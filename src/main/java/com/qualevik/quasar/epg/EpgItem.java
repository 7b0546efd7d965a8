package com.qualevik.quasar.epg;

import com.qualevik.quasar.EpgEntry;

/**
 * One cell of the EPG grid; holder and holder.schedule start non-null.
 */
public final class EpgItem {
    public int id;
    public int kind;
    public long endTime;
    public Holder holder = new Holder();

    /**
     * Holds the programme shown in the cell.
     */
    public static final class Holder {
        public EpgEntry schedule = new EpgEntry();
    }
}

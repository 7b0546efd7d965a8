/*
 * Seven-constant enum of player engines, ending with the ETC constant.
 */
package com.qualevik.quasar;

public enum PlayerEngine {
    INTERNAL,
    
    DAONPLAYER,
    
    INTER_EXTERNAL,
    
    VLCPLAYER,
    
    MXPLAYER,
    
    OTHERSPLAYER,
    
    ETC
}

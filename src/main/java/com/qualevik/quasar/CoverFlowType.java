/*
 * Three-constant enum: CFTEXTTYPE, CFIMAGETYPE and ANITYPE, in that order.
 */
package com.qualevik.quasar;

public enum CoverFlowType {
    CFTEXTTYPE, CFIMAGETYPE, ANITYPE
}

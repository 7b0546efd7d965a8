/*
 * Two-constant enum whose values are DAON and ETC, in that order.
 */
package com.qualevik.quasar;

public enum ProviderType {
    DAON,
    ETC
}

/*
 * Declares an empty interface, used as CacheStore's listener field type.
 */
package com.qualevik.quasar;

public interface Listener {
}

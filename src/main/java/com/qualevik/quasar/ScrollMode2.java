/*
 * Scroll alignment modes; ListKeyListener adds extra scrolling for CENTER and PAGE.
 */
package com.qualevik.quasar;

public enum ScrollMode2 {
    DEFAULT,
    CENTER,
    PAGE
}

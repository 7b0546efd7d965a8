/*
 * List scroll modes DEFAULT, CENTER, PAGE and UPDOWN, which the key handler reads.
 */
package com.qualevik.quasar;

public enum ScrollMode3 {
    DEFAULT, CENTER, PAGE, UPDOWN
}

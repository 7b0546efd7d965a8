/*
 * Two-constant enum whose values are APKMODE and LAUNCHMODE, in that order.
 */
package com.qualevik.quasar;

public enum AppLaunchMode {
    APKMODE, LAUNCHMODE
}

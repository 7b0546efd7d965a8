package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: the banner sizes the project
 * asks for.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize LEADERBOARD = new AdSize();

    private AdSize() {
    }
}

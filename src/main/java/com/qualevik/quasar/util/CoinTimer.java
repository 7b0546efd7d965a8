/*
 * Counts down 21 seconds in 10-second steps. Each tick adds one coin to the owning manager's count
 * and shows the new total in a toast, and finishing does nothing.
 */
package com.qualevik.quasar.util;

import android.os.CountDownTimer;

import com.qualevik.quasar.vod.CustomToast;

final class CoinTimer extends CountDownTimer
{
    final RewardedAdManager owner;

    CoinTimer(final RewardedAdManager owner) {
        super(21000L, 10000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(final long timeGap) {
        ++this.owner.coins;

        CustomToast.makeText(this.owner.context, "Total Coin : " + this.owner.coins);
    }
}

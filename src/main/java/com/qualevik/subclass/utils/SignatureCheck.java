package com.qualevik.subclass.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class SignatureCheck {
    /**
     * The app's own PackageInfo with its signatures, or null when the package manager does not
     * know the package.
     */
    public static PackageInfo getAppSignature(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

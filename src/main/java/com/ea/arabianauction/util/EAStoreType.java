/*
 * Compares the installer package that the PackageManager recorded for this app with one fixed
 * store package. When no installer is recorded the value is null and the answer is false.
 */
package com.ea.arabianauction.util;

import com.ea.arabianauction.ArabianAuction;

/**
 * Tells which app store installed the app.
 */
public final class EAStoreType {

    private static final String HUAWEI_APP_GALLERY = "com.huawei.appmarket";

    private EAStoreType() {
    }

    public static boolean isHuaweiStore() {
        String installer = ArabianAuction.appContext.getPackageManager()
                .getInstallerPackageName(ArabianAuction.appContext.getPackageName());
        return HUAWEI_APP_GALLERY.equals(installer);
    }
}

/*
 * Looks up the app's own version name through the package manager.
 */
package com.nortator.note.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * 当前版本名，取不到时为空
     */
    public static String getVersion(Context context) {
        try {
            // Flags 0 asks for basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is a checked exception, so it has to be caught here.
            return "";
        }
    }
}

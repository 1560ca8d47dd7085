/*
 * Static helpers that turn a package name into a store Uri, plus an installed-app check.
 */
package com.valrinex.spintowin.rating;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

final class StoreLinks {

    /**
     * Returns a Google Play link for the given app package.
     * @param appPackage the app package
     * @return a app store uri
     */
    static Uri buildPlayStoreUri(final String appPackage) {
        // A null package gives a null Uri instead of a link.
        return (appPackage == null) ? null : Uri.parse(
                "https://play.google.com/store/apps/details?id=" + appPackage);
    }
    
    static boolean isAppInstalled(Context ctx, String packageName) {
 	   List<ApplicationInfo>  packages;
 	   PackageManager pm;
 	   
 	   pm = ctx.getPackageManager();
 	   // Flag 0 requests the basic list. The loop compares names exactly and returns at the first
 	   // match, and gives false for an empty list or a null name.
 	   packages = pm.getInstalledApplications(0);
 	   for (ApplicationInfo packageInfo : packages) {
 		 if(packageInfo.packageName.equals(packageName)) return true;
 	   }
 	   return false;
 	}

    static Uri buildAmazonStoreUri(final String appPackage) {
        return (appPackage == null) ? null : Uri.parse("amzn://apps/android?p=" + appPackage);
    }
}

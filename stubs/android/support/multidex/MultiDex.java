/** Stand-in for the support library's MultiDex (android.support.multidex.MultiDex). */
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    /** Nothing to install on this host, all classes are already on the class path. */
    public static void install(Context context) {
    }
}

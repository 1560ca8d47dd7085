/** Stand-in for the support library's MultiDex (android.support.multidex.MultiDex). */
package android.support.e;

import android.content.Context;

public class a_2 {
    /** install: nothing to install on this host, all classes are already on the class path. */
    public static void a(Context context) {
    }
}

/** Stand-in for the support library's MultiDexApplication (android.support.multidex.MultiDexApplication): a plain Application. */
package android.support.e;

public class b_2 extends android.app.Application {
}

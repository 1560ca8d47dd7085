/** Stand-in for the support library's MultiDexApplication (android.support.multidex.MultiDexApplication): a plain Application. */
package android.support.multidex;

/**
 * Unlike the library's class, this one never calls MultiDex.install.
 */
public class MultiDexApplication extends android.app.Application {
}

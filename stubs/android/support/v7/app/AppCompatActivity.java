/** Stand-in for the support library's AppCompatActivity (android.support.v7.app.AppCompatActivity): a FragmentActivity, nothing more. */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Lacks the library's action bar methods, such as setSupportActionBar.
 */
public class AppCompatActivity extends FragmentActivity {
}

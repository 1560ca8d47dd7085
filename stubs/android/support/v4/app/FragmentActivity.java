/** Stand-in for the support library's FragmentActivity (android.support.v4.app.FragmentActivity): an Activity that passes its resume/pause/destroy on to its fragments. */
package android.support.v4.app;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public class FragmentActivity extends Activity {
    final List<Fragment> fragments = new ArrayList<>();
    boolean resumed;
    private FragmentManager manager;

    public FragmentManager getSupportFragmentManager() {
        if (manager == null) {
            manager = new FragmentManager(this);
        }
        return manager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        for (Fragment f : new ArrayList<>(fragments)) {
            if (!f.resumed) {
                f.resumed = true;
                f.perform(true);
            }
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        for (Fragment f : new ArrayList<>(fragments)) {
            if (f.resumed) {
                f.resumed = false;
                f.perform(false);
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Fragments get only onDestroy here, with no super-call check; the support library also
        // runs onDestroyView and onDetach, and throws SuperNotCalledException when onDestroy skips
        // super.
        for (Fragment f : new ArrayList<>(fragments)) {
            f.onDestroy();
        }
        fragments.clear();
        super.onDestroy();
    }
}

/** Stand-in for the support library's Fragment (android.support.v4.app.Fragment): a view-making piece of an activity, driven by FragmentManager and FragmentActivity. */
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SuperNotCalledException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity host;
    View view;
    int containerId;
    boolean resumed;
    FragmentManager childManager;

    /**
     * Overrides of onAttach or onDestroy that skip super go unnoticed here, while the library
     * throws for them.
     */
    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    boolean calledSuper;

    public void onResume() {
        calledSuper = true;
    }

    public void onPause() {
        calledSuper = true;
    }

    /** Runs onResume or onPause and, as the support library does, throws when the override skipped the superclass call. */
    void perform(boolean resume) {
        calledSuper = false;
        if (resume) {
            onResume();
        } else {
            onPause();
        }
        if (!calledSuper) {
            throw new SuperNotCalledException("Fragment " + this + " did not call through to super.on" + (resume ? "Resume()" : "Pause()"));
        }
    }

    public void onDestroy() {
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            childManager = new FragmentManager(host);
        }
        return childManager;
    }

    public View getView() {
        return view;
    }
}

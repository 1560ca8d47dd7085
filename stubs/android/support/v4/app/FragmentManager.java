/** Stand-in for the support library's FragmentManager (android.support.v4.app.FragmentManager): adds fragments' views to containers of one activity and keeps a back stack. */
package android.support.v4.app;

import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final List<Fragment> added = new ArrayList<>();
    private final List<Fragment> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    /**
     * Pops at once, whereas the support library's popBackStack is asynchronous and only queues the
     * pop.
     */
    public void popBackStack() {
        if (!backStack.isEmpty()) {
            remove(backStack.remove(backStack.size() - 1));
        }
    }

    int commit(FragmentTransaction t) {
        add(t.fragment, t.containerId, (ViewGroup) activity.findViewById(t.containerId));
        if (!t.addToBackStack) {
            return -1;
        }
        backStack.add(t.fragment);
        return backStack.size() - 1;
    }

    void add(Fragment f, int containerId, ViewGroup container) {
        f.host = activity;
        f.containerId = containerId;
        added.add(f);
        activity.fragments.add(f);
        f.onAttach(activity);
        f.view = f.onCreateView(activity.getLayoutInflater(), container, null);
        // A missing container leaves the view unattached; the support library throws
        // IllegalArgumentException when no view has the container id.
        if (f.view != null && container != null) {
            container.addView(f.view);
        }
        if (activity.resumed) {
            f.resumed = true;
            f.perform(true);
        }
    }

    private void remove(Fragment f) {
        added.remove(f);
        activity.fragments.remove(f);
        if (f.view != null && f.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) f.view.getParent()).removeView(f.view);
        }
        if (f.resumed) {
            f.resumed = false;
            f.perform(false);
        }
        if (f.childManager != null) {
            for (Fragment child : new ArrayList<>(f.childManager.added)) {
                f.childManager.remove(child);
            }
        }
        f.onDestroy();
    }
}

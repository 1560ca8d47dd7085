/** Stand-in for the support library's FragmentTransaction (android.support.v4.app.FragmentTransaction): one add, optionally kept on the back stack. */
package android.support.v4.app;

public class FragmentTransaction {
    private final FragmentManager manager;
    int containerId;
    Fragment fragment;
    boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * A later add overwrites this one, unlike the library.
     */
    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /** Runs the add at once. */
    public int commit() {
        return manager.commit(this);
    }
}

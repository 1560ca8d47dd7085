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

    /** add */
    public FragmentTransaction a(int containerViewId, Fragment fragment) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    /** addToBackStack */
    public FragmentTransaction a(String name) {
        addToBackStack = true;
        return this;
    }

    /** commit: runs the add at once. */
    public int d() {
        return manager.commit(this);
    }
}

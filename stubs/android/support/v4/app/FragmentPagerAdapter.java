/** Stand-in for the support library's FragmentPagerAdapter (android.support.v4.app.FragmentPagerAdapter): pages are fragments, each added once into the pager. */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public FragmentPagerAdapter(FragmentManager fm) {
        manager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages stay cached and attached for good; the support library finds them by tag in the
        // FragmentManager and detaches them in destroyItem.
        Fragment f = pages.get(position);
        if (f == null) {
            f = getItem(position);
            pages.put(position, f);
            manager.add(f, container.getId(), container);
        }
        return f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof Fragment && ((Fragment) object).getView() == view;
    }
}

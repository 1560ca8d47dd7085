/** Stand-in for the support library's PagerAdapter (android.support.v4.view.PagerAdapter): supplies a ViewPager's pages. */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem not overridden");
    }

    /**
     * The support library declares this abstract; here it defaults to identity.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/** Stand-in for the design library's TabLayout (android.support.design.widget.TabLayout): a horizontal row of tabs, one per page of a ViewPager. */
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();

    public static class Tab {
        final FrameLayout frame;
        private View customView;

        Tab(FrameLayout frame) {
            this.frame = frame;
        }

        public Tab setCustomView(View view) {
            frame.removeAllViews();
            customView = view;
            if (view != null) {
                frame.addView(view);
            }
            return this;
        }

        public View getCustomView() {
            return customView;
        }
    }

    public TabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Unlike the design library's TabLayout, which also registers a page-change listener to keep
     * the selected tab in step with swipes, this stub only wires taps to setCurrentItem and keeps
     * no selected tab.
     */
    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            Tab tab = new Tab(new FrameLayout(getContext()));
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            tab.frame.addView(title);
            tab.frame.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.add(tab);
            addView(tab.frame, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }
}

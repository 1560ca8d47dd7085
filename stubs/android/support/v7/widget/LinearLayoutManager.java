/** Stand-in for the support library's LinearLayoutManager (android.support.v7.widget.LinearLayoutManager): tells RecyclerView to stack its items in one column. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    /**
     * Orientation and reverseLayout are ignored.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}

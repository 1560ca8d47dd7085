package com.valrinex.spintowin.listener;

/**
 * Takes an index like PielView.OnRotateListener, but the two types are not interchangeable.
 */
public interface ItemClickListener {
    void onItemClick(int index);
}

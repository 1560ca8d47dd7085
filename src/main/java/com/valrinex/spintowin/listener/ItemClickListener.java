package com.valrinex.spintowin.listener;

/**
 * Same signature as PielView.OnRotateListener, but the two types are not interchangeable.
 */
public interface ItemClickListener {
    void onRotate(int index);
}

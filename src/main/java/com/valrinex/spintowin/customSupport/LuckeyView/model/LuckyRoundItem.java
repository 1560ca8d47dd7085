/*
 * One wheel slice: the label drawn along its arc and its fill color.
 */
package com.valrinex.spintowin.customSupport.LuckeyView.model;

public class LuckyRoundItem {
    public String label;
    public int color;

    public LuckyRoundItem() { }
}

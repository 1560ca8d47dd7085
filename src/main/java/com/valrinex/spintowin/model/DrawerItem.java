package com.valrinex.spintowin.model;

/**
 * One drawer row: its text, its icon resource and whether it is the selected row.
 */
public class DrawerItem {
    private String title;
    private int icon;
    private boolean selected;

    public DrawerItem(String title, int icon, boolean selected) {
        this.title = title;
        this.icon = icon;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Only the selected flag can change after construction; the title and icon are fixed.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package com.samsung.android.samsunggear360manager.dialog;

/**
 * One entry of the "filter by" menu: its name, its icon and whether it is the chosen filter.
 */
public class FilterAsMenu {

    private String name;
    private int iconResourceId;
    private boolean selected;

    public FilterAsMenu(String name, int iconResourceId, boolean selected) {
        this.name = name;
        this.iconResourceId = iconResourceId;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public boolean isSelected() {
        return selected;
    }
}

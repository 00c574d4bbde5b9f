package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common;

/**
 * One row of a viewfinder option list: the value it stands for (its name), the text shown for it
 * when that differs (its title), and whether it is the current value and can be picked.
 */
public class Menu {
    private String name;
    private String title;
    private boolean selected = false;
    private boolean enable = true;
    private int iconResourceId = 0;

    public Menu(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }
}

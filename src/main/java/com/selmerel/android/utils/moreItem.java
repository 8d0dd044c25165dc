package com.selmerel.android.utils;

/** A menu row: its title, whether it shows an arrow, and a left icon (0 for none). */
public class moreItem {
    private final String title;
    private final boolean arrow;
    private final int leftIcon;

    public moreItem(String title, boolean arrow, int leftIcon) {
        this.title = title;
        this.arrow = arrow;
        this.leftIcon = leftIcon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isArrow() {
        return arrow;
    }

    public int getLeftIcon() {
        return leftIcon;
    }
}

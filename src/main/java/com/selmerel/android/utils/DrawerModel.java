package com.selmerel.android.utils;

/**
 * This class contain the name and icon of each drawer in the list
 */

public class DrawerModel {

    /**
     * Public mutable fields; nothing checks icon or name.
     */
    public int icon;
    public String name;

    public DrawerModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }


}

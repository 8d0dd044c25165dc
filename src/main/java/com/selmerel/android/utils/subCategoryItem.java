package com.selmerel.android.utils;

/** A subcategory of a category: its id ("" for the "All" row) and title. */
public class subCategoryItem {
    private final String cat_id;
    private final String cat_title;

    public subCategoryItem(String cat_id, String cat_title) {
        this.cat_id = cat_id;
        this.cat_title = cat_title;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_title() {
        return cat_title;
    }
}

package com.selmerel.android.utils;

/** A store or a category of a list: its id and title. */
public class categoryItem {
    private Integer storeId;
    private String storeTitle;

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }
}

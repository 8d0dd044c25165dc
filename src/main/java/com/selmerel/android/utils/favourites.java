/*
 * Holds one brand entry as four string fields, read and written through plain getters and setters.
 * It is Serializable, and since no field is transient, all four are included when an instance is
 * serialized.
 */
package com.selmerel.android.utils;

import java.io.Serializable;

/** One of a deal's "favorite things": a brand with its picture, link and description. */
public class favourites implements Serializable {
    /**
     * Each field stays null until its setter runs, and no setter checks its value.
     */
    private String image;
    private String link;
    private String description;
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

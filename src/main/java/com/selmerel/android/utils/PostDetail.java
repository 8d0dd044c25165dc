/*
 * Holds one deal row as plain get/set fields. Counts that arrive as text, such as comment_count,
 * stay Strings, while id and is_popular are ints that read 0 until set. flag, wishlist_type and
 * brands start non-null, but their setters accept null, so that lasts only until a caller stores
 * null.
 */
package com.selmerel.android.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One deal row of a list. Brands ("favorite things") default to an empty list and flag and
 * wishlist type to "", so a row without them still shows.
 */
public class PostDetail {
    private String title;
    private String link;
    private String date;
    private String thumbnail_image;
    private String content;
    private String post_flag;
    private String shipping_info;
    private int id;
    /**
     * Kept as text; parse it before doing arithmetic.
     */
    private String comment_count;
    /**
     * An int, not a boolean; it reads 0 until set.
     */
    private int is_popular;
    private String flag = "";
    /**
     * A primitive boolean, but setHiplist takes a Boolean, so passing null there throws a
     * NullPointerException when it is unboxed.
     */
    private boolean hiplist;
    private String wishlist_type = "";
    /**
     * Starts as an empty ArrayList, but setBrands stores whatever List it is given, so it stays an
     * ArrayList only if callers pass one.
     */
    private List<favourites> brands = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getThumbnail_image() {
        return thumbnail_image;
    }

    public void setThumbnail_image(String thumbnail_image) {
        this.thumbnail_image = thumbnail_image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPost_flag() {
        return post_flag;
    }

    public void setPost_flag(String post_flag) {
        this.post_flag = post_flag;
    }

    public String getShipping_info() {
        return shipping_info;
    }

    public void setShipping_info(String shipping_info) {
        this.shipping_info = shipping_info;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public int getIs_popular() {
        return is_popular;
    }

    public void setIs_popular(int is_popular) {
        this.is_popular = is_popular;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isHiplist() {
        return hiplist;
    }

    public void setHiplist(Boolean hiplist) {
        this.hiplist = hiplist;
    }

    public String getWishlist_type() {
        return wishlist_type;
    }

    public void setWishlist_type(String wishlist_type) {
        this.wishlist_type = wishlist_type;
    }

    /** An ArrayList, so it can travel in an Intent as a Serializable. */
    public List<favourites> getBrands() {
        return brands;
    }

    public void setBrands(List<favourites> brands) {
        this.brands = brands;
    }
}

/*
 * Mutable holder whose three string fields start as null. The getters return them as set, and the
 * setters store them unchecked.
 */
package com.selmerel.android.utils;

//A banner has an image url, a text, and a link

public class DealBanner {

    private String bannerImage;
    private String bannerText;
    private String bannerlink;

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getBannerlink() {
        return bannerlink;
    }

    /**
     * Stores the value as given, so a null or empty link reaches every later caller of
     * getBannerlink.
     */
    public void setBannerlink(String bannerlink) {
        this.bannerlink = bannerlink;
    }

    public String getBannerText() {
        return bannerText;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

}

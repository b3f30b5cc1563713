package com.ixrinex.ixrinex._background;

import java.io.Serializable;

/**
 * One photo of the album feed; Serializable so it goes into an Intent extra.
 */
public class Wallpaper implements Serializable {
    /**
     * Every field must stay Serializable, or putting this into an Intent extra fails.
     */
    public String photoJson;
    public String url;
    public int width;
    public int height;

    public Wallpaper(String photoJson, String url, int width, int height) {
        this.photoJson = photoJson;
        this.url = url;
        this.width = width;
        this.height = height;
    }
}

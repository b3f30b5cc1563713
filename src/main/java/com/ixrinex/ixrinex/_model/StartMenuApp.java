/*
 * Describes one start-menu entry through two constructors: one takes an int image plus infoName
 * and color, the other takes an image URL string. Each constructor leaves the other's extra fields
 * unset.
 */
package com.ixrinex.ixrinex._model;

public class StartMenuApp {


   public String name;
   public int image;
    public String pkg;
    public String infoName;
   public String color;
   public String sectionName;
    public String imageUrl;


    public StartMenuApp(String nameStr, String pkgStr,
            String infoNameStr, int imageInt, String colorStr, String sectionNameStr) {
        this.name = nameStr;
        this.pkg = pkgStr;
        this.infoName = infoNameStr;
        this.image = imageInt;
        this.color = colorStr;
        this.sectionName = sectionNameStr;
    }

    /**
     * Here infoName and color stay null and image stays 0, so readers must check imageUrl instead.
     */
    public StartMenuApp(String nameStr,String pkgStr,String imageStr, String sectionStr) {
        this.name = nameStr;
        this.pkg = pkgStr;
        this.imageUrl = imageStr;
        this.sectionName = sectionStr;
    }
}

/*
 * Plain record with id, image, name and package; the constructor sets only the name and leaves the
 * rest at their defaults.
 */
package com.ixrinex.ixrinex._model;

public class AppThemeOrLockScreen {

    public int id;
    public String image;
    public String name;
    public String pkg;

    public AppThemeOrLockScreen(String name) {
        this.name = name;
    }
}

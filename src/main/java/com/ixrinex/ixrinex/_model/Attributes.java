/*
 * Holds display data for one entry, app or not, through several constructors that each fill a
 * different subset of fields. Any field a constructor skips keeps its Java default (null, 0 or
 * false). Callers pick the overload that matches the data they have: an icon string and time, an
 * int imageid, or an infoName string, optionally with a notification count.
 */
package com.ixrinex.ixrinex._model;

public class Attributes {

public    String name;
public    int imageid;
public    boolean isApp;
public    String pkg;
    public boolean isHidden;
    public String icon;
    public String infoName;
    public String time;

    /**
     * Stays 0 unless one of the two six-argument constructors sets it.
     */
    public int noti_count;

    /**
     * Leaves imageid at 0, isHidden false and infoName null.
     */
    public Attributes(String name, boolean isApp, String pkg, String icon, String time) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.icon = icon;
        this.time = time;
    }

    /**
     * isApp and isHidden stay false here.
     */
    public Attributes(String name, int imageid, String pkg) {
        this.name = name;
        this.imageid = imageid;
        this.pkg = pkg;
    }

    /**
     * Differs from the overload at the infoName constructor only by its third argument, an int
     * imageid instead of a String infoName.
     */
    public Attributes(String name, boolean isApp, int imageid, String pkg, boolean isHidden) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = imageid;
        this.pkg = pkg;
        this.isHidden = isHidden;
    }

    public Attributes(String name, boolean isApp, int imageid, String pkg, boolean isHidden, int noti_count) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = imageid;
        this.pkg = pkg;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
    }

    public Attributes(String name, boolean isApp, String pkg, String infoName, boolean isHidden) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
    }

    public Attributes(String name, boolean isApp, String pkg, String infoName, boolean isHidden, int noti_count) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.noti_count=noti_count;
    }

}

/*
 * Maps one app entry to a row of the AppInfo table through ActiveAndroid, recording its name,
 * package, info name, app flag, hidden flag and a notification count.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "AppInfo")
public class AppPackageTable extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "isApp")
    public boolean isApp;

    @Column(name = "Package")
    public String pkg;

    @Column(name = "Info")
    public String infoName;

    @Column(name = "isHidden")
    public boolean isHidden;

    @Column(name = "Noti_count")
    public int noti_count;

    /**
     * Only fills the fields; the row reaches the database when the caller then calls save() on
     * this object.
     */
    public void setAppPackageTable(String name, boolean isApp, String pkg, String infoName, boolean isHidden, int noti_count){
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
    }

}

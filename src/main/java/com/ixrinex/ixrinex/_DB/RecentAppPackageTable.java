/*
 * Maps one recent-app entry to a row of RecentAppInfo through ActiveAndroid, holding name,
 * package, info name, an app flag and a position.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "RecentAppInfo")
public class RecentAppPackageTable extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;

    @Column(name = "Info")
    public String infoName;

    @Column(name = "isApp")
    public boolean isApp;

    /**
     * The DAO sorts and deletes by this column name, so renaming it in the annotation breaks those
     * queries.
     */
    @Column(name = "position")
    public int position;


    public void setRecentAppPackageTable(String name,  String pkg, String infoName, boolean isApp, int position){

        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isApp = isApp;
        this.position = position;

    }

}

/*
 * Maps one hidden app to a row of HiddenAppsInfo through ActiveAndroid, holding its name and
 * package.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "HiddenAppsInfo")
public class HiddenAppPackageTable extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;

    public void setHiddenAppPackageTable(String name,  String pkg){

        this.name = name;
        this.pkg = pkg;

    }

}

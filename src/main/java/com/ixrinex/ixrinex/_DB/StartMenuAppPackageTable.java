/*
 * Maps one start menu entry to a row of StartMenuAppInfo through ActiveAndroid, holding its name,
 * package and info name; the setter only fills fields and save() writes them.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "StartMenuAppInfo")
public class StartMenuAppPackageTable extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;

    @Column(name = "Info")
    public String infoName;

    public void setStartMenuAppPackageTable(String name, String pkg, String infoName){

        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;

    }

}

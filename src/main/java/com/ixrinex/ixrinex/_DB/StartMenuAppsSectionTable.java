/*
 * Maps one entry of the start menu apps section to a row of StartMenuAppsSectionInfo through
 * ActiveAndroid, holding name, package and info name, the last being the DAO's lookup key.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "StartMenuAppsSectionInfo")
public class StartMenuAppsSectionTable extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;

    @Column(name = "Info")
    public String infoName;

    public void setStartMenuAppsSectionTable(String name, String pkg, String infoName){

        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;

    }

}

/*
 * Maps one entry of the start menu play section to a row of StartMenuPlaySectionInfo through
 * ActiveAndroid, holding name, package and info name, the last used by the DAO for lookups.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "StartMenuPlaySectionInfo")
public class StartMenuPlaySectionTable extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;

    @Column(name = "Info")
    public String infoName;

    public void setStartMenuPlaySectionTable(String name, String pkg, String infoName){

        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;

    }

}

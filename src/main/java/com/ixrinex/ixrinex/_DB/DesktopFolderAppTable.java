package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Backs the "FolderAppInfo" table; folderName groups the rows of one desktop folder.
 */
@Table(name = "FolderAppInfo")
public class DesktopFolderAppTable extends Model {

    @Column(name = "folderName")
    public String folderName;

    @Column(name = "appName")
    public String appName;

    @Column(name = "isApp")
    public boolean isApp;

    @Column(name = "Package")
    public String pkg;

    @Column(name = "Info")
    public String infoName;

    @Column(name = "isHidden")
    public boolean isHidden;

    /**
     * The first parameter is stored as folderName, and appName goes to its own column.
     */
    public void setDesktopFolderAppTable(String name, String appName, boolean isApp, String pkg, String infoName, boolean isHidden){

        this.folderName = name;
        this.appName = appName;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;

    }

}

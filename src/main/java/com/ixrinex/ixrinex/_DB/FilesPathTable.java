/*
 * ActiveAndroid model with two columns, a name and a path; setFilePath only sets both fields, and
 * the row is written when the inherited save() is called.
 */
package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Backs "FilesPathInfo": a file's name and its path.
 */
@Table(name = "FilesPathInfo")
public class FilesPathTable extends Model {

    @Column(name = "name")
    public String name;

    @Column(name = "path")
    public String path;

    public void setFilePath(String name, String path) {
        this.name = name;
        this.path = path;
    }

}

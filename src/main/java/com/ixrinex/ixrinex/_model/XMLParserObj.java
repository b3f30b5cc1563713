/*
 * Pairs a package name with an icon name; the one-argument constructor leaves iconName null.
 */
package com.ixrinex.ixrinex._model;

public class XMLParserObj {

    public String pkgName;
    public String iconName;


    public XMLParserObj(String name, String icon){
        this.pkgName = name;
        this.iconName = icon;
    }

    public XMLParserObj(String name){
        this.pkgName = name;
    }
}

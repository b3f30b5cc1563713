package com.ixrinex.ixrinex._DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Backs "ThemeInfo": one themed icon of the theme package; drawableID and bg_id are that package's
 * drawable ids (the icon and the common icon backdrop).
 */
@Table(name = "ThemeInfo")
public class ThemeInfoTable extends Model {

    @Column(name = "pkgName")
    public String pkgName;

    @Column(name = "iconName")
    public String iconName;

    /**
     * applyTheme saves a row only when this is non-zero.
     */
    @Column(name = "drawableID")
    public int drawableID;

    /**
     * Zero when the package has no icon_bg drawable.
     */
    @Column(name = "bg_id")
    public int bg_id;

}

/*
 * Holds one app's label, package, int images value, ActivityInfo and flags as a Serializable list
 * row.
 */
package com.ixrinex.ixrinex._model;

import android.content.pm.ActivityInfo;

import com.ixrinex.ixrinex._interfaces.Item;

import java.io.Serializable;

public class AppDetail  implements Serializable, Item
{

    public boolean isSorted;

    /**
     * Always false, so this entry counts as an ordinary row rather than a section header.
     */
    @Override
    public boolean isSection()
    {
        return false;
    }

    public int images;
    public String label;
    public String pkg;
    public boolean isHidden;

    public ActivityInfo info;



}

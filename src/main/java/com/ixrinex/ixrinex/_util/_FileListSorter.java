/*
 * Orders file list entries by the user's saved sort settings, optionally placing directories
 * before files, then comparing by name, size or modification time in the saved direction.
 */
package com.ixrinex.ixrinex._util;

import android.app.Activity;

import com.ixrinex.ixrinex._model.FileListEntry;

import java.util.Comparator;

public class _FileListSorter implements Comparator<FileListEntry> {
    private boolean dirsOnTop = false;
    private _PreferenceHelper.SortField sortField;
    private int dir;

    /**
     * Settings are read once here, so a later change takes effect only in a new sorter.
     */
    public _FileListSorter(Activity act) {
        _PreferenceHelper ph = new _PreferenceHelper(act);
        dirsOnTop = ph.isShowDirsOnTop();
        sortField = ph.getSortField();
        dir = ph.getSortDir();
    }

    @Override
    public int compare(FileListEntry itemA, FileListEntry itemB) {
        int ret = 0;

        // Only a directory paired with a file decides early; two directories or two files fall
        // through to the field comparison.
        if (dirsOnTop) {
            if (itemA.getPath().isDirectory() && itemB.getPath().isFile()) {
                return -1;
            }
            if (itemB.getPath().isDirectory() && itemA.getPath().isFile()) {
                return 1;
            }
        }

        switch (sortField) {
            case NAME:
                // dir scales the result: with dir -1, names a and b give -1 times -1, so b sorts
                // first.
                ret = dir * itemA.getName().compareToIgnoreCase(itemB.getName());
                break;
            case SIZE:
                ret = dir * Long.valueOf(itemA.getSize()).compareTo(itemB.getSize());
                break;
            case MTIME:
                ret = dir * itemA.getLastModified().compareTo(itemB.getLastModified());
                break;
        }
        return ret;
    }
}

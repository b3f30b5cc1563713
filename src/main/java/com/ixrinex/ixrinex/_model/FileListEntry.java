package com.ixrinex.ixrinex._model;

import java.io.File;
import java.util.Date;

/**
 * One row of the file explorer: a file or folder and whether it is selected.
 */
public class FileListEntry {

    private final File path;
    /**
     * False until setIsSelected is called.
     */
    private boolean selected;

    public FileListEntry(File path) {
        this.path = path;
    }

    public File getPath() {
        return path;
    }

    public String getName() {
        return path.getName();
    }

    /**
     * File.length() gives 0 for a missing file.
     */
    public long getSize() {
        return path.length();
    }

    /**
     * A missing file has lastModified 0, which gives the epoch date.
     */
    public Date getLastModified() {
        return new Date(path.lastModified());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}

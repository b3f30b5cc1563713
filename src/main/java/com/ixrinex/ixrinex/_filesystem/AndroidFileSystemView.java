/*
 * Keeps a fixed home directory and a changeable working directory, and leaves it to subclasses to
 * wrap a plain File in their own file type through createFile. The working directory starts at
 * home. changeWorkingDirectory resolves relative names against it and moves only to existing
 * directories, while getFile resolves names the same way without moving. createFile is first
 * called from the constructor, before any subclass fields are set.
 */
package com.ixrinex.ixrinex._filesystem;

import java.io.File;

public abstract class AndroidFileSystemView<T extends AndroidFile<X>, X> {
    private final File homeDir;

    private T workingDir;

    public AndroidFileSystemView(File homeDir) {
        this.homeDir = homeDir;
        this.workingDir = createHomeDirObj();
    }

    public void dispose() {
    }

    public abstract T createFile(File file);

    private T createHomeDirObj() {
        return createFile(this.homeDir);
    }

    /**
     * Builds a new wrapper on each call instead of reusing one.
     */
    public T getHomeDirectory() {
        return createHomeDirObj();
    }

    public T getWorkingDirectory() {
        return this.workingDir;
    }

    /**
     * Returns false and keeps the current directory when the resolved path is not an existing
     * directory.
     */
    public boolean changeWorkingDirectory(String directory) {
        String path;
        File dirObj = new File(directory);
        String curPath = this.workingDir.getAbsolutePath();
        if (dirObj.isAbsolute()) {
            path = directory;
        } else {
            // For example, a working directory of /sdcard and the name Music resolve to
            // /sdcard/Music.
            path = curPath + File.separator + directory;
        }
        File dirObj2 = new File(path);
        if (!dirObj2.isDirectory()) {
            return false;
        }
        String newPath = dirObj2.getAbsolutePath();
        // A path that is just the current path repeated leaves the working directory unchanged
        if (curPath.length() * 2 == newPath.length() && (curPath + curPath).equals(newPath)) {
            return true;
        }
        this.workingDir = createFile(new File(path));
        return true;
    }

    public T getFile(String file) {
        File fileObj = new File(file);
        if (fileObj.isAbsolute()) {
            return createFile(fileObj);
        }
        // A relative name is joined to the working directory, the same way changeWorkingDirectory
        // joins it.
        return createFile(new File(this.workingDir.getAbsolutePath() + File.separator + file));
    }
}

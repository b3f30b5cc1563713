package com.ixrinex.ixrinex._filesystem;

/**
 * A file of the file system view, wrapping an X; only its absolute path is read.
 */
public interface AndroidFile<X> {
    /**
     * Implementations need only supply this path.
     */
    String getAbsolutePath();
}

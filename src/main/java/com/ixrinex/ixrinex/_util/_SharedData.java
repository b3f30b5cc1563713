package com.ixrinex.ixrinex._util;

import java.util.ArrayList;

/**
 * Data shared across the launcher's screens: the paths of the camera's photos.
 */
public class _SharedData {

    /**
     * A single instance for the process, shared by all screens.
     */
    private static final _SharedData instance = new _SharedData();
    private ArrayList<String> cameraImagesList;

    public static _SharedData getInstance() {
        return instance;
    }

    public ArrayList<String> getCameraImagesList() {
        // Null until setCameraImagesList is called. Returns the stored list itself.
        return cameraImagesList;
    }

    public void setCameraImagesList(ArrayList<String> cameraImagesList) {
        this.cameraImagesList = cameraImagesList;
    }
}

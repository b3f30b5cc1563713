/*
 * Carries an app's name, URL, image and banner strings, and lets Android pass them between
 * components as a Parcelable. writeToParcel writes the four strings in a fixed order, and
 * AppListCreator reads them back in that same order into a new instance, so the two must always
 * change together.
 */
package com.ixrinex.ixrinex._model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppList implements Parcelable {

    public String appName;
    public String appUrl;
    public String appImage;
    public String banner;


    /**
     * Empty constructor that the creator uses before it fills the fields directly.
     */
    public AppList() {

    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }


    /**
     * The order is name, URL, image, banner, and createFromParcel relies on exactly this order, so
     * a new field must be appended in both places.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appName);
        parcel.writeString(appUrl);
        parcel.writeString(appImage);
        parcel.writeString(banner);

    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Creator<AppList> CREATOR = new AppListCreator();

    static class AppListCreator implements Creator<AppList> {
        @Override
        public AppList createFromParcel(Parcel parcel) {
            AppList appList = new AppList();
            appList.appName = parcel.readString();
            appList.appUrl = parcel.readString();
            appList.appImage = parcel.readString();
            appList.banner = parcel.readString();
            return appList;
        }

        @Override
        public AppList[] newArray(int i) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new AppList[i];
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

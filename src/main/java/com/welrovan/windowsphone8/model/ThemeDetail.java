/*
 * Extends the list-level theme with fields that only the detail response carries: description,
 * creator name, screenshot URLs and rating count. Gson fills both the inherited and the declared
 * fields through their key mappings.
 */
package com.welrovan.windowsphone8.model;

import com.google.gson.annotations.SerializedName;

public class ThemeDetail extends Theme {

    @SerializedName("desc")
    private String description;

    @SerializedName("createuname")
    private String createUser;

    @SerializedName("photos_s")
    private String[] photos;

    @SerializedName("ratetimes")
    private int rateTimes;

    public String getDescription() {
        return description;
    }

    public String getCreateUser() {
        return createUser;
    }

    /**
     * Returns the array the object holds, not a copy; it is null when the JSON has no photos_s
     * key.
     */
    public String[] getPhotos() {
        return photos;
    }

    public int getRateTimes() {
        return rateTimes;
    }

}

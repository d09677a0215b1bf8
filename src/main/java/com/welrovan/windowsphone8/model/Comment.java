/*
 * Holds one user comment on a theme as Gson reads it from JSON, with the annotated keys mapped
 * onto id, author name, text, brand, star rate and publish time.
 */
package com.welrovan.windowsphone8.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("content")
    private String content;

    @SerializedName("brand")
    private String brand;

    @SerializedName("rate")
    private float rate;

    @SerializedName("pubtime")
    private String pubtime;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getBrand() {
        return brand;
    }
    
    public String getPubtime() {
        return pubtime;
    }
    
    public float getRate() {
        return rate;
    }

    /**
     * Builds a debug string whose labels use m-prefixed names that differ from the field names; id
     * is printed here even though no getter exposes it.
     */
    @Override
    public String toString() {
        return "CommentInfo [mId=" + id + ", mName=" + name + ", mContent="
                + content + ", mBrand=" + brand + ", mrate=" + rate + ", mPubtime="
                + pubtime + "]";
    }
}

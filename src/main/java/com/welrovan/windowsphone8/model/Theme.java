/*
 * Summarises one theme for list display. It is filled either by Gson from the annotated server
 * keys or by from(), which copies an ItemInfo. Getters expose the fields and add derived checks
 * for whether a cover exists and whether the price is zero.
 */
package com.welrovan.windowsphone8.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import z.hol.model.ItemInfo;

public class Theme implements Serializable {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("smallcover")
    private String smallCover;
    @SerializedName("rate")
    private float rate;
    @SerializedName("price")
    private int price;
    @SerializedName("filesize")
    private long fileSize;
    @SerializedName("downtimes")
    private long downTimes;
    /**
     * This field has no annotation, so Gson fills it only from a JSON key literally named extra;
     * from() sets it directly.
     */
    private String extra;

    /**
     * Copies fields from an ItemInfo one by one; downTimes is not copied and stays 0. The rate
     * goes through Float.valueOf before it is unboxed into the float field.
     */
    public static Theme from(ItemInfo desc) {
        Theme theme = new Theme();
        theme.id = desc.getId();
        theme.name = desc.getName();
        theme.smallCover = desc.getSmallCover();
        theme.rate = Float.valueOf(desc.getRate());
        theme.price = desc.getPrice();
        theme.fileSize = desc.getFileSize();
        theme.extra = desc.getExtra();
        return theme;
    }

    public long getDownTimes() {
		return downTimes;
	}

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSmallCover() {
        return smallCover;
    }

    /**
     * Returns false for both a null and an empty cover string.
     */
    public boolean hasSmallCover() {
        return !TextUtils.isEmpty(smallCover);
    }

    public float getRate() {
        return rate;
    }

    /**
     * Gives the price as plain digits with no currency or formatting; for example, a price of 0
     * gives "0".
     */
    public String getPriceText() {
    	return "" + price;
    }

    /**
     * A theme counts as free only when its price is exactly 0.
     */
    public boolean isFree() {
        return price == 0;
    }

    public String getExtra() {
        return extra;
    }
}

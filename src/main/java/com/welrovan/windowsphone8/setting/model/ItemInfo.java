/*
 * Serializable pair of a name and an int count, with plain accessors. count starts at 0 and name
 * at null.
 */
package com.welrovan.windowsphone8.setting.model;

import java.io.Serializable;

public class ItemInfo implements Serializable {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }
}

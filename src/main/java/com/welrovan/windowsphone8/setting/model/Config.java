/*
 * Serializable setting entry made of an int level and name, value and path strings. Each has a
 * plain getter and setter with no checks, and fields start at 0 or null until set.
 */
package com.welrovan.windowsphone8.setting.model;

import java.io.Serializable;

public class Config implements Serializable {

    /** 级别 */
    private int level;

    /** 名称 */
    private String name;

    /** 值 */
    private String value;

    private String path;

    public int getLevel() {
        return level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

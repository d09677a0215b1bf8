/*
 * Serializable wrapper around one int value, starting at 0, with a plain getter and setter.
 */
package com.welrovan.windowsphone8.setting.model;

import java.io.Serializable;

public class ValueHolder implements Serializable {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}

/*
 * Serializable bean holding an app's name, label and description strings. Each has a plain getter
 * and setter, starts as null and is stored without checks.
 */
package com.welrovan.windowsphone8.setting.model;

import java.io.Serializable;

public class AppLabels implements Serializable {
    private String name;
    private String label;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

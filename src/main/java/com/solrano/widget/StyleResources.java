/*
 * Holds one style resource id, set in a static block, so it is not a compile-time constant and
 * cannot be a switch case label.
 */
package com.solrano.widget;

public final class StyleResources {
    public static final int noTitleDialog;

    static {
        noTitleDialog = 2131624077;
    }
}

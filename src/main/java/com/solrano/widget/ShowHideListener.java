/*
 * Callback with a pair of hooks, show and hide, for an implementer to act on.
 */
package com.solrano.widget;

public interface ShowHideListener {
    void show();
    void hide();
}

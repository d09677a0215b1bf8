/*
 * Declares an empty package-private class with no members.
 */
package com.welrovan.windowsphone8.view;

class DragPlaceholder {
}

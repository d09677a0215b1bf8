/*
 * Declares an empty package-private class with no members.
 */
package com.welrovan.windowsphone8.setting.view.theme;

class EmptyState {
}

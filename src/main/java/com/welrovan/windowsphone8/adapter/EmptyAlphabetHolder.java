/*
 * Declares an empty holder type with no fields or methods.
 */
package com.welrovan.windowsphone8.adapter;

class EmptyAlphabetHolder {
}

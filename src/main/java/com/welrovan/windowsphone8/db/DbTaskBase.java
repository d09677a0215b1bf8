/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welrovan.windowsphone8.db;

class DbTaskBase {

}

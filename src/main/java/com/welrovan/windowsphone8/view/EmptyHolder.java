/*
 * Package-private class with no fields or methods.
 */
package com.welrovan.windowsphone8.view;

class EmptyHolder
{
}

package com.welrovan.windowsphone8.cache;

/**
 * The salt handed to the licence check's obfuscator.
 */
public class ByteTable {
    public static final byte[] values = new byte[20];
}

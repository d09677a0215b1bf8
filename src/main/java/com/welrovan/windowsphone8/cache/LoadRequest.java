/*
 * Queued decode request; BitmapLoadThread treats name as the file path.
 */
package com.welrovan.windowsphone8.cache;

class LoadRequest {

    public String prefix;

    public String name;

    public int width;

    public int height;

    public int sampleSize;

}

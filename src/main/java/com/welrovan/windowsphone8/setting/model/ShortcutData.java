/*
 * Serializable shortcut record of title, position, icon URI and intent URI, held in public fields.
 */
package com.welrovan.windowsphone8.setting.model;

import java.io.Serializable;

public class ShortcutData implements Serializable {

    /** 标题 */
    public String title;

    /** 位置 */
    public int position;

    /** 图标 */
    public String iconUri;

    /** intentUri */
    public String intentUri;

}

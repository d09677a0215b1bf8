package com.welrovan.windowsphone8.setting.model;

/**
 * Serializable launch entry keyed by a string. It also carries package and class names, a public
 * title, and a priority, count and type. Priority, count and type have setters only. Two items are
 * equal whenever their keys are equal, whatever the other fields hold.
 */
public class LaunchItem implements Entity {
    /** 排序 */
    private int priority = 0;
    /** 包名 */
    private String packageName = null;
    /** 标题 */
    public String title;
    /** 统计 */
    private int count = 0;
    /** 类名 */
    private String className = null;
    /** key */
    private String key = null;
    /** 类型 */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LaunchItem) {
            LaunchItem item = (LaunchItem) o;
            // key.equals is called on this item's key, so a null key here throws
            // NullPointerException. A null key on the other item just gives false.
            if (key.equals(item.key)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * One catalog entry: its display name, the icon URL that PhotoAdapter downloads, and the package
 * name used in the store link.
 */
package com;

/** One app of the more-apps catalog. */
public class PhotoItem {
    public String name;
    public String icon;
    public String packageName;

    public PhotoItem(String name, String icon, String packageName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
    }
}

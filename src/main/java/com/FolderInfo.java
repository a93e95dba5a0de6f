/*
 * Holds one MediaStore bucket's id, display name and the image path used to show it.
 */
package com;

/** One image folder (MediaStore bucket) and the image shown for it. */
public class FolderInfo {
    public String bucketId;
    public String name;
    public String imagePath;

    public FolderInfo(String bucketId, String name, String imagePath) {
        this.bucketId = bucketId;
        this.name = name;
        this.imagePath = imagePath;
    }
}

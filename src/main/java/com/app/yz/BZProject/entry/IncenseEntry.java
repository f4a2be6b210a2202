/*
 * Pairs an int image id, required by the only constructor, with two strings headicon and isaid.
 */
package com.app.yz.BZProject.entry;

public class IncenseEntry {
    private int imageId;
    /**
     * Both strings start as empty strings, so they are not null until a setter stores null.
     */
    private String headicon="";
    private String isaid="";

    public IncenseEntry(int imageId) {
        this.imageId=imageId;
    }

    public String getHeadicon() {
        return headicon;
    }

    public void setHeadicon(String headicon) {
        this.headicon = headicon;
    }

    public String getIsaid() {
        return isaid;
    }

    public void setIsaid(String isaid) {
        this.isaid = isaid;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}

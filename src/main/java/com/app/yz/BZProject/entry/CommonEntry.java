package com.app.yz.BZProject.entry;

/**
 * A plain row the screens build themselves: the text shown, the raw value behind it and a type
 * flag ("1" marks the chosen row).
 */
public class CommonEntry {

    private String name;
    private String title;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.dorrotra.model;

/**
 * icon stays 0 until setIcon is called; description has no setter and is set only through
 * the public field.
 */
public class ItemInfo {
    int icon;
    public String name;
    public String description;

    public String getName() {
        return name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }
}

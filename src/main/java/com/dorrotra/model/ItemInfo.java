package com.dorrotra.model;

/**
 * position stays 0 until setPosition is called; description has no setter and is set only through
 * the public field.
 */
public class ItemInfo {
    int position;
    public String name;
    public String description;

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public String getDescription() {
        return description;
    }
}

package com.zaldenor.slpolicecontacts;

/**
 * One entry of the home grid: its id ("0" police, "1" PHI), name and icon resource.
 */
public class CategoryItem {
    private String id;
    private String name;
    private int imageResource;

    public CategoryItem(String id, String name, int imageResource) {
        this.id = id;
        this.name = name;
        this.imageResource = imageResource;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImageResource() {
        return imageResource;
    }
}

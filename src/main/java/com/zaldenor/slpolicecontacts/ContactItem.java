package com.zaldenor.slpolicecontacts;

/**
 * A district row: its id, the province it belongs to, its English name and logo URL.
 */
public class ContactItem {
    private String id;
    private String province;
    private String enName;
    private String image;

    public ContactItem(String id, String province, String enName, String image) {
        this.id = id;
        this.province = province;
        this.enName = enName;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getEnName() {
        return enName;
    }

    public String getImage() {
        return image;
    }
}

package com.zaldenor.slpolicecontacts;

/**
 * A province row. itemId is the page mode it was listed in: "0" police, otherwise PHI.
 */
public class Province {
    private String id;
    private String itemId;
    private String enName;
    private String logo;

    public Province(String id, String itemId, String enName, String logo) {
        this.id = id;
        this.itemId = itemId;
        this.enName = enName;
        this.logo = logo;
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getEnName() {
        return enName;
    }

    public String getLogo() {
        return logo;
    }
}

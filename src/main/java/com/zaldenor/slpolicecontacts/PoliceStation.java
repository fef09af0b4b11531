package com.zaldenor.slpolicecontacts;

/**
 * A police station row: its id, its police division id, English name and logo URL.
 */
public class PoliceStation {
    private String id;
    private String divisionId;
    private String enName;
    private String logo;

    public PoliceStation(String id, String divisionId, String enName, String logo) {
        this.id = id;
        this.divisionId = divisionId;
        this.enName = enName;
        this.logo = logo;
    }

    public String getId() {
        return id;
    }

    public String getEnName() {
        return enName;
    }

    public String getLogo() {
        return logo;
    }
}

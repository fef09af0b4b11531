package com.zaldenor.slpolicecontacts;

/**
 * A police division row: its id, its province id, English name and logo URL.
 */
public class PoliceDivision {
    private String id;
    private String proId;
    private String enName;
    private String logo;

    public PoliceDivision(String id, String proId, String enName, String logo) {
        this.id = id;
        this.proId = proId;
        this.enName = enName;
        this.logo = logo;
    }

    public String getId() {
        return id;
    }

    public String getProId() {
        return proId;
    }

    public String getEnName() {
        return enName;
    }

    public String getLogo() {
        return logo;
    }
}

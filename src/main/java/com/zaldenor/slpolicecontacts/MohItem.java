package com.zaldenor.slpolicecontacts;

/**
 * An MOH division row: its id, its district id, English name and logo URL.
 */
public class MohItem {
    private String id;
    private String district;
    private String enName;
    private String logo;

    public MohItem(String id, String district, String enName, String logo) {
        this.id = id;
        this.district = district;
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

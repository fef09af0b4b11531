package com.zaldenor.slpolicecontacts;

/**
 * A PHI range row: its id, its MOH division id, English name, officer's name and number (without
 * the leading 0, or "-"), and logo URL.
 */
public class PhiItem {
    private String id;
    private String moh;
    private String enName;
    private String officerName;
    private String officerTeleNo;
    private String logo;

    public PhiItem(String id, String moh, String enName, String officerName, String officerTeleNo,
                   String logo) {
        this.id = id;
        this.moh = moh;
        this.enName = enName;
        this.officerName = officerName;
        this.officerTeleNo = officerTeleNo;
        this.logo = logo;
    }

    public String getId() {
        return id;
    }

    public String getEnName() {
        return enName;
    }

    public String getOfficerName() {
        return officerName;
    }

    public String getOfficerTeleNo() {
        return officerTeleNo;
    }

    public String getLogo() {
        return logo;
    }
}

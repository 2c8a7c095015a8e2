package com.selsavex.android.data.entity.campaign.custom;

/**
 * A row of the campaign history list, built locally; group marks a month header.
 */
public class CampaignItem {
    private String name;
    private String des;
    private boolean group;

    public CampaignItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}

/*
 * Groups campaign history items under a month number and parcels both, writing the list before the
 * month. CampaignHistoryListResult parcels a list of these groups, and each group parcels its own
 * items through CampaignHistoryItem.CREATOR.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CampaignHistoryGroupItem implements Parcelable {

    private List<CampaignHistoryItem> campaignGroupByMonthList;
    private int month;

    public List<CampaignHistoryItem> getCampaignGroupByMonthList() {
        return campaignGroupByMonthList;
    }

    public void setCampaignGroupByMonthList(List<CampaignHistoryItem> campaignGroupByMonthList) {
        this.campaignGroupByMonthList = campaignGroupByMonthList;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public CampaignHistoryGroupItem() {
    }

    protected CampaignHistoryGroupItem(Parcel in) {
        // Reads in the same order that writeToParcel wrote: the typed list first, then the month.
        // A list written as null comes back as null rather than empty, because writeTypedList
        // writes the length -1 for a null list and createTypedArrayList returns null for it.
        this.campaignGroupByMonthList = in.createTypedArrayList(CampaignHistoryItem.CREATOR);
        this.month = in.readInt();
    }

    public static final Creator<CampaignHistoryGroupItem> CREATOR = new Creator<CampaignHistoryGroupItem>() {
        @Override
        public CampaignHistoryGroupItem createFromParcel(Parcel source) {
            return new CampaignHistoryGroupItem(source);
        }

        @Override
        public CampaignHistoryGroupItem[] newArray(int size) {
            return new CampaignHistoryGroupItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.campaignGroupByMonthList);
        dest.writeInt(this.month);
    }
}

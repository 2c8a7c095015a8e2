/*
 * Extends the paged records result with a list of month groups taken from the JSON key
 * campaign_group_by_month_map_list. Parcelling therefore nests three levels: this list, each
 * CampaignHistoryGroupItem, and each group's CampaignHistoryItem entries. The parent's data is
 * written and read before the list.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class CampaignHistoryListResult extends BaseRecordsResult implements Parcelable {

    @JSONField(name = "campaign_group_by_month_map_list")
    private List<CampaignHistoryGroupItem> campaignMapList;

    public List<CampaignHistoryGroupItem> getCampaignMapList() {
        return campaignMapList;
    }

    public void setCampaignMapList(List<CampaignHistoryGroupItem> campaignMapList) {
        this.campaignMapList = campaignMapList;
    }

    public CampaignHistoryListResult() {
    }

    protected CampaignHistoryListResult(Parcel in) {
        // The parent must consume its own fields first. That keeps the stream position lined up
        // with the typed list, which writeToParcel writes after calling super.writeToParcel.
        super(in);
        this.campaignMapList = in.createTypedArrayList(CampaignHistoryGroupItem.CREATOR);
    }

    public static final Parcelable.Creator<CampaignHistoryListResult> CREATOR = new Parcelable.Creator<CampaignHistoryListResult>() {
        @Override
        public CampaignHistoryListResult createFromParcel(Parcel source) {
            return new CampaignHistoryListResult(source);
        }

        @Override
        public CampaignHistoryListResult[] newArray(int size) {
            return new CampaignHistoryListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This is written after the parent's fields so that it matches the read order in the
        // Parcel constructor.
        dest.writeTypedList(this.campaignMapList);
    }
}

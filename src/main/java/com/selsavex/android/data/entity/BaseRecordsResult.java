package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 分页列表结果的基类：status、message 和总条数。
 * 子类先调用 super.writeToParcel 写这里的字段，再写自己的列表。
 */
public class BaseRecordsResult extends BaseResult implements Parcelable {

    /**
     * 总条数
     */
    @JSONField(name = "total", alternateNames = {"total_records"})
    private int total;

    public BaseRecordsResult() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 顺序：status、message、total，与 Parcel 构造方法一致。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeInt(this.total);
    }

    protected BaseRecordsResult(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        this.total = in.readInt();
    }
}

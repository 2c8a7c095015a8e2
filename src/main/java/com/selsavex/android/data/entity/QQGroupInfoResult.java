/*
 * Two small Parcelable holders. The outer one is a name and value pair, and the nested QQGroupInfo
 * is a group number with a key. Each is read from JSON and written to a Parcel as two strings in
 * field order, and its Parcel constructor reads them back in that same order.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class QQGroupInfoResult implements Parcelable{
    /**
     * The underscore is part of this field's own name, and its getter and setter keep that
     * spelling. itemValue instead maps from item_value through an annotation.
     */
    private  String item_name;
    @JSONField(name = "item_value")
    private  String itemValue;

    public static final Creator<QQGroupInfoResult> CREATOR = new Creator<QQGroupInfoResult>() {
        @Override
        public QQGroupInfoResult createFromParcel(Parcel in) {
            return new QQGroupInfoResult(in);
        }

        @Override
        public QQGroupInfoResult[] newArray(int size) {
            return new QQGroupInfoResult[size];
        }
    };

    public QQGroupInfoResult() {

    }

    /**
     * item_name must be read first, matching the order in writeToParcel; either string may come
     * back null.
     */
    protected QQGroupInfoResult(Parcel in) {
        item_name = in.readString();
        itemValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item_name);
        dest.writeString(itemValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    /**
     * A static nested type with no tie to the outer fields. It holds values read from the JSON
     * keys number and android_key.
     */
    public static class QQGroupInfo implements Parcelable {
        @JSONField(name = "number")
        private String qqGroup;
        @JSONField(name = "android_key")
        private String qqGroupKey;

        public static final Creator<QQGroupInfo> CREATOR = new Creator<QQGroupInfo>() {
            @Override
            public QQGroupInfo createFromParcel(Parcel in) {
                return new QQGroupInfo(in);
            }

            @Override
            public QQGroupInfo[] newArray(int size) {
                return new QQGroupInfo[size];
            }
        };

        public QQGroupInfo() {

        }

        /**
         * Reads qqGroup and then qqGroupKey, the same order writeToParcel uses. Swapping them in
         * only one place would exchange the two strings.
         */
        protected QQGroupInfo(Parcel in) {
            qqGroup = in.readString();
            qqGroupKey = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(qqGroup);
            dest.writeString(qqGroupKey);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getQqGroup() {
            return qqGroup;
        }

        public void setQqGroup(String qqGroup) {
            this.qqGroup = qqGroup;
        }

        public String getQqGroupKey() {
            return qqGroupKey;
        }

        public void setQqGroupKey(String qqGroupKey) {
            this.qqGroupKey = qqGroupKey;
        }
    }
}

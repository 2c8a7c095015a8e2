/*
 * Receives the filter choices for the home tabs: categories of labels and the sort orders. Each of
 * these is a LableCategory holding its own Label list. Both nested classes are Parcelable, so the
 * lists can be handed to another screen. Label also carries a check flag that JSON never reads or
 * writes but a Parcel keeps, so a selection survives the hand-off. The outer class itself is not
 * Parcelable and exposes its two lists as public fields.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

/**
 * Filters of the home tabs: label categories (style, space, house type...) and sort orders.
 */
public class FilterResult extends BaseResult {
    /**
     * This public, mutable field is read directly rather than through a getter. Either list is
     * null when its key is missing.
     */
    @JSONField(name = "label_category_list")
    public ArrayList<LableCategory> labelCategoryList;
    /**
     * Only the first is used.
     */
    @JSONField(name = "sort_list")
    public ArrayList<LableCategory> sortList;

    public FilterResult() {
    }

    /**
     * One category with an id, a name and its labels. The Parcel order is id, name, label_list.
     */
    public static class LableCategory implements Parcelable {
        @JSONField(name = "id")
        private int id;
        @JSONField(name = "name")
        private String name;
        /**
         * The element type resolves to the nested FilterResult.Label below, not to the entity
         * Label used by Diary.
         */
        @JSONField(name = "label_list")
        private ArrayList<Label> label_list;

        public LableCategory() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<Label> getLabel_list() {
            return label_list;
        }

        public void setLabel_list(ArrayList<Label> label_list) {
            this.label_list = label_list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeTypedList(this.label_list);
        }

        protected LableCategory(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            // Label.CREATOR here is the nested class's creator, so each element is rebuilt
            // together with its check flag.
            this.label_list = in.createTypedArrayList(Label.CREATOR);
        }

        public static final Creator<LableCategory> CREATOR = new Creator<LableCategory>() {
            @Override
            public LableCategory createFromParcel(Parcel source) {
                return new LableCategory(source);
            }

            @Override
            public LableCategory[] newArray(int size) {
                return new LableCategory[size];
            }
        };
    }

    /**
     * check is the local selection state.
     */
    public static class Label implements Parcelable {
        @JSONField(name = "id")
        private int id;
        @JSONField(name = "label_name")
        private String label_name;
        /**
         * Excluded from JSON in both directions, so a fresh parse always starts with check false.
         * Only setCheck and the Parcel carry the selection.
         */
        @JSONField(serialize = false, deserialize = false)
        private boolean check;

        public Label() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * serialize = false keeps fastjson from emitting a showText key when a Label is written
         * out. The method returns the same text as label_name.
         */
        @JSONField(serialize = false)
        public String getShowText() {
            return label_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.label_name);
            // check is written as byte 1 or 0 and read back as true for any non-zero byte. This
            // lets the selection cross a Parcel even though JSON drops it.
            dest.writeByte((byte) (this.check ? 1 : 0));
        }

        protected Label(Parcel in) {
            this.id = in.readInt();
            this.label_name = in.readString();
            this.check = in.readByte() != 0;
        }

        public static final Creator<Label> CREATOR = new Creator<Label>() {
            @Override
            public Label createFromParcel(Parcel source) {
                return new Label(source);
            }

            @Override
            public Label[] newArray(int size) {
                return new Label[size];
            }
        };
    }
}

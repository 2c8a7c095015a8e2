/*
 * Lets the user pick up to selectSize decoration styles from a fixed grid of seven and returns the
 * picks to the calling activity. getItems builds the seven Items, marks those whose position
 * matches an Item passed in the intent, and puts them in selectItems; the grid adapter then draws
 * each tile's tick from Item.enable. Taps toggle an item in selectItems, and past the limit the
 * oldest pick is dropped. Submit returns selectItems as a parcelable list with RESULT_OK.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;

public class StyleSelectActivity extends BaseActivity {
    /**
     * Intent extra keys: the selected Items are passed in and returned under SELECT_ITEMS,
     * SELECT_SIZE holds the maximum count, and FROM_DESIGNER switches the title text.
     */
    public static String SELECT_ITEMS = "parcelable_select_array";
    public static String SELECT_SIZE = "parcelable_select_size";
    public static String FROM_DESIGNER = "from_designer";
    private GridView gridView;
    private TextView submit;
    private int selectSize;
    /**
     * Selected Items in the order they were picked; index 0 is the oldest and is dropped first
     * when the limit is passed.
     */
    private final ArrayList<Item> selectItems = new ArrayList<>(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, at most 2 styles can be picked.
        selectSize = getIntent().getIntExtra(SELECT_SIZE, 2);
        setContentView(R.layout.layout_write_diary_style_select);
        findViewById(R.id.btn_back).setOnClickListener(backListener);
        if (getIntent().getBooleanExtra(FROM_DESIGNER, false)) {
            ((TextView) findViewById(R.id.txt_title)).setText(Html.fromHtml(getString(R.string.favorite_style_format, selectSize)));
        } else {
            ((TextView) findViewById(R.id.txt_title)).setText(R.string.write_diary_info_style_select_title);
        }
        submit = (TextView) findViewById(R.id.btn_submit);
        submit.setOnClickListener(submitListener);
        gridView = (GridView) findViewById(R.id.grid);
        // getItems calls submit.setEnabled, so submit has to be found before this line.
        gridView.setAdapter(new GridAapter(getItems()));
        gridView.setOnItemClickListener(itemClickListener);
    }


    @Override
    @NonNull
    public String getPageId() {
        return "StyleSelect";
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // The tick view's enabled state is used as the selected flag of the tapped tile.
            boolean isSelect = holder.selectImage.isEnabled();
            if (isSelect) {
                // Removal goes by object identity; this works because the adapter holds the same
                // Item objects that getItems put into selectItems.
                selectItems.remove(adapterView.getAdapter().getItem(position));
                ((Item) adapterView.getAdapter().getItem(position)).enable = false;
                holder.selectImage.setEnabled(false);
            } else {
                selectItems.add((Item) adapterView.getAdapter().getItem(position));
                ((Item) adapterView.getAdapter().getItem(position)).enable = true;
                holder.selectImage.setEnabled(true);
            }
            // Submit stays disabled until at least one style is picked.
            if (selectItems.size() > 0) {
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
            }
            // over the limit: drop the oldest selection
            if (selectItems.size() > selectSize) {
                Item item = selectItems.get(0);
                item.enable = false;
                selectItems.remove(0);
                int firstPosition = adapterView.getFirstVisiblePosition();
                int lastPosition = adapterView.getLastVisiblePosition();
                // item.position equals the grid index, so the tick only has to be cleared on
                // screen when that index is visible; off-screen tiles read enable = false when
                // they are rebound.
                if (item.position >= firstPosition && item.position <= lastPosition) {
                    ((ViewHolder) adapterView.getChildAt(item.position - firstPosition).getTag()).selectImage.setEnabled(false);
                }
            }
        }
    };
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(SELECT_ITEMS, selectItems);
            // -1 is Activity.RESULT_OK.
            setResult(-1, intent);
            finish();
        }
    };

    ArrayList<Item> getItems() {
        ArrayList<Item> items = new ArrayList<>();
        items.add(new Item(R.drawable.style_oushi, getString(R.string.perfer_style_oushi), false, 0));
        items.add(new Item(R.drawable.style_tianyuan, getString(R.string.perfer_style_tianyuan), false, 1));
        items.add(new Item(R.drawable.style_xiandai, getString(R.string.perfer_style_xiandai), false, 2));
        items.add(new Item(R.drawable.style_zhongshi, getString(R.string.perfer_style_zhongshi), false, 3));
        items.add(new Item(R.drawable.style_dizhonghai, getString(R.string.perfer_style_dizhonghai), false, 4));
        items.add(new Item(R.drawable.style_yijia, getString(R.string.perfer_style_yijia), false, 5));
        items.add(new Item(R.drawable.style_meishi, getString(R.string.perfer_style_meishi), false, 6));
        // Only the position of each incoming Item is read; it indexes the list built above, so a
        // value outside 0 to 6 throws. The matching local Item, not the parceled copy, is marked
        // and kept.
        ArrayList<Item> selectItems = getIntent().getParcelableArrayListExtra(SELECT_ITEMS);
        if (selectItems != null && selectItems.size() > 0) {
            for (int i = 0; i < selectItems.size(); i++) {
                Item item = items.get(selectItems.get(i).position);
                item.enable = true;
                this.selectItems.add(item);
            }
        }
        if (this.selectItems.size() > 0) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
        return items;
    }

    /**
     * Copies the list but shares the Item objects, so enable changes made by the click handler
     * show on the next getView.
     */
    static class GridAapter extends BaseAdapter {
        private final ArrayList<Item> items = new ArrayList<>();

        public GridAapter(ArrayList<Item> items) {
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Views are reused; the holder stored in the tag avoids repeated findViewById calls,
            // and every field is set again below for the new item.
            if (convertView == null) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_write_diary_style_select_item, viewGroup, false);
                holder = new ViewHolder();
                holder.backGroundimage = (ImageView) convertView.findViewById(R.id.image);
                holder.selectImage = (ImageView) convertView.findViewById(R.id.is_selected);
                holder.textView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Item item = getItem(i);
            holder.backGroundimage.setImageResource(item.icon);
            holder.textView.setText(item.title);
            holder.selectImage.setEnabled(item.enable);
            return convertView;
        }
    }

    static class ViewHolder {
        ImageView backGroundimage;
        ImageView selectImage;
        TextView textView;
    }

    /**
     * One style tile; position is both its index in the grid and the key that matches incoming
     * selections.
     */
    public static class Item implements Parcelable {
        int position;
        String title;
        int icon;
        boolean enable;

        /**
         * Sets only position, leaving icon 0, title null and enable false; getItems needs nothing
         * more from incoming items.
         */
        public Item(int position) {
            this.position = position;
        }

        Item(int icon, String title, boolean enable, int position) {
            this.icon = icon;
            this.title = title;
            this.enable = enable;
            this.position = position;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order icon, title, enable byte, position has to match the read order in
            // Item(Parcel).
            dest.writeInt(this.icon);
            dest.writeString(this.title);
            dest.writeByte(enable ? (byte) 1 : (byte) 0);
            dest.writeInt(position);
        }

        protected Item(Parcel in) {
            this.icon = in.readInt();
            this.title = in.readString();
            this.enable = in.readByte() != 0;
            this.position = in.readInt();
        }

        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }
}

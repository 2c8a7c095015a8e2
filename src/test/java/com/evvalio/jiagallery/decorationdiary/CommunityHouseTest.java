/*
 * Loads diary 4001's page, reads the Diary that page holds from BaseDiaryListActivity's private
 * field "diary" by reflection, and passes it through a Parcel before opening the community detail
 * with it. From the community list, a tap on a layout row opens its house detail. A second house
 * detail is then opened by the diary's house id and collected. The flow depends on the private
 * field's name, on Diary's Parcelable code reading back what it writes, and on the community
 * list's row order.
 */
package com.evvalio.jiagallery.decorationdiary;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.communitydetail.CommunityDetailActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.BaseDiaryListActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.decorationdiary.housedetail.HouseDetailActivity;
import com.selsavex.android.data.entity.diary.Diary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A diary's community and its house layouts, opened with the diary that the diary page holds. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommunityHouseTest extends AppTestBase {

    @Test
    public void communityListsItsLayoutsAndTheDiarysHouseIsFetchedAndCollected() throws Exception {
        login(app, "1001", "13800000001");
        DiaryListActivity page = Robolectric.buildActivity(DiaryListActivity.class,
                DiaryListActivity.getStartIntent(app, "4001")).setup().get();
        RecyclerView entries = page.findViewById(R.id.lv_diary);
        // Four items means the diary has loaded, so the private field is filled before it is read.
        idleUntil(() -> entries.getAdapter().getItemCount() == 4);
        // getDeclaredField fails with NoSuchFieldException if the field is renamed or moved to a
        // subclass.
        Field held = BaseDiaryListActivity.class.getDeclaredField("diary");
        held.setAccessible(true);
        Diary diary = (Diary) held.get(page);
        // through a parcel first, as a saved state or an intent to another process carries it
        Parcel parcel = Parcel.obtain();
        diary.writeToParcel(parcel, 0);
        // The parcel has to be rewound to position 0 after writing, or createFromParcel would read
        // from the end.
        parcel.setDataPosition(0);
        Diary parcelled = Diary.CREATOR.createFromParcel(parcel);
        // recycle() hands the parcel back to Android's pool; it is not touched again.
        parcel.recycle();

        CommunityDetailActivity community = Robolectric.buildActivity(CommunityDetailActivity.class,
                CommunityDetailActivity.getIntent(page, parcelled)).setup().get();
        // The list is laid out so that its children exist for findViewById and getChildAt.
        layout(community);
        ListView list = community.findViewById(R.id.lv_community);
        assertEquals("梅园新村户型图 [2套]", text(list, R.id.tv_unit_type));
        LinearLayout facts = list.findViewById(R.id.ll_community_info);
        // The facts block has at least eight rows: index 0 is the area and index 7 the green
        // ratio.
        assertEquals("区域：上海 浦东新区 梅园新村", text(facts.getChildAt(0), R.id.tv_community_info));
        assertEquals("绿化率：35.5%", text(facts.getChildAt(7), R.id.tv_community_info));
        // Position 2 is clicked with its child view; the intent the list starts is then taken from
        // the shadow.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent second = shadowOf(community).getNextStartedActivity();
        HouseDetailActivity house = Robolectric.buildActivity(HouseDetailActivity.class, second).setup().get();
        layout(house);
        assertEquals("2室1厅1卫 80㎡", text(house.getWindow().getDecorView(), R.id.tv_house_type));

        // the diary's own house, fetched by its id
        house = Robolectric.buildActivity(HouseDetailActivity.class, new Intent(app, HouseDetailActivity.class)
                .putExtra("house_detail_id", diary.getHouseDetailId()).putExtra("diary_id", "4001")
                .putExtra("title", diary.getTitle())).setup().get();
        // house is reassigned, so the lambda below needs this effectively final copy.
        HouseDetailActivity shown = house;
        idleUntil(() -> text(shown.getWindow().getDecorView(), R.id.tv_house_type).length() > 0);
        assertEquals("3室2厅2卫 120㎡", text(shown.getWindow().getDecorView(), R.id.tv_house_type));
        shown.findViewById(R.id.tv_collect).performClick();
        idleUntil(() -> !server.store().table("collects").isEmpty());
        // The collect is stored against the diary id 4001 that the intent carries, not the house
        // id.
        assertEquals("4001", server.store().table("collects").get(0).getString("entity_id"));
    }
}

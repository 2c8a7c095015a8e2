/*
 * Checks two photo flows: a camera shot from PickPhotoActivity coming back as a file path, and a
 * recommended cover picked in CoverImageListActivity becoming diary 4001's cover. In both, the
 * test stands in for the other side of startActivityForResult and reads the result intent that the
 * activity sets before it finishes.
 */
package com.evvalio.jiagallery.decorationdiary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.CoverImageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A photo from the camera and a diary's cover. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiaryPhotoTest extends AppTestBase {

    @Test
    public void cameraPhotoIsReturnedAsUrl() {
        PickPhotoActivity a = Robolectric.buildActivity(PickPhotoActivity.class,
                PickPhotoActivity.getStartIntent(app, 1, "拍照")).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gv);
        // the first cell takes a photo
        grid.performItemClick(null, 0, 0);
        // The camera is started for a result, and its intent is read from the shadow.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // This is the file URI the activity asked the camera to write to.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The result carries no data intent, so the activity has to use the output URI it chose
        // itself.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The returned "url" is the path of that output URI.
        assertEquals(out.getPath(), shadowOf(a).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void recommendedCoverBecomesTheDiaryCover() throws Exception {
        login(app, "1001", "13800000001");
        CoverImageListActivity a = Robolectric.buildActivity(CoverImageListActivity.class,
                CoverImageListActivity.getStartPageActivity(app, 4001)).setup().get();
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.recycler_view);
        // 推荐封面, three covers, 日记里的照片, the three photos of the user's entries
        idleUntil(() -> grid.getAdapter().getItemCount() == 8);
        layout(a);
        // Child 0 is the header and child 1 the first cover, so child 2 is the second cover,
        // diary_cover2.
        grid.getChildAt(2).findViewById(R.id.cover_image).performClick();
        idleUntil(a::isFinishing);
        String cover = server.store().find("diaries", "4001").getString("cover");
        // Only the end of the stored cover URL is fixed, so only its suffix is checked.
        assertTrue(cover.endsWith("/files/diary_cover2.png"));
        // The activity returns the same URL it stored.
        assertEquals(cover, shadowOf(a).getResultIntent().getStringExtra("imageUrl"));
    }
}

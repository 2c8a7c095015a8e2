/*
 * Shows the signed-in user's own decoration diary on top of the shared diary list screen, using an
 * adapter that adds edit, delete and rejection controls. fresh() asks the presenter for the diary
 * whenever a user id is known. The overridden setDiaryData then reveals the share and write
 * buttons and hands the diary header to the adapter. Rejection icons in the adapter call back into
 * onRefuse or onContentRefuse, which open a note dialog leading to the matching editor. A cover
 * change leaves through startActivityForResult and comes back in onActivityResult under
 * COVER_LIST_REQUEST_CODE.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.EditDiaryInfoActivity;
import com.evvalio.jiagallery.decorationdiary.write.WriteDiaryActivity;
import com.evvalio.jiagallery.reservation.widget.parent.CustomerViewDialog;
import com.evvalio.jiagallery.utils.Util;

public class MyDiaryActivity extends AbsNewestDiaryListActivity {

    /**
     * Request code that onActivityResult matches to pick out replies from the cover image list;
     * replies under any other code go only to super.
     */
    public static final int COVER_LIST_REQUEST_CODE = 102;


    public static void startMyDiaryActivity(Context activity) {
        Intent intent = new Intent(activity, MyDiaryActivity.class);
        activity.startActivity(intent);
    }

    public static void startMyDiaryActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MyDiaryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, MyDiaryActivity.class);
    }

    /**
     * Reloading here makes an intent delivered to an already running instance query the diary
     * again instead of keeping the old list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fresh();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "MyDiaryPage";
    }

    /**
     * Called from the header's fail icon, so a rejection of the diary as a whole leads to the
     * diary info editor.
     */
    public void onRefuse(NewestDiaryListResponse.UserDiary userDiary) {
        showNoteDialog(userDiary);
    }

    /**
     * Called from an entry's refuse icon, so a rejection of one entry leads to the content editor
     * for that entry.
     */
    public void onContentRefuse(NewestDiaryListResponse.UserDiaryInfo userDiaryInfo) {
        showNoteDialog(userDiaryInfo);
    }

    /**
     * The base adapter is replaced by MyDiaryListAdapter, which gets the presenter so its header
     * can ask for a cover change; fab clicks are routed to this activity's onClick.
     */
    @Override
    public void init() {
        super.init();
        adapter = new MyDiaryListAdapter(this, presenter);
        fab.setOnClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The refusal reason is dereferenced without a null check; the adapter shows the fail icon
     * only when getRefuseReason() is non-null, so this dialog is only reached with a reason
     * present. The reason is formatted into the update_diary_note string.
     */
    private void showNoteDialog(final NewestDiaryListResponse.UserDiary userDiary) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_note_diary, null, false);
        final Dialog noteDialog = new CustomerViewDialog(this, contentView);
        ((TextView) contentView.findViewById(R.id.dialog_content)).setText(
                getString(R.string.update_diary_note,
                        userDiary.getRefuseReason().getRefuseContent()));
        contentView.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries every field the info editor needs, with the budget passed through
                // Util.formatBudget first.
                Intent intent = EditDiaryInfoActivity.getStartIntent(
                        contentView.getContext(),
                        userDiary.getId(),
                        userDiary.getTitle(),
                        userDiary.getArea(),
                        userDiary.getStyleValues(),
                        userDiary.getHouseTypeValuse(),
                        getHouseStructure(userDiary),
                        userDiary.getCity(),
                        Util.formatBudget(userDiary.getBudget()));
                contentView.getContext().startActivity(intent);
                // Dismissing after the start call keeps the dialog from being left open behind the
                // editor.
                noteDialog.dismiss();

            }
        });
        noteDialog.show();
    }

    /**
     * Same dialog as for the whole diary, but the button opens WriteDiaryActivity for one entry,
     * passing the parent diary id, the entry id, its text and its image list.
     */
    private void showNoteDialog(final NewestDiaryListResponse.UserDiaryInfo userDiaryInfo) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_note_diary, null, false);
        final Dialog noteDialog = new CustomerViewDialog(this, contentView);
        ((TextView) contentView.findViewById(R.id.dialog_content)).setText(getString(R.string.update_diary_note, userDiaryInfo.getRefuseReason().getRefuseContent()));
        contentView.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = WriteDiaryActivity.getStartIntent(
                        contentView.getContext(),
                        userDiaryInfo.getUserDiaryId(),
                        userDiaryInfo.getId(),
                        userDiaryInfo.getDiaryContent(),
                        userDiaryInfo.getImageDetailList()
                );
                v.getContext().startActivity(intent);
                noteDialog.dismiss();

            }
        });
        noteDialog.show();

    }

    @Override
    protected void setDiaryData(NewestDiaryListResponse result) {
        // Super runs first; on a null result the share button and fab keep whatever visibility
        // they had.
        super.setDiaryData(result);

        if (result != null) {
            shareButton.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            adapter.setUserDiary(result.getUserDiary());

        }
    }

    @Override
    protected void fresh() {
        // With an empty user id nothing is requested and the list stays as it is.
        if (!TextUtils.isEmpty(JiaApplication.getInstance().getUserId_2()))
            this.presenter.getUserDiary(JiaApplication.getInstance().getUserId_2());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is only read when the result is RESULT_OK under this request code; the returned
        // "imageUrl" becomes the header's new cover.
        if (resultCode == Activity.RESULT_OK && requestCode == COVER_LIST_REQUEST_CODE) {
            adapter.setCoverImageUrl(data.getStringExtra("imageUrl"));
        }
    }

    @Override
    public void onCoverImageChange() {
        // The diary id is read from the last loaded response, so this relies on a response having
        // arrived.
        MyDiaryActivity.this.startActivityForResult(
                CoverImageListActivity.getStartPageActivity(
                        this, diaryListResponse.getUserDiary().getId()),
                COVER_LIST_REQUEST_CODE);
    }

    @Override
    public void navigateToWriteDairy() {
        Intent intent = new Intent(this, EditDiaryInfoActivity.class);
        startActivity(intent);
        // Finishing means that pressing back in the editor does not return to this list.
        finish();
    }
}

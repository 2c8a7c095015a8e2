/*
 * Renders one text page of a diary playback: the entry's decoration stage with a leading icon, its
 * scrollable content and its modification date. The diary item comes from the arguments in
 * onCreate, so onCreateView depends on newInstance having set them. Tapping the page toggles the
 * host activity's title bar with a 1000 ms slide, checking the title's actual position first.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.diary.DiaryItem;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

public class DiaryTextFragment extends DiaryBaseFragment implements View.OnClickListener {
    private static final String PARAM_DATA_KEY = "diary";

    private DiaryItem diaryItem;
    /**
     * Whether the shared title is showing. It is read again from the title's position on each tap,
     * because other pages may have moved the title.
     */
    private boolean bTitleStatus = true;


    /**
     * Takes the same parameters as the last-page factory so both pages can be built alike; only
     * the diary item is read back here.
     */
    public static DiaryTextFragment newInstance(DiaryItem diary, String designer_id, String title,
        String cover_url, String diary_id, String company_id){
        DiaryTextFragment fragment = new DiaryTextFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_DATA_KEY, diary);
        args.putString("designer_id", designer_id);
        args.putString("title", title);
        args.putString("cover_url",cover_url);
        args.putString("diary_id", diary_id);
        args.putString("company_id", company_id);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null item here makes onCreateView fail at its first getter.
        diaryItem = (DiaryItem) getArguments().getSerializable(PARAM_DATA_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_diary_text, container, false);
        // Gives the root the id that onClick treats as a page tap.
        rootView.setId(R.id.diary_fragment_view);
        rootView.setOnClickListener(this);

        TextView mStageTextView = (TextView)rootView.findViewById(R.id.tv_stage);
        mStageTextView.setText(diaryItem.getDecorateLevel());

        // Builds the stage icon from an icon-font glyph tinted by a color state list and sized by
        // a dimension resource, then places it left of the stage text.
        Drawable compoundDrawable = new TypefaceDrawable(new TypefaceIcon(rootView.getResources()
            .getColorStateList(R.color.icon_7cb342), "\ue632",
            rootView.getResources().getDimension(R.dimen.text_size_24)));
        mStageTextView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawable, null, null, null);

        TextView mContentTextView = (TextView)rootView.findViewById(R.id.tv_content);
        // Lets long content scroll inside the TextView itself instead of the page growing.
        mContentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mContentTextView.setText(diaryItem.getContent());

        TextView mDateTextView = (TextView)rootView.findViewById(R.id.tv_date);
        // Each hyphen in the modification date becomes a dot and the result is bracketed, so "a-b"
        // shows as "[a.b]".
        mDateTextView.setText("[" + diaryItem.getModifyDate().replace("-",".") + "]");
        return rootView;
    }

    /**
     * Starts at minus the title's current height whatever its present offset, and ends at 0.
     */
    private void show() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(((DiaryPlayActivity)getActivity()).mTitleLayout, "translationY", new float[]{-((DiaryPlayActivity) getActivity()).mTitleLayout.getHeight(), 0});
        animator.setDuration(1000);
        animator.start();
        bTitleStatus = true;
    }

    private void hide() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(((DiaryPlayActivity) getActivity()).mTitleLayout, "translationY",
            new float[]{0, -((DiaryPlayActivity) getActivity()).mTitleLayout.getHeight()});
        animator.setDuration(1000);
        animator.start();
        bTitleStatus = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.diary_fragment_view:
                // Only a translation of exactly 0 counts as shown; a title caught mid-slide counts
                // as hidden, so the tap calls show(), which restarts from the full negative
                // height.
                bTitleStatus = ((DiaryPlayActivity) getActivity()).mTitleLayout.getTranslationY() == 0;
                if (bTitleStatus) {
                    hide();
                } else {
                    show();
                }
                break;
        }
    }
}

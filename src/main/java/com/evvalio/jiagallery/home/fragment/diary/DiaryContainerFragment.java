/*
 * Hosts two child list fragments: a HomeDiaryFragment in the first frame and a NewestFragment in
 * the second. switchChildFragment shows only one of them at a time. Filter, drawer and search
 * calls from outside are forwarded to the diary child only. A floating button starts the
 * diary-writing flow. Logged-in users go to the writer for their existing diary, or to the
 * diary-info editor when they have none, and everyone else goes to login. DiaryContainerViewTab
 * lets a home pager create this fragment and picks the tab name, page id and action type by
 * position.
 */
package com.evvalio.jiagallery.home.fragment.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsavex.android.data.api.CallBack;
import com.selsavex.android.data.entity.diary.SimpleUserDiaryResponse;
import com.selsavex.android.data.entity.home.FilterResult;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.write.EditDiaryInfoActivity;
import com.evvalio.jiagallery.decorationdiary.write.WriteDiaryActivity;
import com.evvalio.jiagallery.home.PagerItem;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

import java.util.ArrayList;

public class DiaryContainerFragment extends Fragment implements View.OnClickListener {

    /**
     * Positions accepted by switchChildFragment and DiaryContainerViewTab: 0 is the diary list and
     * 1 is the newest list.
     */
    public static final int FIRST_CHILD_POSITION = 0;
    public static final int SECOND_CHILD_POSITION = 1;
    /**
     * Child fragments, filled lazily by switchChildFragment; each stays null until it is first
     * shown.
     */
    private HomeDiaryFragment diaryFragment;
    private Fragment newestFragment;
    /**
     * Frames for the two children, found in onViewCreated. switchChildFragment needs them, so it
     * must not run before the view exists.
     */
    private FrameLayout container1;
    private FrameLayout container2;

    /**
     * Each forwarder here does nothing while diaryFragment is null, that is, before the first
     * child has been shown.
     */
    public void setFilterData(ArrayList<FilterResult.Label> fillterData, int position) {
        if (diaryFragment != null) {
            diaryFragment.setFilterData(fillterData, position);
        }
    }

    public void changeDrawerListener(DrawerLayout drawer) {
        if (diaryFragment != null) {
            diaryFragment.changeDrawerListener(drawer);
        }
    }

    public void requestAccordingCondition() {
        if (diaryFragment != null)
            diaryFragment.requestAccordingCondition();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_container, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container1 = (FrameLayout) view.findViewById(R.id.frameLayout_1);
        container2 = (FrameLayout) view.findViewById(R.id.frameLayout_2);
        ImageView imageView = (ImageView) view.findViewById(R.id.fab);
        // icon font glyph for the add-diary button
        imageView.setImageDrawable(new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_white), "\ue62f",
                getResources().getDimension(R.dimen.text_size_20))));
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);

        // The diary list is the default child each time the view is created.
        switchChildFragment(FIRST_CHILD_POSITION);
    }

    /**
     * Private factory used by DiaryContainerViewTab; arguments are set only for a non-null bundle.
     */
    private static Fragment newInstance(Bundle fillterData) {
        Fragment fragment = new DiaryContainerFragment();
        if (fillterData != null) {
            fragment.setArguments(fillterData);
        }
        return fragment;
    }

    public void switchChildFragment(int position) {
        // Positions other than 0 and 1 change nothing.
        switch (position) {
            case FIRST_CHILD_POSITION:
                // The child manager is checked first, so a fragment it already holds is reused
                // instead of a second one being added to the same frame.
                if (diaryFragment == null) {
                    diaryFragment = (HomeDiaryFragment) getChildFragmentManager().findFragmentById(R.id.frameLayout_1);
                }
                if (diaryFragment == null) {
                    diaryFragment = HomeDiaryFragment.newInstance(null);
                    // commit() schedules the add rather than running it at once; the field is set
                    // right away, so later calls skip both the lookup and the add.
                    getChildFragmentManager().beginTransaction().add(R.id.frameLayout_1, diaryFragment).commit();
                }
                // Switching only changes frame visibility; the hidden child stays added to the
                // child manager.
                container2.setVisibility(View.GONE);
                container1.setVisibility(View.VISIBLE);

                break;
            case SECOND_CHILD_POSITION:
                if (newestFragment == null) {
                    newestFragment = getChildFragmentManager().findFragmentById(R.id.frameLayout_2);
                }
                if (newestFragment == null) {
                    newestFragment = NewestFragment.newInstance(null);
                    getChildFragmentManager().beginTransaction().add(R.id.frameLayout_2, newestFragment).commit();
                }
                container1.setVisibility(View.GONE);
                container2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * isLogin picks the branch, and the passed context, not this fragment, starts each activity.
     */
    public void gotoAddNewDiary(final Context context, final boolean isLogin) {
        if (isLogin) {
            RequestUtil.requestSimpleUserDiaryInfo(JiaApplication.getInstance().getUserId_2(), new CallBack<SimpleUserDiaryResponse, Exception>() {
                @Override
                public void onApiResponse(SimpleUserDiaryResponse response) {
                    // A positive id means the user already has a diary, so the writer opens on it;
                    // otherwise the user is sent to fill in diary info first.
                    if (response.getId() > 0) {
                        Intent startIntent = WriteDiaryActivity.getStartIntent(context, response.getId(), 0, null, null);
                        context.startActivity(startIntent);
                    } else {
                        Intent startIntent = new Intent(context, EditDiaryInfoActivity.class);
                        context.startActivity(startIntent);
                    }
                }

                // A failed lookup opens no screen.
                @Override
                public void onApiFail(Exception exception) {

                }
            });

        } else
            context.startActivity(new Intent(context, LoginActivity.class));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                // Login state is read at click time, so a login made elsewhere is picked up.
                gotoAddNewDiary(getActivity(), JiaApplication.getInstance().getLoginStatus());
                break;
        }
    }

    /**
     * Pager entry whose labels depend on the position: 0 maps to HomeDiaryFragment's static
     * values, and any other position maps to NewestFragment's.
     */
    public static final class DiaryContainerViewTab extends PagerItem {

        private Context context;

        public DiaryContainerViewTab(Context context, CharSequence contents, int indicatorColor) {
            super(contents, indicatorColor);
            this.context = context;
        }

        @Override
        public Fragment getNewInstance() {
            return DiaryContainerFragment.newInstance(null);
        }

        @Override
        public String getName(int position) {
            return position == FIRST_CHILD_POSITION ? HomeDiaryFragment.getName(context) : NewestFragment.getName(context);
        }

        @Override
        public String getPageId(int position) {
            return position == FIRST_CHILD_POSITION ? HomeDiaryFragment.getPageId() : NewestFragment.getPageId();
        }

        @Override
        public String getActionObjectType(int position) {
            return position == FIRST_CHILD_POSITION ? HomeDiaryFragment.getActionObjectType() : NewestFragment.getActionObjectType();
        }
    }
}

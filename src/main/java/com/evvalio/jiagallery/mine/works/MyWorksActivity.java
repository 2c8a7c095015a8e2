/*
 * Hosts the "my works" screen: a radio-button tab bar over a three-page pager holding design
 * cases, inspirations and strategies. Swiping is turned off, so pages change only through tab
 * clicks. Each click goes to the presenter, and queryCurrentTabFragment maps a radio id to a page
 * and to the visibility of the bottom button. That button appears only on the inspiration page. It
 * starts the photo picker, and a successful result opens the inspiration editor with the picked
 * image's "url" extra. currentIndex records the selected page so onPause and onResume can restore
 * it.
 */
package com.evvalio.jiagallery.mine.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsavex.android.domain.mine.works.IMyWorksPresenter;
import com.selsavex.android.domain.mine.works.MyWorksPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.mine.works.fragment.BaseRecyclerViewFragment;
import com.evvalio.jiagallery.mine.works.fragment.MyDesignCaseFragment;
import com.evvalio.jiagallery.mine.works.fragment.MyInspirationFragment;
import com.evvalio.jiagallery.mine.works.fragment.MyStrategyFragment;
import com.evvalio.jiagallery.widget.ControllableViewPager;

public class MyWorksActivity extends BaseActivity implements View.OnClickListener,
        IMyWorksPresenter.IMyWorksView, BaseRecyclerViewFragment.DealListener {
    private ControllableViewPager viewPager;
    /**
     * Page index 0 to 2. It is written by queryCurrentTabFragment and onPause and reapplied in
     * initViews and onResume.
     */
    private int currentIndex;
    private RadioGroup tabGroup;
    private IMyWorksPresenter presenter;
    /**
     * Request code that lets onActivityResult match the result coming back from the photo picker.
     */
    private static final int REQUEST_CODE_MYWORK_TO_SELECT = 1003;
    private Button bottomButton;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyWorksActivity.class);
    }

    @Override
    @NonNull
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_works);
        // The presenter has to exist and have its view before initViews attaches the tab listener
        // that calls presenter.switchTab.
        presenter = new MyWorksPresenter();
        presenter.setView(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.my_works));
        bottomButton = (Button) findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.radio_group);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                presenter.switchTab(checkedId);
            }
        });
        viewPager = (ControllableViewPager) findViewById(R.id.view_pager);
        viewPager.setPagingEnabled(false);//禁止scroll
        // A limit of 2 with three pages keeps the neighbours of any page alive, so all three
        // fragments stay loaded while tabs are switched.
        viewPager.setOffscreenPageLimit(2);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // On first creation currentIndex is still 0, so the pager opens on the design case page.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewPager.getAdapter() != null) {
            currentIndex = viewPager.getCurrentItem();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_button:
                // Starts the picker with the arguments 1 and the take_photo string. The answer
                // comes back in onActivityResult under REQUEST_CODE_MYWORK_TO_SELECT.
                startActivityForResult(PickPhotoActivity.getStartIntent(this, 1, getString(R.string.take_photo)), REQUEST_CODE_MYWORK_TO_SELECT);
                break;
            case R.id.ibtn_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with the picker's request code opens the editor, using the "url" string
        // the picker put in the result data. Any other result or code is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_MYWORK_TO_SELECT:
                        startActivity(InspirationEditActivity.getStartIntent(MyWorksActivity.this, data.getStringExtra("url")));
                        break;
                }
        }
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public void queryCurrentTabFragment(int id) {
        switch (id) {
            case R.id.radio_btn_1:
                currentIndex = 0;
                viewPager.setCurrentItem(0);
                hideBottomButton();
                break;
            case R.id.radio_btn_2:
                currentIndex = 1;
                viewPager.setCurrentItem(1);
                showBottomButton();
                break;
            case R.id.radio_btn_3:
                currentIndex = 2;
                viewPager.setCurrentItem(2);
                hideBottomButton();
                break;
            default:
                //no operation
                break;
        }
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void dismissProgressDialog() {
        hideProgress();
    }

    @Override
    public void showTabName(String name, int index) {
        ((RadioButton) tabGroup.getChildAt(index)).setText(name);
    }

    @Override
    public void hideBottomButton() {
        bottomButton.setVisibility(View.GONE);
    }

    @Override
    public void showBottomButton() {
        bottomButton.setVisibility(View.VISIBLE);
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position is in the
     * FragmentManager yet, so each page's fragment is built once and then reused.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private static final int PAGE_COUNT = 3;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = MyDesignCaseFragment.newInstance();
                    break;
                case 1:
                    fragment = MyInspirationFragment.newInstance();
                    break;
                case 2:
                    // Only the strategy page is scoped to a user, taking the id from
                    // JiaApplication at the moment the fragment is created.
                    fragment = MyStrategyFragment.newInstance(JiaApplication.getInstance().getUserId_2());
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

    }

}

/*
 * List adapter for the personal center menu: each row shows its item's string resource, and one
 * shared click handler maps the row position to a presenter action or to the diary flow. Positions
 * 0 to 5 are fixed in onClick, so the item list order must match that mapping, and any other
 * position does nothing. The diary entry checks login first, then asks the server whether the user
 * already has a diary and opens either the diary list or the diary setup page.
 */
package com.evvalio.jiagallery.mine.center;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.api.CallBack;
import com.selsavex.android.data.entity.diary.SimpleUserDiaryResponse;
import com.selsavex.android.track.JiaTrack;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.write.EditDiaryInfoActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;

import java.util.List;

class ItemAdapter extends AbsAdapter<Item> implements View.OnClickListener {
    private final JiaTrack mTrack;
    private final IMinePresenter presenter;
    private final JiaApplication app;


    public ItemAdapter(Context context, List<Item> list, final IMinePresenter presenter) {
        super(context, list);
        this.presenter = presenter;
        app = (JiaApplication) context.getApplicationContext();
        mTrack = app.getTrack();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_mine_list_item, null);
            mHolder = new ViewHolder();
            mHolder.tv = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(mHolder);
            // The adapter itself handles clicks for every row and reads the row from the holder
            // tag at click time.
            convertView.setOnClickListener(this);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled row keeps its old holder and would otherwise
        // report its previous position.
        mHolder.position = position;
        final Item item = getItem(position);
        mHolder.tv.setText(item.stringId);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        ViewHolder mHolder = (ViewHolder) v.getTag();
        // Position to action: 0 orders, 1 coins, 2 diary, 3 quote, 4 gifts, 5 more settings.
        switch (mHolder.position) {
            case 0:
                presenter.showMyOrders();
                break;
            case 1:
                presenter.showCoins();
                mTrack.trackButton("coin_store");
                break;
            case 2:
                toMyDiary(v.getContext());
                break;
            case 3:
                presenter.showQuote();
                break;
            case 4:
                presenter.showGift();
                mTrack.trackButton("gift_center");
                break;
            case 5:
                presenter.toMoreSetting();
                mTrack.trackButton("more_settings");
                break;
        }
    }

    void toMyDiary(final Context context) {
        if(isLogin()) {
            // Uses the application's user id; when the user is not logged in, isLogin has already
            // opened the login page and no request is made.
            RequestUtil.requestSimpleUserDiaryInfo(JiaApplication.getInstance().getUserId_2(), new CallBack<SimpleUserDiaryResponse, Exception>() {

                @Override
                public void onApiResponse(SimpleUserDiaryResponse data) {
                    // An id above zero means the user has a diary, so the list opens; zero or a
                    // negative id opens the page for setting one up.
                    if(data.getId()>0){
                        MyDiaryActivity.startMyDiaryActivity(context);
                    }else{
                        Intent intent = new Intent(context,EditDiaryInfoActivity.class);
                        context.startActivity(intent);
                    }
                }

                // A failed request opens no page, so the click has no visible effect.
                @Override
                public void onApiFail(Exception e) {

                }

            });
        }
    }

    /**
     * Opens the login page as a side effect when the user is not logged in, then returns false.
     */
    private boolean isLogin() {
        if (false == ((JiaApplication) context.getApplicationContext()).getLoginStatus()) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            context.startActivity(loginIntent);
            return false;
        } else {
            return true;
        }
    }

    private static class ViewHolder {
        TextView tv;
        int position;
    }

}

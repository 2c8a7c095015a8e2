/*
 * Copies a server User into the UserInfo returned by JiaApplication.getInstance().getUserInfo()
 * and returns that same object. A null user returns it unchanged. Numeric ids, identity and score
 * values become strings by concatenating with "".
 */
package com.evvalio.jiagallery.login2;

import com.selsavex.android.data.entity.User;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.model.UserInfo;

public class UserDataMapper {
    private UserDataMapper() {

    }

    static UserInfo transform(User user) {
        // Fields are overwritten in place, so any UserInfo field not set below keeps its earlier
        // value.
        UserInfo userInfo = JiaApplication.getInstance().getUserInfo();
        if (user != null) {
            userInfo.user_id = user.getUserId() + "";
            userInfo.photo_url = user.getPhotoUrl();
            userInfo.nickname = user.getNickname();
            userInfo.phone = user.getPhone();
            userInfo.mail = user.getMail();
            userInfo.city = user.getCity();
            userInfo.identity = user.getIdentity() + "";
            userInfo.follow_amount = user.getFollowAmount();
            userInfo.reservation_count = user.getReservationCount();
            userInfo.collection_count = user.getCollectionCount();
            userInfo.coin_count = user.getCoinCount();
            userInfo.sex = user.getSex();
            userInfo.session = user.getSession();
            //设计师信息单独传值
            if (user.getIdentity() == 1 && user.getDesigner() != null) {
                // The designer is replaced only for identity 1 with a non-null designer; otherwise
                // the previous designer value stays.
                userInfo.designer = user.getDesigner();
            }
            // userScore is dereferenced without a null check, so UserInfo must already hold a
            // userScore object.
            userInfo.userScore.setLevelDesignation(user.getLevelDesignation());
            userInfo.userScore.setLevelName(user.getLevelName());
            userInfo.userScore.setLevelScore(user.getLevelScore() + "");
            userInfo.userScore.setRoleName(user.getRoleName());
            userInfo.userScore.setNextLevelDesignation(user.getNextLevelDesignation());
            userInfo.userScore.setNextLevelName(user.getNextLevelName());
            userInfo.userScore.setScoreLeft(user.getScoreLeft() + "");
            userInfo.userScore.setUserId(user.getUserId() + "");
            userInfo.userScore.setScore(user.getScore() + "");

            userInfo.un_read_feedback_count = user.getUnReadFeedBackCount();
            userInfo.diary_id = user.getDiaryId();
            userInfo.isNew = user.isNew();
            userInfo.hasQuote = user.hasQuote();
        }
        return userInfo;
    }
}

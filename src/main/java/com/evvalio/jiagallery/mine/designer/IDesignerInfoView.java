/*
 * Declares the designer profile screen. It offers a getter and setter for the shown text of each
 * editable field, a setter for the avatar, the list of style choices and a way to start an editor
 * for a result. It also builds the request JSON from a map of changed items.
 */
package com.evvalio.jiagallery.mine.designer;

import android.content.Intent;
import android.os.Bundle;

import com.evvalio.jiagallery.base.core.IUiView;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;

public interface IDesignerInfoView extends IUiView {

    void startActivityForResult(Intent intent, int requestCode, Bundle options);

    void setAvatar(String url);

    String getNickname();

    void setNickname(String nickname);

    String getCity();

    void setCity(String city);

    String getServeCity();

    void setServeCity(String serveCity);

    String getDescription();

    void setDescription(String description);

    String getAddress();

    void setAddress(String address);

    String getIdea();

    void setIdea(String idea);

    String getFee();

    void setFee(String fee);

    String getRemoteFee();

    void setRemoteFee(String fee);

    /**
     * Reports whether the remote fee row is visible, as distinct from the fee text returned by
     * getRemoteFee.
     */
    boolean isRemoteFeeShow();

    String getFavoriteStyles();

    void setFavoriteStyles(String favoriteStyles);

    ArrayList<StyleSelectActivity.Item> getStyleList();

    /**
     * Wraps the changed items into the JSON to send.
     */
    String getParamJson(HashMap<String, Object> personMap);

    String getMobile();

    void setMobile(String mobile);
}

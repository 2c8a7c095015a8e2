/*
 * Declares the become-a-designer presenter actions and the form view it drives. The view's getters
 * supply field values for validation and submission, its select and set methods open pickers or
 * fill fields, and setSubmitState and createDesignerSuccess report results.
 */
package com.selsavex.android.domain.designer;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

import java.util.List;

public interface IBecomeDesignerPresenter extends IPresenter {

    void setAvatar();

    void setEditAction(int actionId);

    void setCity();

    void setServeCity();

    void setFee();

    void setRemoteFee();

    void setStyles();

    void consultProtocol();

    void createDesigner();

    void checkState();

    void setInfo(int requestCode,int actionId, String msg);

    void bindMobile();

    interface IBecomeDesignerView extends IUiView {

         String getUserId_2();

         /**
          * Either this or getAvatarUrl being non-empty satisfies the avatar check.
          */
         String getAvatarPath();

         String getAvatarUrl();

         boolean isAgreeProtocol();

         /**
          * Must match the nickname pattern to pass validation.
          */
         String getNickName();

         String getCity();

         String getServeCity();

         String getMobile();

         String getIdea();

         /**
          * Must be non-empty to pass validation; the presenter does not check getFee or getMaxFee.
          */
         String getFeeRange();

         /**
          * Must not be null, and an empty list keeps submit disabled.
          */
         List<String> getFavorite();

         void selectAvatar();

         void selectCity();

         void selectServeCity();

         void selectDesignFee();

         void selectRemoteFee();

         void selectStyles();

         void consultProtocol();

         void createDesignerSuccess();

         /**
          * Receives the combined result of all the field checks.
          */
         void setSubmitState(boolean enable);

         void goToEditPage(int requestCode,int actionId, String information);

         void bindMobile();

         void setEditInfo(int actionId);

         /**
          * When true, a non-empty getRemoteFeeRange is also required.
          */
         boolean showRemoteFee();


         String getAddress();

         void setAddress(String address);

         String getRemoteFeeRange();

         String getRemoteFee();

         void setRemoteFeeRange(String range);

         void setRemoteFee(String remoteFee);

         void setAvatarPath(String path);

         String getMaxFee();

         String getFee();

         String getIntroduction();

         void setNickName(String name);

         void setAvatarUrl(String url);

         void setCity(String city);

         void setServeCity(String city);

         void setMobile(String mobile);

         void setIntroduction(String introduction);

         void setFeeRange(String range);

         void setMaxFee(String fee);

         void setFee(String fee);

         void setIdea(String idea);

         void setFavorite();

         void setMaxRemoteFee(String maxFee);

         String getMaxRemoteFee();

         /**
          * Passed as is to the interactor when the designer is created.
          */
         String getJsonParams();
    }

}

/*
 * Contract for showing a user's quote details: the view supplies the user id and receives the
 * QuoteInfoResult.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IQuoteDetailPresenter extends IPresenter {
    void setView(IQuoteDetailView iQuoteDetailView);
    void getQuoteDetailInfo();

    interface IQuoteDetailView extends IUiView {
        String getUserId();
        void showQuoteInfoResult(QuoteInfoResult result);
        void back();/*非操作dialog关闭*/
    }
}

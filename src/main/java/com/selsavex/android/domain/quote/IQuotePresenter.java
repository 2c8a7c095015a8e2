package com.selsavex.android.domain.quote;

import com.selsavex.android.domain.IPresenter;

/**
 * 装修报价：提交填写的信息，查看报价明细
 */
public interface IQuotePresenter extends IPresenter {

    void submit();

    void showDetail();
}

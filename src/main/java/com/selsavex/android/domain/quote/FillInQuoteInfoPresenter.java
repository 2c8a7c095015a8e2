/*
 * Validates phone and area input for a quote form and forwards display changes to the view. Each
 * check returns whether its input matches the pattern. A match clears the error with recover, a
 * non-empty mismatch shows that field's error text, and null or empty input counts as invalid but
 * leaves the view unchanged.
 */
package com.selsavex.android.domain.quote;

import android.text.TextUtils;

public class FillInQuoteInfoPresenter implements IFillInQuoteInfoPresenter {
    /**
     * Eleven digits: a prefix of 13, 17 or 18 followed by any digit, or 15 followed by any digit
     * except 4, and then eight more digits. 13812345678 matches; 15412345678 does not.
     */
    private static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";
    /**
     * One to four digits with no leading zero: 120 matches, while 0 and 10000 do not.
     */
    private static final String AREA_PATTERN = "^[1-9]\\d{0,3}$";
    private IFillInQuoteView view;

    @Override
    public void setView(IFillInQuoteView view) {
        this.view = view;
    }

    @Override
    public boolean checkPhone(String phone) {
        boolean isMatchPattern = false;
        if (!TextUtils.isEmpty(phone)) {
            isMatchPattern = phone.matches(PHONE_PATTERN);
        }

        if (isMatchPattern) {
            view.recover();
        } else if (!TextUtils.isEmpty(phone)) {
            view.displayError(view.getPhoneError());
        }
        return isMatchPattern;
    }

    @Override
    public boolean checkArea(String areaStr) {
        boolean isMatchPattern = false;
        if (!TextUtils.isEmpty(areaStr)) {
            isMatchPattern = areaStr.matches(AREA_PATTERN);
        }

        if (isMatchPattern) {
            view.recover();
        } else if (!TextUtils.isEmpty(areaStr)) {
            view.displayError(view.getAreaError());
        }
        return isMatchPattern;
    }

    @Override
    public void displayError(String message) {
        view.displayError(message);
    }

    @Override
    public void recover() {
        view.recover();
    }

    @Override
    public void setPhoneNumber(String phone) {
        view.setPhone(phone);
    }

    @Override
    public void setArea(String area) {
        view.setArea(area);
    }
}

package com.evvalio.jiagallery.mine;

/**
 * 底部确认框的按钮回调：确认时调用 setPositiveAction，取消时调用 setOnCancelAction（默认不做事）。
 */
public abstract class ShowDialogListener {

    public abstract void setPositiveAction(String msg);

    public void setOnCancelAction(String msg) {
    }
}

package com.evvalio.jiagallery.mine;

/**
 * 底部确认框的按钮回调：确认必须处理，取消默认什么也不做
 */
public abstract class ShowDialogListener {

    /**
     * 点了确认按钮
     */
    public abstract void setPositiveAction(String msg);

    /**
     * 点了取消按钮
     */
    public void setOnCancelAction(String msg) {
    }
}

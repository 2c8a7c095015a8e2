package com.evvalio.jiagallery.model;

/**
 * 日志侧滑目录的一项：装修阶段、阶段天数和要跳到的列表行。
 */
public class DiaryDecoration {
    /**
     * 装修阶段
     */
    public String decorate_level;
    /**
     * 阶段天数，0 表示不显示
     */
    public int pending_time;
    /**
     * 列表中的行号
     */
    public int exact_position;

    public DiaryDecoration(String decorate_level, int pending_time, int exact_position) {
        this.decorate_level = decorate_level;
        this.pending_time = pending_time;
        this.exact_position = exact_position;
    }
}

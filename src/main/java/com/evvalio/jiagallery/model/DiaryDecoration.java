package com.evvalio.jiagallery.model;

/**
 * An entry of the diary's stage drawer.
 */
public class DiaryDecoration {
    public String decorate_level;
    /**
     * Days of the stage; 0 shows none.
     */
    public int pending_time;
    /**
     * The list row the entry jumps to.
     */
    public int exact_position;

    public DiaryDecoration(String decorate_level, int pending_time, int exact_position) {
        this.decorate_level = decorate_level;
        this.pending_time = pending_time;
        this.exact_position = exact_position;
    }
}

/*
 * Holds eleven private int constants numbered 1 to 11 and exposes each only through its own static
 * getter, so every value is distinct.
 */
package com.selsavex.android.data.database.PO;

public class HomeType {
    /**
     * If one of these values is passed as the type of a cached row, it becomes part of that row's
     * key; changing a number afterwards means rows written under the old number are no longer
     * found by lookups built with the new one.
     */
    private static final int HOME_TYPE = 1;
    private static final int ANLI_TYPE = 2;
    private static final int DIARY_TYPE = 3;
    private static final int LINGGAN_TYPE = 4;
    private static final int GONGLUE_TYPE = 5;
    private static final int GONGLUE_TYPE_1 = 6;
    private static final int DIARY_FILTER_TYPE = 7;
    private static final int NEWEST_DIARY_TYPE = 8;
    private static final int DESIGN_FILTER_TYPE = 9;
    private static final int INSPIRATION_FILTER_TYPE = 10;
    private static final int STRATEGY_FILTER_TYPE = 11;

    public static int getHomeType() {
        return HOME_TYPE;
    }

    public static int getAnliType() {
        return ANLI_TYPE;
    }

    public static int getDiaryType() {
        return DIARY_TYPE;
    }

    public static int getLingganType() {
        return LINGGAN_TYPE;
    }

    public static int getGonglueType() {
        return GONGLUE_TYPE;
    }

    public static int getGonglueType1() {
        return GONGLUE_TYPE_1;
    }

    public static int getDiaryFilterType() {
        return DIARY_FILTER_TYPE;
    }

    public static int getNewestDiaryType() {
        return NEWEST_DIARY_TYPE;
    }

    public static int getDesignFilterType() {
        return DESIGN_FILTER_TYPE;
    }

    public static int getInspirationFilterType() {
        return INSPIRATION_FILTER_TYPE;
    }

    public static int getStrategyFilterType() {
        return STRATEGY_FILTER_TYPE;
    }
}

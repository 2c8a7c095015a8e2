package com.selsavex.android.data.database;

/**
 * 数据库常量
 */
public class Constant {

    /**
     * 各表的列名，与 PO 类的字段名一致
     */
    public static class ColumnConstant {

        /**
         * 首页缓存表（HomeFilterableDataPO、HomeUnfilterableDataPO）
         */
        public static class HomeDataPO {
            // 主键列
            public static final String CURRENT_PRIMARY_KEY = "currentPrimaryKey";
        }
    }
}

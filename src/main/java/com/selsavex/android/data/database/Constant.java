package com.selsavex.android.data.database;

public class Constant {

    /**
     * Column names, the same as the PO classes' field names.
     */
    public static class ColumnConstant {

        /**
         * Home cache tables (HomeFilterableDataPO, HomeUnfilterableDataPO).
         */
        public static class HomeDataPO {
            public static final String CURRENT_PRIMARY_KEY = "currentPrimaryKey";
        }
    }
}

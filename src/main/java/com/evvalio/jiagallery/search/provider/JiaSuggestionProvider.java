/*
 * Keeps recent search queries through the platform's recent-suggestions provider, registered under
 * AUTHORITY in query-only mode; HotSearchFragment reads them back through this authority's
 * suggestion URI.
 */
package com.evvalio.jiagallery.search.provider;

import android.content.SearchRecentSuggestionsProvider;

/**
 * 保存用户搜索记录的搜索提示提供者
 */

public class JiaSuggestionProvider extends SearchRecentSuggestionsProvider {

    /**
     * 作为静态常量以便统一
     */
    public static final String AUTHORITY = "com.evvalio.jiagallery.search.provider.JiaSuggestionProvider.pro";
    public static final int MODE = DATABASE_MODE_QUERIES;

    public JiaSuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}

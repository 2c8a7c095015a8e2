/*
 * Shows the search screen's idle state: a list of up to five recent queries read from the
 * suggestion provider, with a header holding the history title and empty-state text, and a footer
 * holding the hot-search tag cloud that the presenter fills. onCreate builds the adapter and
 * presenter, and onViewCreated wires the header, footer and listeners, then loads history and asks
 * for hot tags. Tapping a history row or a tag passes its text to the host activity through
 * OnHotSearchQueryListener.
 */
package com.evvalio.jiagallery.search.fragment;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavex.android.data.entity.search.HotSearchResult;
import com.selsavex.android.domain.search.HotSearchPresenter;
import com.selsavex.android.domain.search.IHotSearchPresenter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.search.provider.JiaSuggestionProvider;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.flowlayout.FlowLayout;
import com.evvalio.jiagallery.widget.flowlayout.TipAdapter;
import com.evvalio.jiagallery.widget.flowlayout.TipFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索的fragment
 * 包括:搜索历史记录和热门搜索列表
 */

public class HotSearchFragment extends BaseFragment implements IHotSearchPresenter.IHotSearchView {

    /**
     * 展示搜索历史记录的listView
     */
    private ListView historyListView;
    /**
     * 当listView展示"无历史记录"时，显示此布局
     */
    private TextView noResultText;
    /**
     * 热门搜索标签流式布局
     */
    private TipFlowLayout hotTipsLayout;
    /**
     * 热门搜索标题
     */
    private TextView hotSearchTitle;
    /**
     * 搜索历史记录标题
     */
    private TextView historyTitle;
    /**
     * 热门数据
     */
    private IHotSearchPresenter presenter;
    /**
     * 搜索历史记录
     */
    private List<String> searchHistoryList;
    /**
     * The host activity, cast in onAttach; every history-row or tag tap is forwarded to it.
     */
    private OnHotSearchQueryListener listener;
    /**
     * 显示历史记录的列表适配器
     */
    private ArrayAdapter adapter;
    /**
     * Shared by every hot tag view; only TextView sources are handled, and their displayed text
     * becomes the query sent to the host.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                String query = ((TextView) v).getText().toString();
                listener.hotSearchQuery(query);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that doesn't implement the interface fails at attach time with a message
            // naming its package, not later on the first tap.
            listener = (OnHotSearchQueryListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement OnHotSearchQueryListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter wraps this same list, so displayHistory edits it in place and then calls
        // notifyDataSetChanged rather than replacing it.
        searchHistoryList = new ArrayList<>(5);
        adapter = new ArrayAdapter<>(getActivity(), R.layout.layout_search_history_item, android.R.id.text1, searchHistoryList);
        // The presenter reports back through the IHotSearchView methods below, such as
        // setHotSearchResult and setNoResultVisible.
        presenter = new HotSearchPresenter();
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        historyListView = (ListView) view.findViewById(android.R.id.list);
        // Header and footer are added before setAdapter, which older ListView versions require.
        View header = getLayoutInflater(savedInstanceState).inflate(R.layout.history_search_header, historyListView, false);
        noResultText = (TextView) header.findViewById(R.id.no_result);
        historyTitle = (TextView) header.findViewById(R.id.history_search_title);
        historyListView.addHeaderView(header);

        View footer = getLayoutInflater(savedInstanceState).inflate(R.layout.layout_hot_search, historyListView, false);
        hotSearchTitle = (TextView) footer.findViewById(R.id.hot_search_title);
        hotTipsLayout = (TipFlowLayout) footer.findViewById(R.id.hot_search_flow_layout);
        historyListView.addFooterView(footer);

        historyListView.setAdapter(adapter);
        // Any touch on the list hides the keyboard; returning false leaves the event to the list,
        // so scrolling and item clicks still work.
        historyListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideSoftInput(historyListView);
                return false;
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The header is position 0, so history row i is position i+1. A header tap
                    // gives -1 and a footer tap gives size+1; both make getItem throw
                    // IndexOutOfBoundsException, which is caught and logged.
                    listener.hotSearchQuery(adapter.getItem(position - 1).toString());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // History comes straight from the provider here; hot tags arrive later through
        // setHotSearchResult.
        getSearchHistory();
        presenter.getHotSearchList();
    }

    @Override
    public void getSearchHistory() {
        // With an empty query, displayHistory only reloads stored history and inserts nothing.
        displayHistory("");
    }

    @Override
    public void displayHistory(String query) {
        searchHistoryList.clear();
        Cursor cursor = null;
        try {
            Uri.Builder uriBuilder = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(JiaSuggestionProvider.AUTHORITY)
                    .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY)
                    .appendQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT, String.valueOf(5));


            // The limit parameter asks the provider for at most five suggestions, and the loop
            // below also stops at five if more are returned.
            cursor = getActivity().getContentResolver().query(uriBuilder.build(), null, null,
                    new String[]{""}, null);

            // 如果cursor包含数据，则把搜索记录添加到数组
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                for (int i = 0; !cursor.isAfterLast() && i < 5; i++) {
                    int columnIndex = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1);
                    searchHistoryList.add(cursor.getString(columnIndex));
                    cursor.moveToNext();
                }
                // A non-empty query moves to the front without the list growing past five. With
                // [a,b,c,d,e], query c gives [c,a,b,d,e], and query f drops e and gives
                // [f,a,b,c,d]. This only runs when the provider returned at least one row.
                if (!TextUtils.isEmpty(query)) {
                    if (searchHistoryList.contains(query)) {
                        searchHistoryList.remove(query);
                    } else if (searchHistoryList.size() == 5) {
                        searchHistoryList.remove(4);
                    }
                    searchHistoryList.add(0, query);
                }
                // The history title is shown only when rows were read.
                historyTitle.setVisibility(View.VISIBLE);
            } else {
                historyTitle.setVisibility(View.GONE);
            }
        } catch (RuntimeException e) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the suggestion column is
            // absent; that and any other runtime failure is only logged.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception, and the list
            // shows whatever was read, even nothing.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setHotSearchResult(HotSearchResult result) {
        // A null or empty label list hides the hot-search title and leaves the tag layout's
        // current adapter in place.
        if (result.getLabelList() == null || result.getLabelList().size() <= 0) {
            hotSearchTitle.setVisibility(View.GONE);
        } else {
            hotSearchTitle.setVisibility(View.VISIBLE);
            // Tags are built only while the fragment is visible; otherwise the title is shown but
            // the layout is left unchanged.
            if (isVisible()) {
                hotTipsLayout.setAdapter(new TipAdapter<String>(result.getLabelList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Inflated with attachToRoot false, so the returned view is not yet added
                        // to hotTipsLayout.
                        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_tip_item, hotTipsLayout, false);
                        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.medium_green));
                        tv.setText(s);
                        tv.setOnClickListener(onClickListener);
                        return tv;
                    }
                });
            }
        }
    }

    @Override
    public void setNoResultVisible(boolean visible) {
        // The text sits in the list header, so it scrolls together with the history rows.
        noResultText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(getContext());
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void showFailedToast() {
    }

    /**
     * Implemented by the host activity; receives the text of a tapped history row or hot tag.
     */
    public interface OnHotSearchQueryListener {
        /**
         * 用户点击热门搜索的某项
         *
         * @param query 搜索查询
         */
        void hotSearchQuery(String query);
    }

}

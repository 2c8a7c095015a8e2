package com.selsavex.android.data;

import com.selsavex.android.data.api.home.homepage.HomePageInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.search.HotSearchInteractor;
import com.selsavex.android.data.api.search.SearchInteractor;
import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.search.HotSearchResult;

import com.evvalio.jiagallery.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NetworkRoundTripTest extends AppTestBase {

    private final List<Object> results = new ArrayList<>();
    private final OnApiListener listener = new OnApiListener() {
        @Override
        public void onApiSuccess(Object result) {
            results.add(result);
        }

        @Override
        public void onApiFailed() {
            results.add("failed");
        }
    };

    @Test
    public void homeFeedIsParsedFromTheReplacement() throws Exception {
        HomePageInteractor interactor = new HomePageInteractor();
        interactor.setApiListener(listener);
        interactor.getHomeData("{\"platform\":\"android\",\"city\":\"北京\"}");
        idleUntil(() -> !results.isEmpty());

        HomeDataResult home = (HomeDataResult) results.get(0);
        assertEquals(2, home.bannerList.size());
        assertEquals(4, home.categories.size());
        assertEquals(4, home.recommendList.size());
        // newest first, and what is only for Shanghai is left out for Beijing
        assertEquals("客厅灯光怎么搭", home.recommendList.get(0).title);
        for (int i = 0; i < home.recommendList.size(); i++) {
            assertTrue(!"我家的老房翻新".equals(home.recommendList.get(i).title));
        }
    }

    @Test
    public void hotSearchesCountWhatUsersSearch() throws Exception {
        SearchInteractor search = new SearchInteractor();
        search.setListener(listener);
        search.getSearchResult("{\"query\":\"玄关\",\"page_index\":0,\"page_size\":10}");
        idleUntil(() -> !results.isEmpty());
        results.clear();
        HotSearchInteractor hot = new HotSearchInteractor();
        hot.setApiListener(listener);
        hot.getHotSearchRequest("1.11.0");
        idleUntil(() -> !results.isEmpty());

        HotSearchResult result = (HotSearchResult) results.get(0);
        assertEquals("北欧", result.getLabelList().get(0));
        // the new word was searched once, so it comes last
        assertEquals("玄关", result.getLabelList().get(result.getLabelList().size() - 1));
    }

    @Test
    public void failureEnvelopeReachesTheFailureCallback() throws Exception {
        SearchInteractor search = new SearchInteractor();
        search.setListener(listener);
        search.getSearchResult("{\"query\":\"\",\"page_index\":0,\"page_size\":10}");
        idleUntil(() -> !results.isEmpty());
        assertEquals("failed", results.get(0));
    }
}

/*
 * Sends a search request through SearchInteractor to the test server and checks that the
 * listener's failure callback is called. The listener records each callback in results, in the
 * order they arrive, and the test waits until the first one is there.
 */
package com.selsavex.android.data;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.search.SearchInteractor;

import com.evvalio.jiagallery.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NetworkRoundTripTest extends AppTestBase {

    private final List<Object> results = new ArrayList<>();
    private final OnApiListener listener = new OnApiListener() {
        @Override
        public void onApiSuccess(Object result) {
            // Successes record the result object itself.
            results.add(result);
        }

        @Override
        public void onApiFailed() {
            // Failures record the string "failed", which the test compares against.
            results.add("failed");
        }
    };

    @Test
    public void failureEnvelopeReachesTheFailureCallback() throws Exception {
        SearchInteractor search = new SearchInteractor();
        search.setListener(listener);
        // The server's answer to this empty query is expected to reach the listener as a failure.
        search.getSearchResult("{\"query\":\"\",\"page_index\":0,\"page_size\":10}");
        idleUntil(() -> !results.isEmpty());
        assertEquals("failed", results.get(0));
    }
}

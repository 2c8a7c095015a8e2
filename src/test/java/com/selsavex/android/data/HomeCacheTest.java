/*
 * Checks HomeDBUtil's home-page cache. Unfiltered entries are keyed by type, app version and page,
 * and a second write under the same key replaces the first. Filtered entries also key on the
 * filter JSON.
 */
package com.selsavex.android.data;

import com.selsavex.android.data.database.HomeDBUtil;

import com.evvalio.jiagallery.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeCacheTest extends AppTestBase {

    @Test
    public void cacheKeepsOneRowPerTypePageAndVersion() {
        HomeDBUtil.unFilterCache(1, "1.11.0", 0, "{\"page\":\"first\"}");
        assertEquals("{\"page\":\"first\"}", HomeDBUtil.getUnFilterJason(1, "1.11.0", 0));

        // Same type, version and page as above, so this write replaces the first instead of adding
        // a second row.
        HomeDBUtil.unFilterCache(1, "1.11.0", 0, "{\"page\":\"second\"}");
        assertEquals("{\"page\":\"second\"}", HomeDBUtil.getUnFilterJason(1, "1.11.0", 0));
        // another app version or page finds nothing
        assertNull(HomeDBUtil.getUnFilterJason(1, "1.12.0", 0));
        assertNull(HomeDBUtil.getUnFilterJason(1, "1.11.0", 1));

        // Type 2, version 1.11.0, page 0; "[1]" is the cached data and the last argument is the
        // filter it was cached under.
        HomeDBUtil.filterCache(2, "1.11.0", 0, "[1]", "{\"style\":3}");
        assertEquals("[1]", HomeDBUtil.getFilterJason(2, "1.11.0", 0, "{\"style\":3}"));
        // The same key with a different filter misses the entry.
        assertNull(HomeDBUtil.getFilterJason(2, "1.11.0", 0, "{\"style\":4}"));
    }
}

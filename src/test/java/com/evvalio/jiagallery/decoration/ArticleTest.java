/*
 * Starts ArticleActivity with a whole StrategyDetail fetched from the server, opened at page index
 * 1, and follows it to the block's product list and to collecting. article() posts the same
 * request the app makes for the article and parses the body with fastjson, so the intent carries
 * what the server returns. The block is found among the pager's fragments by its visible products
 * button.
 */
package com.evvalio.jiagallery.decoration;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.product.ProductListPageActivity;
import com.selsavex.android.data.entity.strategy.StrategyDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The picture-article pager, started by class with the article, and its product list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ArticleTest extends AppTestBase {

    @Test
    public void articlePagesOpenTheBlocksProductsAndCollect() throws Exception {
        login(app, "1001", "13800000001");
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, new Intent(app, ArticleActivity.class)
                .putExtra(ArticleActivity.PARAM_DATA_KEY, article("3001"))
                .putExtra(ArticleActivity.PARAM_INDEX_KEY, 1)).setup().get();
        // the first page, two blocks, the share page
        assertEquals("2/4", text(a.getWindow().getDecorView(), R.id.tv_title));
        View block = null;
        // Fragments whose view is not yet created are skipped; the last fragment found with a
        // visible products button wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.btn_products).getVisibility() == View.VISIBLE) {
                block = f.getView();
            }
        }
        // The body text is trimmed because only the sentence itself is fixed.
        assertEquals("客厅先定主灯：吸顶灯或无主灯设计。", text(block, R.id.tv_body).trim());
        TextView products = block.findViewById(R.id.btn_products);
        // The count in the button, 2, matches the "2件商品" title checked on the next screen.
        assertEquals("相关商品（2）", products.getText().toString());
        products.performClick();
        // The product list intent is taken from the shadow and built by hand, because Robolectric
        // does not start it.
        Intent next = shadowOf(a).getNextStartedActivity();
        ProductListPageActivity list = Robolectric.buildActivity(ProductListPageActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The list loads asynchronously; the title is read only after rows arrive.
        idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("2件商品", text(list.getWindow().getDecorView(), R.id.tv_title));

        TextView collect = a.findViewById(R.id.tv_collect);
        // The article starts uncollected, so the count is "0" and must turn to "1".
        assertEquals("0", collect.getText().toString());
        collect.performClick();
        idleUntil(() -> "1".equals(collect.getText().toString()));
        // The collect row is owned by 1001, the user logged in at the start.
        assertEquals("1001", server.store().table("collects").get(0).getString("owner_id"));
    }

    /** The article as the replacement answers its detail (the intent carries it whole). */
    private StrategyDetail article(String id) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send the body as a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/v1.2.4/hybrid/article/find").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"article_id\":\"" + id + "\"}").getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            // The "\A" delimiter makes next() return the whole stream as one token; an empty body
            // makes it throw NoSuchElementException.
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), StrategyDetail.class);
        }
    }
}

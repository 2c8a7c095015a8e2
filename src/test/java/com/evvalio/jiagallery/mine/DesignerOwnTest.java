/*
 * Tests the screens a designer uses on their own account, logged in as designer 1002 by phone and
 * password. Screens are chained the way Android chains them: next captures the intent a screen
 * started for a result and builds that screen, and back hands the finished screen's result code
 * and data to its starter, so each next must be answered by its back before another next. Setup
 * data is changed by editing the server store's rows before login, and outcomes are checked on the
 * shown rows, on the server rows and on the app's cached user info. Static state in DialogUtils
 * and the advertisement classes is cleared by reflection so one test's leftovers do not reach
 * another.
 */
package com.evvalio.jiagallery.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.CasesUi;
import com.evvalio.jiagallery.LoadingPageActivity;
import com.evvalio.jiagallery.ad.Advertisement;
import com.evvalio.jiagallery.ad.HomeAdvertisement;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ShadowFileImageDecoder;
import com.evvalio.jiagallery.account.AccountTestBase;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.designer.ponits.DesignerOrderRecommendActivity;
import com.evvalio.jiagallery.designer.ponits.FreezeActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.mine.campaign.SnatchBidCenterActivity;
import com.evvalio.jiagallery.mine.designer.DesignerInfoActivity;
import com.evvalio.jiagallery.mine.score.MyScoreActivity;
import com.evvalio.jiagallery.mine.score.ScoreDetailActivity;
import com.evvalio.jiagallery.mine.works.MyWorksActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.other.CityChangedActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.widget.pull.PullToRefreshPinnedSectionListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selsavex.share.core.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A designer's own pages, opened with the intents the user centre builds. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DesignerOwnTest extends AccountTestBase {

    /**
     * The last intent taken by next; back answers it, so it always refers to the most recently
     * opened child screen.
     */
    private Intent request;

    /** DialogUtils keeps its last dialog; one of an earlier test's window cannot be dismissed. */
    @Before
    public void forgetDialog() throws Exception {
        // The static mDialog field of DialogUtils is private, so it is set to null by reflection
        // before each test.
        Field dialog = DialogUtils.class.getDeclaredField("mDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
    }

    /** Opens the screen that the caller started for a result, as Android would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // The started intent must name its class explicitly; the assertion fails on an implicit
        // one.
        request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private void back(Activity from, Activity done) {
        assertTrue(done.isFinishing());
        // Passing the child's own result code and data means a cancelled child reaches the starter
        // as cancelled, just as on a device.
        shadowOf(from).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static String row(Activity a, int row) {
        // Profile rows show their value in a rowContent text view inside the row.
        return ((TextView) a.findViewById(row).findViewById(R.id.rowContent)).getText().toString();
    }

    private JSONObject designer() {
        // The tests change this row in place before logging in, for example clearing the phone or
        // setting the freeze state and score.
        return server.store().find("designers", "1002");
    }

    @Test
    public void profileEdits() throws Exception {
        // An empty phone makes the mobile row bind a new number instead of changing an existing
        // one.
        designer().put("phone", "");
        login("13800000002", "123456");
        DesignerInfoActivity info = open(DesignerInfoActivity.class, new Intent(app, DesignerInfoActivity.class));
        // Profile values appear wrapped in brackets on their rows, and the fee as a
        // per-square-metre range.
        assertEquals("[陈设计]", row(info, R.id.item_nickname));
        assertEquals("¥ 100 ~ 200/㎡", row(info, R.id.item_fee));
        assertEquals(View.VISIBLE, info.findViewById(R.id.item_remote_fee).getVisibility());

        // The fee range 100 ~ 200 becomes 300 ~ 500: the row shows it once the save answers, and
        // the server keeps max_design_fee as the string "500".
        click(info, R.id.item_fee);
        DesignFeeActivity fee = next(info, DesignFeeActivity.class);
        type(fee, R.id.minFeeEdit, "300");
        type(fee, R.id.maxFeeEdit, "500");
        click(fee, R.id.tv_right);
        back(info, fee);
        idleUntil(() -> "¥ 300 ~ 500/㎡".equals(row(info, R.id.item_fee)));
        assertEquals("500", designer().getString("max_design_fee"));

        click(info, R.id.item_idea);
        EditMinorMsgActivity idea = next(info, EditMinorMsgActivity.class);
        type(idea, R.id.et, "光线第一");
        click(idea, R.id.tv_right);
        back(info, idea);
        // The design concept is checked on the app's cached designer rather than on a row, showing
        // that the save refreshes the user info.
        idleUntil(() -> "光线第一".equals(app.getUserInfo().designer.getDesignConcept()));

        click(info, R.id.item_introduction);
        EditMinorMsgActivity intro = next(info, EditMinorMsgActivity.class);
        type(intro, R.id.et, "十年住宅设计");
        click(intro, R.id.tv_right);
        back(info, intro);
        idleUntil(() -> "十年住宅设计".equals(app.getUserInfo().designer.getDescription()));

        // no mobile on the profile: bind a new number with its code
        click(info, R.id.item_mobile);
        ModifyMobileActivity mobile = next(info, ModifyMobileActivity.class);
        type(mobile, R.id.input_mobile, "13912345678");
        // The code is requested for the new number and then read back with smsCode for that same
        // number.
        click(mobile, R.id.btn_get_validate_code);
        type(mobile, R.id.input_validate_code, smsCode("13912345678"));
        click(mobile, R.id.btn_next_step);
        // Binding answers asynchronously, so the screen's finish is awaited before its result is
        // handed back.
        idleUntil(mobile::isFinishing);
        back(info, mobile);
        idleUntil(() -> "[13912345678]".equals(row(info, R.id.item_mobile)));
        // The number ends up both on user row 1002 and in the cached designer's phone.
        assertEquals("13912345678", server.store().find("users", "1002").getString("mobile"));
        assertEquals("13912345678", app.getUserInfo().designer.getPhone());

        click(info, R.id.item_nickname);
        EditMainMsgActivity name = next(info, EditMainMsgActivity.class);
        type(name, R.id.et_edit, "陈设计师");
        click(name, R.id.tv_right);
        back(info, name);
        idleUntil(() -> "[陈设计师]".equals(row(info, R.id.item_nickname)));

        // serve cities from the list the start caches, then one more style
        RequestUtil.getCities(app);
        // The city list is fetched asynchronously, so its 'city' file in the files directory is
        // awaited before the city screen is opened.
        idleUntil(() -> new File(app.getFilesDir(), "city").isFile());
        click(info, R.id.item_serviceable_city);
        CityChangedActivity cities = next(info, CityChangedActivity.class);
        ListView list = ((PullToRefreshPinnedSectionListView) cities.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
        // getView(1) inflates a fresh row for the second city and ticking its checkbox adds it:
        // two cities become three, stored as a comma list, while the row shows the first two
        // followed by an ellipsis.
        list.getAdapter().getView(1, null, list).findViewById(R.id.cb_name).performClick();
        // Leaving through the left button is what returns the selection to the profile.
        click(cities, R.id.ibtn_left);
        back(info, cities);
        idleUntil(() -> "[上海、杭州、...]".equals(row(info, R.id.item_serviceable_city)));
        assertEquals("上海,杭州,北京", designer().getString("serve_city"));

        click(info, R.id.item_favorite_style);
        StyleSelectActivity styles = next(info, StyleSelectActivity.class);
        CasesUi.layout(styles);
        GridView grid = (GridView) styles.findViewById(R.id.grid);
        // Position 3 selects the fourth style in the grid; the server then lists 中式 among
        // good_at_styles.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        click(styles, R.id.btn_submit);
        back(info, styles);
        idleUntil(() -> designer().getString("good_at_styles").contains("中式"));

        // avatar: picked, clipped to an oval, uploaded, then sent as the photo
        click(info, R.id.item_avatar);
        // The picker's answer carries a freshly written 800x600 JPEG path; the avatar row then
        // starts the clip screen for a result.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("url", picture(800, 600)));
        ClipImageActivity clip = next(info, ClipImageActivity.class);
        CasesUi.layout(clip);
        click(clip, R.id.clip_button_ok);
        idleUntil(clip::isFinishing);
        back(info, clip);
        // String.valueOf turns a still-missing photo into the text "null", which fails the check
        // without throwing while the upload is pending.
        idleUntil(() -> String.valueOf(designer().getString("photo")).endsWith("/files/upload1.jpg"));

        // The public designer page is opened afterwards to show that the fee and concept saved
        // above are what it displays.
        DesignerActivity page = open(DesignerActivity.class, DesignerActivity.getStartIntent(app, 1002));
        idleUntil(() -> text(page, R.id.design_concept).contains("光线第一"));
        assertTrue(text(page, R.id.design_fee).contains("300~500"));
        assertEquals("陈设计师", designer().getString("account_name"));

        // log out: confirmed on the bottom dialog, the user store is cleared
        click(info, R.id.exit_login);
        // Confirming logout finishes the profile screen and leaves the cached user id as the empty
        // string.
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(info.isFinishing());
        assertEquals("", app.getUserId_2());
    }

    /** The list of a works tab, laid out. */
    private static RecyclerView tab(MyWorksActivity works, int index) {
        CasesUi.layout(works);
        Fragment f = works.getSupportFragmentManager().getFragments().get(index);
        return (RecyclerView) f.getView().findViewById(R.id.recycler_view);
    }

    private static void positive() {
        // Idling the main looper lets the dialog appear before its positive button is looked up
        // and clicked.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String dialogText() {
        // Returns "" for no dialog or a hidden one, so a dialog already dismissed by an earlier
        // step cannot satisfy a later check.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private static String texts(View v) {
        // Depth-first concatenation of every TextView's text under the view; for a view that is
        // not a ViewGroup the loop does not run.
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void myWorksTabs() throws Exception {
        // a copy of 3001 still in review
        JSONObject draft = (JSONObject) server.store().find("strategies", "3001").clone();
        draft.remove("id");
        server.store().insert("strategies", draft.fluentPut("review_status", 0));
        login("13800000002", "123456");
        MyWorksActivity works = open(MyWorksActivity.class, MyWorksActivity.getStartIntent(app));
        // Each tab label gains its count in parentheses only once its request answers, so all
        // three labels are awaited.
        idleUntil(() -> text(works, R.id.radio_btn_3).contains("(") && text(works, R.id.radio_btn_2).contains("(")
                && text(works, R.id.radio_btn_1).contains("("));
        assertEquals("灵感(3) 攻略(2)", text(works, R.id.radio_btn_2) + " " + text(works, R.id.radio_btn_3));
        assertEquals("案例(2)", text(works, R.id.radio_btn_1));
        // The bottom upload button is hidden on the cases tab and shown once the inspirations tab
        // is checked.
        assertEquals(View.GONE, works.findViewById(R.id.bottom_button).getVisibility());
        tab(works, 0).getChildAt(0).performClick();
        assertEquals(DesignCaseDetailActivity.class.getName(), shadowOf(works).getNextStartedActivity().getComponent().getClassName());

        ((RadioButton) works.findViewById(R.id.radio_btn_2)).setChecked(true);
        assertEquals(View.VISIBLE, works.findViewById(R.id.bottom_button).getVisibility());
        // 6001 is 640x800
        ViewGroup.LayoutParams size = tab(works, 1).getChildAt(1).findViewById(R.id.picture_iv).getLayoutParams();
        // The picture keeps the 640x800 aspect: a width of 640 gives a height of 640 * 800 / 640 =
        // 800.
        assertEquals(size.width * 800 / 640, size.height);
        tab(works, 1).getChildAt(1).performClick();
        Intent edit = shadowOf(works).getNextStartedActivity();
        assertEquals(InspirationEditActivity.class.getName(), edit.getComponent().getClassName());
        // Tapping the designer's own inspiration opens the editor on it, with id 6001 as an int
        // extra.
        assertEquals(6001, edit.getIntExtra("inspiration_id", -1));

        ((RadioButton) works.findViewById(R.id.radio_btn_3)).setChecked(true);
        assertEquals("客厅灯光怎么搭", CasesUi.text(tab(works, 2).getChildAt(1), R.id.text_view_8));
        tab(works, 2).getChildAt(1).performClick();
        assertEquals(StrategyDetailActivity.class.getName(), shadowOf(works).getNextStartedActivity().getComponent().getClassName());
        tab(works, 2).getChildAt(2).performClick();
        // Unlike the second strategy row, the third starts no screen at all.
        assertNull(shadowOf(works).getNextStartedActivity());
    }

    private String picture(int width, int height) throws Exception {
        // The name holds only the width, so picture(800, 600) always writes pick800.jpg and a
        // later call of the same width overwrites it.
        File file = new File(app.getFilesDir(), "pick" + width + ".jpg");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getPath();
    }

    private static void tag(Activity edit, int row, int index) {
        ((ViewGroup) edit.findViewById(row)).getChildAt(index).performClick();
    }

    @Test
    public void inspirationUploadEditDelete() throws Exception {
        login("13800000002", "123456");
        MyWorksActivity works = open(MyWorksActivity.class, MyWorksActivity.getStartIntent(app));
        ((RadioButton) works.findViewById(R.id.radio_btn_2)).setChecked(true);
        click(works, R.id.bottom_button);
        // The upload button starts a picker for a result; answering it with a picture path starts
        // the editor as a plain activity.
        shadowOf(works).receiveResult(shadowOf(works).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("url", picture(800, 600)));
        InspirationEditActivity upload = open(InspirationEditActivity.class, shadowOf(works).getNextStartedActivity());
        // The second tag row is filled from a request; three tags there mean the editor has
        // finished loading.
        idleUntil(() -> ((ViewGroup) upload.findViewById(R.id.row_tips_2)).getChildCount() == 3);
        tag(upload, R.id.row_tips_1, 0);
        tag(upload, R.id.row_tips_2, 2);
        // The description is typed with surrounding spaces and stored trimmed, as the lookup for
        // 玄关收纳 below relies on.
        type(upload, R.id.edit_text_view, "  玄关收纳  ");
        click(upload, R.id.button_2);
        // The saved upload shows a dialog mentioning review; the new row has audit_status 1 and
        // keeps the picture's width of 800.
        idleUntil(() -> dialogText().contains("审核"));
        JSONObject added = null;
        // Scans every inspiration and keeps the last one whose description matches; added stays
        // null if none does.
        for (JSONObject i : server.store().table("inspirations")) {
            added = "玄关收纳".equals(i.getString("description")) ? i : added;
        }
        assertEquals(1, added.getIntValue("audit_status"));
        assertEquals(800, added.getIntValue("width"));

        // the works tab reads it back when the designer returns
        MyWorksActivity again = open(MyWorksActivity.class, MyWorksActivity.getStartIntent(app));
        idleUntil(() -> text(again, R.id.radio_btn_2).equals("灵感(4)"));

        InspirationEditActivity edit = open(InspirationEditActivity.class, InspirationEditActivity.getStartIntent(app, 6001));
        idleUntil(() -> text(edit, R.id.edit_text_view).equals("原木色客厅"));
        // An existing inspiration opens with its saved tags selected, here the first tag of the
        // first row.
        assertTrue(((ViewGroup) edit.findViewById(R.id.row_tips_1)).getChildAt(0).isSelected());
        type(edit, R.id.edit_text_view, "原木色客厅，朝南");
        click(edit, R.id.button_2);
        // Saving an edit asks for confirmation before anything is sent.
        positive();
        idleUntil(() -> "原木色客厅，朝南".equals(server.store().find("inspirations", "6001").getString("description")));
        // Only the text changed, so the stored height of 800 is untouched.
        assertEquals(800, server.store().find("inspirations", "6001").getIntValue("height"));

        InspirationEditActivity delete = open(InspirationEditActivity.class, InspirationEditActivity.getStartIntent(app, 6003));
        idleUntil(() -> text(delete, R.id.edit_text_view).equals("开放式厨房"));
        // Deleting also asks for confirmation, then closes the editor and removes row 6003 from
        // the server.
        click(delete, R.id.button_1);
        positive();
        idleUntil(delete::isFinishing);
        assertNull(server.store().find("inspirations", "6003"));
    }

    @Test
    public void inspirationFromTheHomeTab() throws Exception {
        // The private static instance of both advertisement classes is cleared so the loading page
        // builds them anew.
        for (Class<?> c : new Class<?>[]{Advertisement.class, HomeAdvertisement.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        login("13800000002", "123456");
        // The loading page runs once, as at app start, before the home screen is built.
        Robolectric.buildActivity(LoadingPageActivity.class).setup();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View fab = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3")
                .getView().findViewById(R.id.fab_1);
        // For a logged-in designer the inspiration tab shows this upload button.
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        String picked = picture(800, 600);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("url", picked));
        // The picker's answer opens the editor with the picked path as its inspiration_image_url
        // extra.
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(InspirationEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked, editor.getStringExtra("inspiration_image_url"));
    }

    @Test
    public void inspirationChecks() throws Exception {
        login("13800000002", "123456");
        // Checks run in this order: a picture must exist, it must pass the size check, then a
        // space tag and a style tag are required. 1080x540 fails the size check, while 800x600
        // passes it and reaches the space check.
        InspirationEditActivity small = open(InspirationEditActivity.class, InspirationEditActivity.getStartIntent(app, picture(1080, 540)));
        idleUntil(() -> ((ViewGroup) small.findViewById(R.id.row_tips_2)).getChildCount() == 3);
        click(small, R.id.button_2);
        assertTrue(dialogText().contains(small.getString(R.string.select_image_size_note)));

        InspirationEditActivity edit = open(InspirationEditActivity.class, InspirationEditActivity.getStartIntent(app, picture(800, 600)));
        idleUntil(() -> ((ViewGroup) edit.findViewById(R.id.row_tips_2)).getChildCount() == 3);
        click(edit, R.id.button_2);
        assertTrue(dialogText().contains(edit.getString(R.string.select_space_note)));
        // Tagging in row_tips_1 satisfies the space check, so the next complaint is the missing
        // style.
        tag(edit, R.id.row_tips_1, 1);
        click(edit, R.id.button_2);
        assertTrue(dialogText().contains(edit.getString(R.string.select_style_note)));
        // The null is cast to String to choose the path overload of the factory; submitting then
        // asks for a picture.
        InspirationEditActivity none = open(InspirationEditActivity.class, InspirationEditActivity.getStartIntent(app, (String) null));
        click(none, R.id.button_2);
        assertTrue(dialogText().contains(none.getString(R.string.select_image_note)));
    }

    @Test
    @Config(shadows = ShadowFileImageDecoder.class)
    public void businessCard() throws Exception {
        login("13800000002", "123456");
        ShareDesignerCardActivity card = open(ShareDesignerCardActivity.class, new Intent(app, ShareDesignerCardActivity.class));
        // the code is drawn once the avatar request answers (under Robolectric its decode fails: the default photo)
        ImageView code = (ImageView) card.findViewById(R.id.iv_dimensional_code);
        // The QR code is drawn only once the avatar request answers, so the drawable is awaited.
        idleUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The bitmap's pixels are handed to ZXing's QR reader; the decoded text must be the card
        // URL ending in designer id 1002.
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        assertEquals("http://card.gallery.example/anli/sjs-1002", read.getText());

        click(card, R.id.tv_download_dimensional_code);
        // Downloading writes dimensionalCode.png with some content.
        assertTrue(FileUtils.getFileForData("dimensionalCode.png").length() > 0);
        // Shares are recorded in a list, so the count before sharing is the index of the new
        // share.
        int before = ShareUtils.getShares().size();
        click(card, R.id.tv_right);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_wechatmoments).performClick();
        ShareUtils.Share share = ShareUtils.getShares().get(before);
        assertEquals(ShareUtils.TARGET_WECHAT_CIRCLE, share.target);
        assertEquals("http://card.gallery.example/anli/sjs-1002", share.model.shareUrl);
        // The shared image file exists and is not empty.
        assertTrue(new File(share.model.imagePath).length() > 0);

        click(card, R.id.tv_designer_detail);
        Intent page = shadowOf(card).getNextStartedActivity();
        assertEquals(DesignerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1002, page.getIntExtra("designer_id", -1));
    }

    @Test
    public void freezeAndUnfreeze() throws Exception {
        // A window from 00:00 to 23:59 keeps the grab campaign open at whatever time the test
        // runs.
        server.store().find("grab_campaigns", "1").put("begin", "00:00");
        server.store().find("grab_campaigns", "1").put("end", "23:59");
        login("13800000002", "123456");
        DesignerOrderRecommendActivity guide = open(DesignerOrderRecommendActivity.class, new Intent(app, DesignerOrderRecommendActivity.class));
        guide.findViewById(R.id.button_2).performClick();
        FreezeActivity freeze = open(FreezeActivity.class, shadowOf(guide).getNextStartedActivity());
        // The main looper is idled so the freeze page has loaded before its button is clicked.
        ShadowLooper.idleMainLooper();
        freeze.findViewById(R.id.text_view_3).performClick();
        positive();
        // After freezing, the page shows the reason text; the server has freeze_status 1 and the
        // app reports the designer frozen.
        idleUntil(() -> freeze.findViewById(R.id.text_view_2) != null && text(freeze, R.id.text_view_2).startsWith("理由为"));
        assertEquals(1, designer().getIntValue("freeze_status"));
        assertTrue(app.isDesignerFreeze());

        // the grab check now reads the frozen state and leads to the unfreeze page
        guide.findViewById(R.id.button_1).performClick();
        Intent grab = shadowOf(guide).getNextStartedActivity();
        assertEquals(SnatchBidCenterActivity.class.getName(), grab.getComponent().getClassName());
        SnatchBidCenterActivity centre = open(SnatchBidCenterActivity.class, grab);
        // The grab centre's row button may appear only after loading and layout, so both are
        // repeated on each poll.
        idleUntil(() -> {
            CasesUi.layout(centre);
            View row = centre.findViewById(R.id.row_button);
            return row != null && row.isShown();
        });
        centre.findViewById(R.id.row_button).performClick();
        // A frozen designer gets a dialog saying grabbing needs unfreezing; confirming it opens
        // the freeze page.
        idleUntil(() -> dialogText().contains("解冻后才能抢单"));
        positive();
        FreezeActivity unfreeze = open(FreezeActivity.class, shadowOf(centre).getNextStartedActivity());
        idleUntil(() -> text(unfreeze, R.id.text_view_2).startsWith("理由为"));
        unfreeze.findViewById(R.id.text_view_3).performClick();
        positive();
        idleUntil(() -> designer().getIntValue("freeze_status") == 0 && !app.isDesignerFreeze());
        // Unfreezing from status 1 leaves the seeded score of 30 unchanged, unlike the paid
        // unfreeze in unfreezeScoreRule.
        assertEquals(30, designer().getIntValue("score"));
    }

    @Test
    public void unfreezeScoreRule() throws Exception {
        // Status 2 with only 8 points: unfreezing costs 10, so the click reports too few points
        // and the status stays 2.
        designer().put("freeze_status", 2);
        designer().put("freeze_reason", "超时未联系客户");
        designer().put("score", 8);
        login("13800000002", "123456");
        FreezeActivity poor = open(FreezeActivity.class, FreezeActivity.getStartIntent(app));
        idleUntil(() -> text(poor, R.id.text_view_2).contains("超时未联系客户"));
        poor.findViewById(R.id.text_view_3).performClick();
        assertTrue(dialogText().contains("积分不足"));
        assertEquals(2, designer().getIntValue("freeze_status"));
        // "如何赚积分": the score rules page answers
        positive();
        ShadowLooper.idleMainLooper();
        page(shadowOf(poor).getNextStartedActivity().getStringExtra("url"));

        // points earned meanwhile; the score page brings the new total into the app
        designer().put("score", 30);
        MyScoreActivity score = open(MyScoreActivity.class, MyScoreActivity.getStartIntent(app));
        idleUntil(() -> text(score, R.id.text_view_1).equals("30"));
        FreezeActivity rich = open(FreezeActivity.class, FreezeActivity.getStartIntent(app));
        idleUntil(() -> text(rich, R.id.text_view_2).contains("超时未联系客户"));
        rich.findViewById(R.id.text_view_3).performClick();
        // The dialog now names the 10-point cost; confirming it unfreezes.
        assertTrue(dialogText().contains("消耗10积分"));
        positive();
        idleUntil(() -> designer().getIntValue("freeze_status") == 0);
        assertEquals(20, designer().getIntValue("score"));
    }

    @Test
    public void scoreAndDetail() throws Exception {
        login("13800000002", "123456");
        MyScoreActivity score = open(MyScoreActivity.class, MyScoreActivity.getStartIntent(app));
        // The seeded score is 30, and the first list row is the grab category.
        idleUntil(() -> text(score, R.id.text_view_1).equals("30"));
        CasesUi.layout(score);
        assertEquals("抢单", CasesUi.text(((RecyclerView) score.findViewById(R.id.recycler_view)).getChildAt(0), R.id.text1));
        click(score, R.id.text_view_2);
        ScoreDetailActivity detail = open(ScoreDetailActivity.class, shadowOf(score).getNextStartedActivity());
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // At least five detail rows: month headers such as 11月 interleaved with entries such as
        // -10.
        idleUntil(() -> list.getAdapter().getItemCount() >= 5);
        CasesUi.layout(detail);
        assertEquals("11月", CasesUi.text(list.getChildAt(0), R.id.text1));
        assertEquals("-10", CasesUi.text(list.getChildAt(1), R.id.text3));
    }

    @Test
    public void feeChecks() throws Exception {
        login("13800000002", "123456");
        // The fee_range extra "100 ~ 200" is split to prefill the fields, the minimum reading 100.
        Intent intent = new Intent(app, DesignFeeActivity.class).putExtra("fee_range", "100 ~ 200");
        DesignFeeActivity fee = open(DesignFeeActivity.class, intent);
        assertEquals("100", text(fee, R.id.minFeeEdit));
        // Each case keeps the screen open with its message: an empty minimum, a minimum above the
        // maximum, and a value with a leading zero.
        String[][] cases = {{"", "200", "请输入设计费"}, {"300", "200", "最低设计费不能高于最高设计费"},
                {"050", "200", "设计费不能以0开头"}};
        for (String[] c : cases) {
            type(fee, R.id.minFeeEdit, c[0]);
            type(fee, R.id.maxFeeEdit, c[1]);
            click(fee, R.id.tv_right);
            assertEquals(c[2], text(fee, R.id.fee_alert));
            assertFalse(fee.isFinishing());
        }
        // A lone 0 is not treated as a leading zero: with the maximum still 200 from the last
        // case, the fee is accepted and returned as minFee "0".
        type(fee, R.id.minFeeEdit, "0");
        click(fee, R.id.tv_right);
        assertTrue(fee.isFinishing());
        assertEquals("0", shadowOf(fee).getResultIntent().getStringExtra("minFee"));
    }

    @Test
    public void designerWebPages() throws Exception {
        login("13800000002", "123456");
        // One intent carries the shared extras, and each screen gets its own copy via new
        // Intent(intent), so changing the path below leaves the first screen's intent alone.
        Intent intent = new Intent().putExtra("path", HtmlContanst.HOST_MY_DESIGN_CASE + "/1002").putExtra("userId", "1002")
                .putExtra("returnUrl", "tukuapp://activity_finish");
        MyDesignCaseActivity cases = open(MyDesignCaseActivity.class, new Intent(intent).setClass(app, MyDesignCaseActivity.class));
        WebView web = (WebView) cases.findViewById(R.id.handlewebview);
        // The path extra follows the web base, and userId is sent as an HTTP header.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://wap.app.example/v1.2.4/designer/my-designCase/1002?"));
        assertEquals("1002", shadowOf(web).getLastAdditionalHttpHeaders().get("userId"));
        // the page lists the designer's cases; a case's link opens it
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page(shadowOf(web).getLastLoadedUrl()), "tukuapp://design_case_detail/"));
        // The first design_case_detail link on the page was tapped; it must open a case owned by
        // designer 1002.
        Intent detail = shadowOf(cases).getNextStartedActivity();
        assertEquals(DesignCaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", server.store().find("cases", detail.getStringExtra("design_case_id")).getString("designer_id"));

        intent.putExtra("path", HtmlContanst.HOST_DESIGNER_MY_DESIGN + "/1002");
        DesignerMyDesignActivity mine = open(DesignerMyDesignActivity.class, new Intent(intent).setClass(app, DesignerMyDesignActivity.class));
        web = (WebView) mine.findViewById(R.id.handlewebview);
        // Here the first decoration_detail link on the page is tapped.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page(shadowOf(web).getLastLoadedUrl()), "tukuapp://decoration_detail/"));
        Intent decoration = shadowOf(mine).getNextStartedActivity();
        // The link leaves as an action-based intent with the diary path as an extra, which is then
        // resolved through the package manager.
        assertEquals("com.evvalio.jiagallery.action.DECORATIONDETAIL", decoration.getAction());
        assertEquals("/decoration/4001", decoration.getStringExtra("path"));
        // the action opens the diary's page
        ResolveInfo target = app.getPackageManager().resolveActivity(decoration, 0);
        assertEquals(DecorationDetailActivity.class.getName(), target.activityInfo.name);
        // A copy with the class set explicitly is built, keeping the path and userId extras.
        DecorationDetailActivity diary = open(DecorationDetailActivity.class, new Intent(decoration).setClass(app, DecorationDetailActivity.class));
        WebView diaryWeb = (WebView) diary.findViewById(R.id.handlewebview);
        assertEquals("1002", shadowOf(diaryWeb).getLastAdditionalHttpHeaders().get("userId"));
        String html = page(shadowOf(diaryWeb).getLastLoadedUrl());
        // The diary page served for that path holds the diary's title and its first entry.
        assertTrue(html.contains("我家的老房翻新") && html.contains("拆旧第一天"));
        // The activity_finish link closes each hybrid screen, the diary first and then the
        // designer's list.
        shadowOf(diaryWeb).getWebViewClient().shouldOverrideUrlLoading(diaryWeb, "tukuapp://activity_finish");
        assertTrue(diary.isFinishing());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tukuapp://activity_finish");
        assertTrue(mine.isFinishing());
    }
}

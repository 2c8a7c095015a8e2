/*
 * Drives the account screens through the AccountTestBase helpers, much as a user would: open a
 * screen, type, click, read an SMS code, log in. Each test checks both the screen's state and the
 * rows that server.store() holds afterwards. The designer tests start from filledDesignerForm,
 * which logs in user 1001 and fills every field, and then change one thing at a time. The mobile
 * tests get their codes from the sms_codes table through smsCode, and the password tests go
 * through MyUpdatePasswordActivity.
 */
package com.evvalio.jiagallery.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login.BindMobileActivity;
import com.evvalio.jiagallery.mine.ModifyMobileActivity;
import com.evvalio.jiagallery.mine.MyUpdatePasswordActivity;
import com.evvalio.jiagallery.mine.bedesigner.BecomeDesignerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Becoming a designer, binding and changing the mobile, changing the password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountJobsTest extends AccountTestBase {

    /** Picks items of the dialog that the row opens; a multiple choice is confirmed. */
    private static void choose(Activity activity, int row, int... items) {
        // Clicking the row opens its dialog; idling lets that dialog show before
        // getLatestAlertDialog reads it.
        click(activity, row);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        for (int item : items) {
            // Items are clicked by index, in the order given. A single-choice dialog closes on its
            // click.
            shadowOf(dialog).clickOnItem(item);
        }
        // Only a dialog still open, that is a multiple choice, gets its positive button pressed.
        if (dialog.isShowing()) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Runs the work the choice posted so that the row's text and the submit state are updated
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The form of a logged-in user with every check passing, as the login screen opens it. */
    private BecomeDesignerActivity filledDesignerForm() throws Exception {
        // Logs in as 13800000001, the user stored as 1001 with nickname 小林.
        login("13800000001", "123456");
        // The avatar extra carries the user's current photo URL, as the login screen passes it.
        BecomeDesignerActivity form = open(BecomeDesignerActivity.class,
                new Intent(app, BecomeDesignerActivity.class).putExtra("avatar", app.getUserInfo().photo_url));
        type(form, R.id.et_idea, "好用又好看");
        // Items 0 and 1 become the serve_city "北京,上海" that the first test asserts.
        choose(form, R.id.layout_serve_city, 0, 1);
        // Item 1 becomes the design_fee "100".
        choose(form, R.id.layout_fee, 1);
        // Items 0 and 2 become good_at_styles "现代简约,新中式".
        choose(form, R.id.layout_styles, 0, 2);
        ((CheckBox) form.findViewById(R.id.cb_protocol)).setChecked(true);
        return form;
    }

    @Test
    public void becomeDesignerStoresProfileAndChangesIdentity() throws Exception {
        BecomeDesignerActivity form = filledDesignerForm();
        // City and mobile are filled in from the logged-in user, not typed.
        assertEquals("上海", text(form, R.id.tv_city));
        assertEquals("13800000001", text(form, R.id.tv_mobile));
        // a new avatar is uploaded first, and the form sends the address the upload answers
        File picked = new File(app.getCacheDir(), "avatar.jpg");
        // The file's content is not checked; it only has to exist to be uploaded.
        java.nio.file.Files.write(picked.toPath(), new byte[]{1, 2, 3});
        click(form, R.id.layout_avatar);
        // Feeds the picked file's Uri back against the intent the form launched, as a picker would
        // return it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits until the latest dialog closes, which marks the end of the upload.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        click(form, R.id.btn_submit);
        // The form finishes only after the server accepts the submission.
        idleUntil(form::isFinishing);

        JSONObject designer = server.store().find("designers", "1001");
        assertEquals("小林", designer.getString("account_name"));
        assertEquals("北京,上海", designer.getString("serve_city"));
        assertEquals("100", designer.getString("design_fee"));
        assertEquals("现代简约,新中式", designer.getString("good_at_styles"));
        assertEquals("I", designer.getString("status"));
        // The photo sent is the address the upload answered, not the avatar URL the form was
        // opened with.
        assertEquals(server.url() + "/files/upload1.jpg", designer.getString("photo"));
        // The users row holds identity 1, while the local user keeps it as the string "1" and
        // picks up the designer status "I".
        assertEquals(1, user("1001").getIntValue("identity"));
        assertEquals("1", app.getUserInfo().identity);
        assertEquals("I", app.getUserInfo().designer.getStatus());
    }

    @Test
    public void becomeDesignerSubmitWaitsForEveryCheck() throws Exception {
        BecomeDesignerActivity form = filledDesignerForm();
        TextView submit = (TextView) form.findViewById(R.id.btn_submit);
        // Each step changes one input and asserts the enabled state at once, without idling. "小林!"
        // disables submit, while "小林_2" enables it again.
        type(form, R.id.et_nickname, "小林!");
        assertFalse(submit.isEnabled());
        type(form, R.id.et_nickname, "小林_2");
        assertTrue(submit.isEnabled());
        ((CheckBox) form.findViewById(R.id.cb_remote_fee)).setChecked(true);
        assertFalse(submit.isEnabled());
        choose(form, R.id.layout_remote_fee, 0);
        assertTrue(submit.isEnabled());
        // An empty idea disables submit.
        type(form, R.id.et_idea, "");
        assertFalse(submit.isEnabled());
        type(form, R.id.et_idea, "好用");
        ((CheckBox) form.findViewById(R.id.cb_protocol)).setChecked(false);
        assertFalse(submit.isEnabled());
    }

    @Test
    public void bindMobileWithSmsCode() throws Exception {
        login("13800000001", "123456");
        BindMobileActivity bind = open(BindMobileActivity.class, new Intent(app, BindMobileActivity.class));
        type(bind, R.id.input_mobile, "13900000002");
        // Asking for a code makes the server record one for this mobile in sms_codes; smsCode
        // waits for it.
        click(bind, R.id.btn_get_validate_code);
        type(bind, R.id.input_captcha, smsCode("13900000002"));
        click(bind, R.id.btn_save);
        idleUntil(bind::isFinishing);
        // The new number comes back in the result intent and is also saved in user 1001's row.
        assertEquals("13900000002", shadowOf(bind).getResultIntent().getStringExtra("mobile"));
        assertEquals("13900000002", user("1001").getString("mobile"));
    }

    @Test
    public void mobileScreensRefuseBoundNumberAndWrongCode() throws Exception {
        // Logs in as 13800000002, the user stored as 1002.
        login("13800000002", "123456");
        BindMobileActivity bind = open(BindMobileActivity.class, new Intent(app, BindMobileActivity.class));
        type(bind, R.id.input_captcha, "1234");
        // With a code already typed, a 10-digit mobile still keeps save disabled.
        type(bind, R.id.input_mobile, "1380000000");
        assertFalse(bind.findViewById(R.id.btn_save).isEnabled());
        type(bind, R.id.input_mobile, "13800000003");
        click(bind, R.id.btn_get_validate_code);
        // The test expects 13800000003 to be already bound, so asking for a code shows the
        // already-bound error instead.
        idleUntil(() -> "注：手机号码已绑定，请重新输入新号码".equals(text(bind, R.id.text_error_message)));

        ModifyMobileActivity modify = open(ModifyMobileActivity.class, ModifyMobileActivity.getStartIntent(app, "13800000002"));
        click(modify, R.id.btn_get_validate_code);
        // Waits until a code has been sent but then types 0000 instead, so the server refuses it.
        smsCode("13800000002");
        type(modify, R.id.input_validate_code, "0000");
        click(modify, R.id.btn_next_step);
        idleUntil(() -> "验证码错误".equals(text(modify, R.id.reminder_text)));
        // User 1002's mobile is unchanged after the refusal.
        assertEquals("13800000002", user("1002").getString("mobile"));
    }

    @Test
    public void designerChangesMobileAfterCheckingTheOldOne() throws Exception {
        login("13800000002", "123456");
        ModifyMobileActivity modify = open(ModifyMobileActivity.class, ModifyMobileActivity.getStartIntent(app, "13800000002"));
        // The screen has two stages: it first checks the old number under 下一步, then the same
        // inputs take the new number under 提交.
        assertEquals("下一步", text(modify, R.id.btn_next_step));
        click(modify, R.id.btn_get_validate_code);
        type(modify, R.id.input_validate_code, smsCode("13800000002"));
        click(modify, R.id.btn_next_step);
        // The label switches to 提交 only after the old number's code is accepted.
        idleUntil(() -> "提交".equals(text(modify, R.id.btn_next_step)));

        type(modify, R.id.input_mobile, "13900000003");
        click(modify, R.id.btn_get_validate_code);
        type(modify, R.id.input_validate_code, smsCode("13900000003"));
        click(modify, R.id.btn_next_step);
        idleUntil(modify::isFinishing);
        // The new number is returned under EXTRA_PHONE and saved in user 1002's row.
        assertEquals("13900000003", shadowOf(modify).getResultIntent().getStringExtra(ModifyMobileActivity.EXTRA_PHONE));
        assertEquals("13900000003", user("1002").getString("mobile"));
    }

    @Test
    public void changePasswordThroughRsaGateway() throws Exception {
        login("13800000001", "123456");
        MyUpdatePasswordActivity change = open(MyUpdatePasswordActivity.class, new Intent(app, MyUpdatePasswordActivity.class));
        type(change, R.id.me_old_password, "123456");
        type(change, R.id.me_new_password, "abc12345");
        type(change, R.id.me_confirm_password, "abc12345");
        click(change, R.id.button);
        idleUntil(change::isFinishing);
        // the login's coin toast may come later
        assertTrue(ShadowToast.showedToast("密码修改成功"));
        // User 1001's row now holds the new password.
        assertEquals("abc12345", user("1001").getString("password"));
    }

    @Test
    public void changePasswordRefusesShortMismatchedAndWrongOld() throws Exception {
        login("13800000001", "123456");
        MyUpdatePasswordActivity change = open(MyUpdatePasswordActivity.class, new Intent(app, MyUpdatePasswordActivity.class));
        type(change, R.id.me_old_password, "123456");
        type(change, R.id.me_new_password, "abc");
        type(change, R.id.me_confirm_password, "abc");
        // The 3-character "abc" fails the 6-16 length check. The toast is asserted without idling,
        // so this check runs before any request.
        click(change, R.id.button);
        assertEquals("密码长度应为6-16位", ShadowToast.getTextOfLatestToast());
        // The new password is changed but the confirmation is still "abc", so the mismatch toast
        // appears.
        type(change, R.id.me_new_password, "abc12345");
        click(change, R.id.button);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        // A wrong old password with matching new ones passes the local checks and is refused by
        // the server. The test waits for that toast, and the screen stays open.
        type(change, R.id.me_old_password, "999999");
        type(change, R.id.me_confirm_password, "abc12345");
        click(change, R.id.button);
        idleUntil(() -> ShadowToast.showedToast("原密码错误"));
        assertFalse(change.isFinishing());
        assertEquals("123456", user("1001").getString("password"));
    }

    @Test
    public void becomeDesignerKeepsAThirdStyleAndRefusesAFourth() throws Exception {
        BecomeDesignerActivity form = filledDesignerForm();
        // The form already holds items 0 and 2. Item 1 is kept as a third style, while item 3
        // would be a fourth, so it is refused with the account_styles_max toast.
        choose(form, R.id.layout_styles, 1, 3);
        assertTrue(ShadowToast.showedToast(form.getString(R.string.account_styles_max)));
        click(form, R.id.btn_submit);
        idleUntil(form::isFinishing);
        // The three kept styles are sent in list order, not in the order they were picked.
        assertEquals("现代简约,北欧,新中式", server.store().find("designers", "1001").getString("good_at_styles"));
    }
}

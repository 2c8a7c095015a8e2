package com.evvalio.jiagallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.prefer.UserPreferAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"), a host driver and not a test: surefire's default run leaves it
 * out (its name matches no test pattern), `-Dtest=StartApp` runs it. It starts the backend
 * replacement on a free port, points the app at it (AppTestBase), launches the activity of the
 * manifest's MAIN/LAUNCHER filter through the real Application and follows the screens that it
 * starts to the one the user lands on; as a user would, a first start passes the interest screen
 * with "跳过" and closes the home screen's popup ad. It prints the landing screen's visible texts and saves its picture (Robolectric's
 * native graphics, where the runtime has the library for the machine).
 * <p>
 * -Dstart.activity=.designer.DesignerActivity opens that screen instead (a class name, or one
 * relative to the app package), with -Dstart.extras="designer_id:int=1002;source_key=index"
 * (types int, long, boolean, string; string when left out; or a class, whose value is its JSON or
 * "@path" for the replacement's reply to that path), and -Dstart.action=... the action the intent
 * carries (a screen that answers an implicit action). -Dstart.png=path names the picture
 * (default target/start/&lt;Screen&gt;.png). -Dstart.login=13800000002:123456 first logs that user in
 * on the login screen (the designer's own pages read the logged-in designer).
 */
@RunWith(StartApp.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    /** Picks native graphics where the pinned runtime has the library (not on Linux for Arm). */
    public static class Runner extends RobolectricTestRunner {
        static {
            if (nativeGraphics() && System.getProperty("robolectric.graphicsMode") == null) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    static boolean nativeGraphics() {
        String os = System.getProperty("os.name", "").toLowerCase();
        String arch = System.getProperty("os.arch", "").toLowerCase();
        boolean x64 = arch.equals("amd64") || arch.equals("x86_64");
        return os.contains("mac") || ((os.contains("linux") || os.contains("windows")) && x64);
    }

    private ActivityController<? extends Activity> controller;

    @Test
    public void start() throws Exception {
        System.out.println("[start] backend replacement at " + server.url());
        login();
        Intent intent = firstIntent();
        open(intent);
        boolean skipped = false;
        String lastTexts = "";
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (open(next)) {
                    lastTexts = "";
                    quietSince = System.currentTimeMillis();
                }
                continue;
            }
            Activity current = controller.get();
            if (current instanceof UserPreferAcitvity && !skipped) {
                System.out.println("[start] first start: the interest screen; the user taps 跳过");
                current.findViewById(R.id.btn_skip).performClick();
                skipped = true;
                continue;
            }
            View popupClose = current.findViewById(R.id.close);
            if (current instanceof HomeActivity && popupClose != null && popupClose.isShown()) {
                System.out.println("[start] the home screen's popup ad is up; the user taps 关闭");
                popupClose.performClick();
                continue;
            }
            String texts = String.join("\n", visibleTexts(current));
            if (!texts.equals(lastTexts)) {
                lastTexts = texts;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500 && !current.isFinishing()) {
                break;
            }
        }
        Activity landed = controller.get();
        System.out.println("[start] the user is on " + landed.getClass().getName());
        System.out.println("[start] visible texts:");
        for (String text : visibleTexts(landed)) {
            System.out.println("    " + text);
        }
        picture(landed);
    }

    /** Logs in the user of -Dstart.login (mobile:password) on the login screen, as the user would. */
    private void login() throws Exception {
        String[] login = System.getProperty("start.login", "").trim().split(":", 2);
        if (login.length < 2) {
            return;
        }
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getStartIntent(app)).setup().get();
        ((EditText) screen.findViewById(R.id.input_mobile).findViewById(android.R.id.input)).setText(login[0]);
        ((EditText) screen.findViewById(R.id.input_password).findViewById(android.R.id.input)).setText(login[1]);
        screen.findViewById(R.id.btn_login).performClick();
        idleUntil(screen::isFinishing);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the login screen's own follow-ups are not the screen asked for
        }
        System.out.println("[start] logged in as " + login[0] + " (" + app.getUserInfo().nickname + ")");
    }

    /** The launcher activity of the manifest, or the one -Dstart.activity names with its extras. */
    private Intent firstIntent() throws Exception {
        String name = System.getProperty("start.activity", "").trim();
        if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
            }
            launcher.setClassName(app, found.get(0).activityInfo.name);
            return launcher;
        }
        Intent intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name)
                .setAction(System.getProperty("start.action"));
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            String type = "string";
            int colon = key.indexOf(':');
            if (colon > 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            switch (type) {
                case "int":
                    intent.putExtra(key, Integer.parseInt(value));
                    break;
                case "long":
                    intent.putExtra(key, Long.parseLong(value));
                    break;
                case "boolean":
                    intent.putExtra(key, Boolean.parseBoolean(value));
                    break;
                case "string":
                    intent.putExtra(key, value);
                    break;
                default:
                    // a class: the value is its JSON, or @path for the replacement's reply to that path
                    String json = value.startsWith("@")
                            ? new Scanner(new URL(server.url() + value.substring(1)).openStream(), "UTF-8").useDelimiter("\\A").next()
                            : value;
                    Object object = JSON.parseObject(json, Class.forName(type));
                    if (object instanceof Parcelable) {
                        intent.putExtra(key, (Parcelable) object);
                    } else {
                        intent.putExtra(key, (Serializable) object);
                    }
                    break;
            }
        }
        return intent;
    }

    /** Opens the screen an intent names; the screen before it pauses, and goes if it finished. */
    private boolean open(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("[start] no screen in the app takes " + intent);
                return false;
            }
            component = new ComponentName(app, info.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        if (controller != null) {
            Activity previous = controller.get();
            controller.pause().stop();
            if (previous.isFinishing()) {
                controller.destroy();
            }
        }
        System.out.println("[start] -> " + type.getName());
        controller = Robolectric.buildActivity(type, intent.setComponent(component)).setup();
        return true;
    }

    /** The texts shown on the screen (and on a dialog over it), in the order of the view tree. */
    static List<String> visibleTexts(Activity activity) {
        Set<String> texts = new LinkedHashSet<>();
        collect(activity.getWindow().getDecorView(), texts, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            collect(dialog.getWindow().getDecorView(), texts, false);
        }
        return new ArrayList<>(texts);
    }

    private static void collect(View view, Set<String> texts, boolean onScreen) {
        // pages of a pager that lie beside the screen are laid out but not seen
        if (!view.isShown() || (onScreen && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, onScreen);
            }
        }
    }

    private static void picture(Activity activity) throws Exception {
        if (!nativeGraphics()) {
            System.out.println("[start] no picture: Robolectric's native graphics has no library for "
                    + System.getProperty("os.name") + "/" + System.getProperty("os.arch"));
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("start.png",
                "target/start/" + activity.getClass().getSimpleName() + ".png"));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] picture: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x"
                + bitmap.getHeight() + ")");
    }
}

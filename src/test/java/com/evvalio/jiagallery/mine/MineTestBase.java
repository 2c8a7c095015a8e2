package com.evvalio.jiagallery.mine;

import android.app.Activity;
import android.content.Intent;

import com.evvalio.jiagallery.account.AccountTestBase;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the user centre's tests do as a user: follow the screen a click opened and hand its result back. */
public abstract class MineTestBase extends AccountTestBase {

    /** The screen that the last click started, opened with the intent the app built. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    protected static void back(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}

// Stand-in for the push module's JiaGetuiPushReceiver (module not in this tree): turns a push broadcast into onMessageArrival.
package com.selsavex.getui.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.nio.charset.Charset;

public abstract class JiaGetuiPushReceiver extends BroadcastReceiver {
    /** Action of a message broadcast; the app's receiver is declared in the manifest for it. */
    public static final String ACTION_MESSAGE = "com.selsavex.getui.push.action.MESSAGE";
    /** The message text, as a String or as UTF-8 bytes. */
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_MESSAGE.equals(intent.getAction())) {
            return;
        }
        Object payload = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_PAYLOAD);
        String message;
        if (payload instanceof byte[]) {
            message = new String((byte[]) payload, Charset.forName("UTF-8"));
        } else if (payload != null) {
            message = payload.toString();
        } else {
            return;
        }
        onMessageArrival(context, message, intent.getStringExtra(EXTRA_TASK_ID),
                intent.getStringExtra(EXTRA_MESSAGE_ID));
    }

    public abstract void onMessageArrival(Context context, String message, String taskId, String msgId);
}

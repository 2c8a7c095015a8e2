/*
 * Receives push messages and hands only the message payload to ProcessPushUtils, which opens the
 * matching screen.
 */
package com.evvalio.jiagallery.jiapush;

import android.content.Context;

import com.selsavex.getui.push.core.JiaGetuiPushReceiver;

public class JiaGeTuiPushBrocastReceiver extends JiaGetuiPushReceiver {

    @Override
    public void onMessageArrival(Context context, String message, String taskId, String msgId) {
        ProcessPushUtils.processPushMsg(context, null, null, message);
    }

}

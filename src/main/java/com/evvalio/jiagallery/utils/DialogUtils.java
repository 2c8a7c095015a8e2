/*
 * Builds and shows modal alert dialogs through JiaDialogBuilder, in one-button, two-button and
 * several fixed-content forms. Most overloads only fill in defaults, such as the R.string.sure and
 * R.string.cancel labels, an empty title or a cancelable flag, and then delegate to a core method.
 * There is one string-based core and one resource-id-based core for each button count. Each method
 * that builds a dialog first dismisses the one held in the static mDialog if it is still showing,
 * then stores the new one there, so successive calls replace dialogs rather than stack them.
 * Exceptions raised while building or showing are caught and printed, so a failure leaves no
 * dialog instead of crashing the caller.
 */
package com.evvalio.jiagallery.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.dialog.JiaDialogBuilder;

public class DialogUtils {

    /**
     * Most recent dialog shown by any method here. It is shared by every caller because it is
     * static, is null until the first show, and still refers to a dialog after that dialog has
     * been dismissed.
     */
    private static AlertDialog mDialog;

    /**
     * May return null before any dialog has been shown, or a dialog that is no longer on screen,
     * so callers should check isShowing before acting on it.
     */
    public static AlertDialog getDialog() {
        return mDialog;
    }

    /**
     * String-based core for one button, which the String one-button overloads delegate to. A null
     * context makes the call do nothing. A null positiveListener is replaced by one that only
     * dismisses, so the button always closes the dialog.
     */
    public static void OneButtonShowMessageDialog(Context context, String title,
                                                  String msg,
                                                  String positiveStr,
                                                  DialogInterface.OnClickListener positiveListener,
                                                  boolean cancleable) {
        try {
            if (context != null) {
                // Dismiss whatever this class showed last, so the new dialog replaces it instead
                // of appearing on top of it.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                JiaDialogBuilder builder = new JiaDialogBuilder(context);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(cancleable);

                if (positiveListener == null) {
                    positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }


                    };
                }
                builder.setPositiveButton(positiveStr, positiveListener);
                // show() creates and displays the dialog in one step, and keeping its result in
                // mDialog lets the next call dismiss it.
                mDialog = builder.show();

            }
        } catch (Exception ex) {
            // Any failure, such as a missing resource, is only logged; the caller gets no return
            // value or exception to tell it that nothing was shown.
            ex.printStackTrace();
        }
    }

    /**
     * Resource-id counterpart of the core above, which the int one-button overloads delegate to.
     */
    public static void OneButtonShowMessageDialog(Context context,
                                                  @StringRes int titleId,
                                                  @StringRes int MsgId,
                                                  int positiveStrId,
                                                  DialogInterface.OnClickListener positiveListener,
                                                  boolean cancleable) {
        try {
            if (context != null) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                JiaDialogBuilder builder = new JiaDialogBuilder(context);
                // 0 is never a valid resource id, so it stands for no title and an empty title is
                // set instead. For example, OneButtonShowMessageDialog(ctx, msgId) passes 0 and
                // gets an untitled dialog.
                if (titleId != 0) {
                    builder.setTitle(titleId);
                } else {
                    builder.setTitle("");
                }
                builder.setMessage(MsgId);
                builder.setCancelable(cancleable);
                if (positiveListener == null) {
                    positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }


                    };
                }
                builder.setPositiveButton(positiveStrId, positiveListener);
                mDialog = builder.show();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Untitled, not cancelable, labelled with R.string.sure, and the button only dismisses.
     * context must be non-null, because getString runs here before the core's null check.
     */
    public static void OneButtonShowMessageDialog(Context context, String msg) {

        DialogUtils.OneButtonShowMessageDialog(context, "", msg, context.getString(R.string.sure), null, false);
    }

    public static void OneButtonShowMessageDialog(Context context,@StringRes int msgId) {

        DialogUtils.OneButtonShowMessageDialog(context, 0, msgId, R.string.sure, null, false);
    }

    /**
     * Same defaults as the untitled form, but with a title and cancelable set to true, so the user
     * can cancel it without pressing the button.
     */
    public static void OneButtonShowMessageDialog(Context context, String title,
                                                  String msg) {

        DialogUtils.OneButtonShowMessageDialog(context, title, msg, context.getString(R.string.sure), null, true);
    }

    public static void OneButtonShowMessageDialog(Context context,@StringRes int titleId,
                                                  @StringRes int msgId) {

        DialogUtils.OneButtonShowMessageDialog(context, titleId, msgId,R.string.sure, null, true);
    }

    /**
     * Not cancelable, so the button is the only way to close it, and the caller's listener, when
     * given, runs on that press.
     */
    public static void OneButtonShowMessageDialog(Context context,@StringRes int titleId,
                                                  @StringRes int msgId,
                                                  DialogInterface.OnClickListener positiveListener) {

        DialogUtils.OneButtonShowMessageDialog(context, titleId, msgId, R.string.sure, positiveListener, false);
    }

    public static void OneButtonShowMessageDialog(Context context, String title,
                                                  String msg,
                                                  String positivelbl,
                                                  DialogInterface.OnClickListener positiveListener) {

        DialogUtils.OneButtonShowMessageDialog(context, title, msg, positivelbl, positiveListener, false);
    }

    public static void OneButtonShowMessageDialog(Context context,@StringRes int titleId,
                                                  @StringRes int msgId,
                                                  @StringRes int positivelblId,
                                                  DialogInterface.OnClickListener positiveListener) {

        DialogUtils.OneButtonShowMessageDialog(context, titleId, msgId, positivelblId, positiveListener, false);
    }

    /**
     * String-based core for two buttons. The positive listener is passed to the builder exactly as
     * given. A null negativeListener is swapped for one that only dismisses, and that listener is
     * then set on the negative button.
     */
    public static void TwoButtonShowMessageDialog(Context context,
                                                  String title,
                                                  String msg, String positiveStr, String negativeStr,
                                                  DialogInterface.OnClickListener positiveListener,
                                                  DialogInterface.OnClickListener negativeListener,
                                                  boolean cancelable) {
        try {
            if (context != null) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                JiaDialogBuilder builder = new JiaDialogBuilder(context);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(cancelable);
                builder.setPositiveButton(positiveStr, positiveListener);
                if (negativeListener == null) {
                    negativeListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                } else {
                    builder.setNegativeButton(negativeStr, negativeListener);
                }
                builder.setNegativeButton(negativeStr, negativeListener);
                mDialog = builder.show();
                // Buttons exist only once the dialog has been created, and AlertDialog.getButton
                // returns null before that, so the colours can only be applied after show().
                mDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
                mDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resource-id core for two buttons. Here both null listeners are replaced by listeners that
     * only dismiss, and a titleId of 0 gives an empty title.
     */
    public static void TwoButtonShowMessageDialog(Context context,
                                                  @StringRes int titleId,
                                                  @StringRes int msgId,
                                                  @StringRes int positiveStrId,
                                                  @StringRes int negativeStrId,
                                                  DialogInterface.OnClickListener positiveListener,
                                                  DialogInterface.OnClickListener negativeListener,
                                                  boolean isCancleable) {
        try {
            if (context != null) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                JiaDialogBuilder builder = new JiaDialogBuilder(context);
                if (titleId != 0) {
                    builder.setTitle(context.getString(titleId));
                } else {
                    builder.setTitle("");
                }
                builder.setMessage(msgId);
                if (positiveListener == null) {
                    positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                }
                builder.setPositiveButton(positiveStrId, positiveListener);
                if (negativeListener == null) {
                    negativeListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                }
                builder.setNegativeButton(negativeStrId, negativeListener);
                builder.setCancelable(isCancleable);
                mDialog = builder.show();
                mDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
                mDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the int core, titleId is resolved here with getString outside any try, so it must be
     * a real string id; passing 0 throws Resources.NotFoundException to the caller. Cancel only
     * dismisses, and the dialog is cancelable.
     */
    public static void TwoButtonShowMessageDialog(Context context,@StringRes int titleId,
                                                  @StringRes int msgId,
                                                  DialogInterface.OnClickListener dialogListener) {
        DialogUtils.TwoButtonShowMessageDialog(context, context.getString(titleId), context.getString(msgId), context.getString(R.string.sure),
                context.getString(R.string.cancel), dialogListener, null, true);
    }

    /**
     * Untitled. dialogListener handles only the sure button, while Cancel gets the core's
     * dismiss-only listener.
     */
    public static void TwoButtonShowMessageDialog(Context context, String msg,
                                                  DialogInterface.OnClickListener dialogListener,
                                                  boolean cancleable) {
        DialogUtils.TwoButtonShowMessageDialog(context, "", msg, context.getString(R.string.sure),
                context.getString(R.string.cancel), dialogListener, null, cancleable);
    }

    /**
     * Passes titleId 0 so that the int core sets an empty title rather than resolving a resource.
     */
    public static void TwoButtonShowMessageDialog(Context context, int msgId,
                                                  DialogInterface.OnClickListener dialogListener,
                                                  boolean cancleable) {
        DialogUtils.TwoButtonShowMessageDialog(context, 0,msgId, R.string.sure,
                R.string.cancel, dialogListener, null, cancleable);
    }

    /**
     * Fixed success notice with one sure button that runs the caller's listener and a dialog that
     * cannot be cancelled. Here the null check sits outside the try, so a null context returns
     * before anything is dismissed.
     */
    public static void ReservationSuccessDialog(Context context, DialogInterface.OnClickListener dialogListener) {
        if (context != null) {
            try {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                JiaDialogBuilder builder = new JiaDialogBuilder(context);
                builder.setTitle(R.string.submit_success);
                // The alignment is set on the builder's message view before the text is assigned.
                builder.getMessage().setGravity(Gravity.LEFT);
                builder.setMessage(R.string.friendly_reminder);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.sure, dialogListener);
                mDialog = builder.show();
                // The positive text is green here, unlike the black used by the generic two-button
                // dialogs.
                mDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.medium_green));
                mDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Two-button prompt with a start-aligned title. Cancel only dismisses, and the caller's
     * listener runs only for sure. It cannot be cancelled, so the user must press one of the two
     * buttons.
     */
    public static void RecommendDialog(Context context, DialogInterface.OnClickListener positiveListener) {
        if (context != null) {
            try {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                JiaDialogBuilder builder = new JiaDialogBuilder(context);
                builder.getTitle().setGravity(Gravity.START);
                builder.setTitle(R.string.no_support_service);
                builder.getMessage().setGravity(Gravity.LEFT);
                builder.setMessage(R.string.recommend_message);
                builder.setPositiveButton(R.string.sure, positiveListener);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                mDialog = builder.show();
                mDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.medium_green));
                mDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same layout as RecommendDialog, but with no title and the R.string.dialog_button_ok label on
     * the positive button.
     */
    public static void RecommendNewDesignerDialog(Context context, DialogInterface.OnClickListener positiveListener) {
        if (context != null) {
            try {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                JiaDialogBuilder builder = new JiaDialogBuilder(context);
                builder.getMessage().setGravity(Gravity.LEFT);
                builder.setMessage(R.string.recommend_new_designer);
                builder.setPositiveButton(R.string.dialog_button_ok, positiveListener);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                mDialog = builder.show();
                mDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.medium_green));
                mDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Passing an empty msg makes the other overload fall back to the R.string.exist_not_save text.
     */
    public static void ReservationBackDialog(Context context, DialogInterface.OnClickListener positiveListener) {
        DialogUtils.ReservationBackDialog(context, "", positiveListener);
    }

    public static void ReservationBackDialog(Context context, String msg, DialogInterface.OnClickListener positiveListener) {
        try {
            if (context != null) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                JiaDialogBuilder builder = new JiaDialogBuilder(context);
                builder.setTitle(R.string.exist_alert_message);
                builder.getMessage().setGravity(Gravity.LEFT);
                // TextUtils.isEmpty is true for both null and an empty string, so either one
                // selects the default message. For example, the empty msg from the overload above
                // shows exist_not_save, while any non-empty msg is shown as given.
                if (!TextUtils.isEmpty(msg)) {
                    builder.setMessage(msg);
                } else {
                    builder.setMessage(R.string.exist_not_save);
                }
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.sure, positiveListener);
                // Cancel only closes the dialog, so only the sure button reaches positiveListener.
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mDialog = builder.show();
                mDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.medium_green));
                mDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

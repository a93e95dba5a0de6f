/*
 * Creates a platform AlertDialog from an AlertController.AlertParams that callers fill in on the
 * Builder. It copies the title, the message and the positive and negative buttons, and create()
 * returns the dialog without showing it.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/**
 * An alert dialog built from the title, message and the two buttons set on Builder.params.
 */
public class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final Context context;
        public AlertController.AlertParams params = new AlertController.AlertParams();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each create() builds a new dialog from the params as they are at that moment. The caller
         * must still call show().
         */
        public AppDialog create() {
            AppDialog dialog = new AppDialog(context);
            dialog.setTitle(params.mTitle);
            dialog.setMessage(params.mMessage);
            // Both buttons are set on every call, whatever the params hold.
            dialog.setButton(BUTTON_POSITIVE, params.mPositiveButtonText, params.mPositiveButtonListener);
            dialog.setButton(BUTTON_NEGATIVE, params.mNegativeButtonText, params.mNegativeButtonListener);
            return dialog;
        }
    }
}

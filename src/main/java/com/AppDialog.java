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
        public AlertController.b params = new AlertController.b();

        public Builder(Context context) {
            this.context = context;
        }

        public AppDialog create() {
            AppDialog dialog = new AppDialog(context);
            dialog.setTitle(params.a_10);
            dialog.setMessage(params.b_2);
            dialog.setButton(BUTTON_POSITIVE, params.c_2, params.a_4);
            dialog.setButton(BUTTON_NEGATIVE, params.d, params.b);
            return dialog;
        }
    }
}

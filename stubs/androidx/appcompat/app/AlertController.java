// Stand-in: the alert parameters that AppDialog.Builder holds, with the fields SelectPhoto sets
// (title, message, and the text and listener of the positive and negative buttons).
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    public static class AlertParams {
        public CharSequence mTitle, mMessage, mPositiveButtonText, mNegativeButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener, mNegativeButtonListener;
    }
}

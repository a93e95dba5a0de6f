// Stand-in: the alert parameters that AppDialog.Builder holds, under the field names SelectPhoto
// sets (title a_10, message b_2, positive c_2 and a_4, negative d and b).
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    public static class b {
        public CharSequence a_10, b_2, c_2, d;
        public DialogInterface.OnClickListener a_4, b;
    }
}

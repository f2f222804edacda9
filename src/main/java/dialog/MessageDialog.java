/*
 * Plain dialog that only exposes title, message and action text views for callers to fill in.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public final class MessageDialog extends Dialog {
    public TextView actionText;
    public TextView messageText;
    public TextView titleText;

    public MessageDialog(Context context) {
        super(context);
    }
}

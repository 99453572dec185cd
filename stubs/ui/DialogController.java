// Stand-in for androidx AlertController: holds the dialog's icon, message, view and buttons, and runs button clicks.
package ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DialogController implements Handler.Callback {
    public final DialogInterface dialogInterface;
    // Main-looper handler: what -1/-2/-3 runs the button's listener, what 1 dismisses (msg.obj).
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    public int iconId;
    public CharSequence message;
    // created by AlertDialogWrapper.onCreate only when there is a message
    public TextView messageView;
    public View view;

    public CharSequence positiveText, negativeText, neutralText;
    public Button positiveButton, negativeButton, neutralButton;
    public Message positiveMessage, negativeMessage, neutralMessage;

    public DialogController(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    public void setIcon(int resId) {
        iconId = resId;
    }

    // which: -1 positive, -2 negative, -3 neutral. A null listener leaves a button that only dismisses.
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        Message msg = listener != null ? handler.obtainMessage(which, listener) : null;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            positiveText = text;
            positiveMessage = msg;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            negativeText = text;
            negativeMessage = msg;
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            neutralText = text;
            neutralMessage = msg;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            ((DialogInterface) msg.obj).dismiss();
        } else {
            ((DialogInterface.OnClickListener) msg.obj).onClick(dialogInterface, msg.what);
        }
        return true;
    }
}

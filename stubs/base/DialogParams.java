// Stand-in for androidx AlertController.AlertParams: what the builder puts into the dialog it creates.
package base;

import android.content.DialogInterface;
import android.view.View;

public class DialogParams {
    public View view;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
}

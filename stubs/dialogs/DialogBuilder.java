// Stand-in for androidx AlertDialog.Builder: collects params, then creates an AlertDialogWrapper from them.
package dialogs;

import android.content.Context;

import base.DialogParams;

import ui.AlertDialogWrapper;
import ui.DialogController;

public class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogWrapper create() {
        AlertDialogWrapper dialog = new AlertDialogWrapper(context);
        DialogController controller = dialog.controller;
        // Only the view and negative button are applied; other AlertParams settings are not
        // carried over.
        controller.view = params.view;
        if (params.negativeButtonText != null) {
            controller.setButton(-2, params.negativeButtonText, params.negativeButtonListener);
        }
        return dialog;
    }
}

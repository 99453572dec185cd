// Stand-in for androidx AlertDialog: a Dialog whose content (icon, message, custom view, buttons) comes from its controller.
package ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.splash.MainClickListener;

/**
 * Builds the dialog in onCreate as one vertical LinearLayout holding the controller's icon,
 * message, custom view and a row of buttons, each clicking through MainClickListener case 4;
 * unlike androidx AlertDialog, which inflates a layout resource, no title is shown.
 */
public class AlertDialogWrapper extends Dialog {
    public final DialogController controller;

    public AlertDialogWrapper(Context context) {
        super(context);
        controller = new DialogController(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        if (controller.iconId != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(controller.iconId);
            content.addView(icon);
        }
        if (controller.message != null) {
            controller.messageView = new TextView(context);
            controller.messageView.setText(controller.message);
            content.addView(controller.messageView);
        }
        if (controller.view != null) {
            content.addView(controller.view);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        controller.negativeButton = addButton(buttons, controller.negativeText);
        controller.neutralButton = addButton(buttons, controller.neutralText);
        controller.positiveButton = addButton(buttons, controller.positiveText);
        content.addView(buttons);
        setContentView(content);
    }

    // A button only for a text that was set; null otherwise.
    private Button addButton(LinearLayout row, CharSequence text) {
        if (text == null) {
            return null;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new MainClickListener(4, controller));
        row.addView(button);
        return button;
    }
}

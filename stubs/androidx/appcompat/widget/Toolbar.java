// Stand-in for androidx Toolbar: a platform Toolbar with the expanded-menu presenter field mExpandedMenuPresenter.
package androidx.appcompat.widget;

import android.content.Context;

import toolbar.ExpandedMenuHolder;

public class Toolbar extends android.widget.Toolbar {
    // presenter of the action view currently expanded in the toolbar; null when none
    public ExpandedMenuHolder mExpandedMenuPresenter;

    public Toolbar(Context context) {
        super(context);
    }
}

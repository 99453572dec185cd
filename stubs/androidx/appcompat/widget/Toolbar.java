// Stand-in for androidx Toolbar: a platform Toolbar with the minified expanded-menu presenter field W.
package androidx.appcompat.widget;

import android.content.Context;

import toolbar.ExpandedMenuHolder;

public class Toolbar extends android.widget.Toolbar {
    // presenter of the action view currently expanded in the toolbar; null when none
    public ExpandedMenuHolder W;

    public Toolbar(Context context) {
        super(context);
    }
}

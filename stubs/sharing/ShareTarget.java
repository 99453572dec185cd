// Stand-in for the play-services ads information dialog: the context its share button starts from.
package sharing;

import android.content.Context;

public class ShareTarget {
    public Context context;
}

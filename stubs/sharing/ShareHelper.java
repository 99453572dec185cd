// Stand-in for the play-services ads start-activity helper: starts a (chooser) intent from any context.
package sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ShareHelper {
    public static void startChooser(Context context, Intent intent) {
        // Outside an activity a new task is needed to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

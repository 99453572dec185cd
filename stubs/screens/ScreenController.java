// Stand-in for a library screen controller (origin unknown): a state and the activity it closes.
package screens;

import android.app.Activity;

public class ScreenController {
    public int state;
    public Activity activity;
}

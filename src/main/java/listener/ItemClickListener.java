package listener;

import android.view.View;

/**
 * The menu's click listener on its tiles.
 */
public interface ItemClickListener extends View.OnClickListener {
}

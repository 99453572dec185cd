// Stand-in for androidx RecyclerView.Adapter: counts, types, creates and binds rows; tells its lists to rebuild.
package k0;

import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class H_2 {
    public final Observable observable = new Observable();

    // item count
    public abstract int a();

    // view type of a row
    public int c(int position) {
        return 0;
    }

    // binds a row
    public abstract void d(h0_2 holder, int position);

    // creates a row; null skips it
    public abstract h0_2 e(ViewGroup parent, int viewType);

    // The lists showing this adapter register a rebuild here.
    public static final class Observable extends android.database.Observable<Runnable> {
        // An item changed at position: every list rebinds all its rows.
        public void notifyRemoved(int position) {
            ArrayList<Runnable> observers;
            synchronized (mObservers) {
                observers = new ArrayList<>(mObservers);
            }
            for (Runnable observer : observers) {
                observer.run();
            }
        }
    }
}

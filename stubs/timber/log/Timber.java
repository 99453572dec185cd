// Stand-in for Timber (logging facade) under its minified members: every call goes to each planted tree.
package timber.log;

import java.util.ArrayList;

public final class Timber {
    // the empty forest
    public static final Tree[] a = new Tree[0];
    // the planted trees; the lock for changes to them
    public static final ArrayList b = new ArrayList();
    // the planted trees as the array every call walks
    public static volatile Tree[] c = a;
    // the tree that hands each call to all planted trees
    public static final Tree d = new Tree() {
        @Override
        protected void log(int priority, String tag, String message) {
            for (Tree tree : c) {
                tree.log(priority, tag, message);
            }
        }
    };
    static final ThreadLocal<String> explicitTag = new ThreadLocal<>();

    // The tag applies to the next call only.
    public static Tree tag(String tag) {
        explicitTag.set(tag);
        return d;
    }

    public static void a(String message, Object... args) {
        d.a(message, args);
    }

    public static void b(String message, Object... args) {
        d.b(message, args);
    }

    public abstract static class Tree {
        // debug
        public void a(String message, Object... args) {
            prepareLog(android.util.Log.DEBUG, message, args);
        }

        // error
        public void b(String message, Object... args) {
            prepareLog(android.util.Log.ERROR, message, args);
        }

        private void prepareLog(int priority, String message, Object[] args) {
            String tag = explicitTag.get();
            explicitTag.remove();
            log(priority, tag, args.length > 0 ? String.format(message, args) : message);
        }

        protected abstract void log(int priority, String tag, String message);
    }
}

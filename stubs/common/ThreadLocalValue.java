// Stand-in for a merged library ThreadLocal: kind 1 gives each thread its own java.util.Random.
package common;

import java.util.Random;

public class ThreadLocalValue extends ThreadLocal {
    public final int kind;

    public ThreadLocalValue(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return kind == 1 ? new Random() : null;
    }
}

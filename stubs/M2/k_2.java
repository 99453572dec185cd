// Stand-in for kotlin.Unit: the single "no value" result.
package M2;

public final class k_2 {
    public static final k_2 a = new k_2();

    private k_2() {
    }
}

// Stand-in for a one-argument Kotlin function type.
package Z2;

public interface l_2 {
    Object i(Object it);
}

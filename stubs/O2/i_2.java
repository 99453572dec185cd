// Stand-in for Kotlin's set builder: a mutable, insertion-ordered set.
package O2;

import java.util.LinkedHashSet;

public class i_2 extends LinkedHashSet<Object> {
}

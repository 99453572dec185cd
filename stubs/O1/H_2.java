// Stand-in for Room's schema validation result.
package O1;

public class H_2 {
    public final boolean isValid;
    public final String expectedFoundMsg;

    public H_2(boolean isValid, String expectedFoundMsg) {
        this.isValid = isValid;
        this.expectedFoundMsg = expectedFoundMsg;
    }
}

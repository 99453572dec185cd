// Stand-in for a library click action (origin unknown): the work a button runs when clicked.
package controls;

public interface ClickAction {
    void perform();
}

// Stand-in for the library's list-dialog holder: keeps the dialog's listener and the dialog itself.
package ui;

public class DialogHolder {
    public Object listener;
    public Object dialogRef;

    // The arguments are the merged-class selector of the original; nothing reads them.
    public DialogHolder(int id, boolean flag) {
    }
}

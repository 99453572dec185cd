package dialog;

/**
 * A screen that owns the document list dialog and takes the chosen entry.
 */
public interface ListDialogListener {
}

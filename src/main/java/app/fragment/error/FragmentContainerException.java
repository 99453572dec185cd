package app.fragment.error;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Also exposes the container the fragment was being added to.
 */
public final class FragmentContainerException extends FragmentException {
    public final ViewGroup container;

    // kind 1: the container is not a FragmentContainerView; any other kind: added through a <fragment> tag
    public FragmentContainerException(Fragment fragment, ViewGroup container, int kind) {
        // Only kind 1 gives the FragmentContainerView message; 0, 2 or any other value gives the
        // <fragment> tag message.
        super(fragment, kind != 1 ? "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container : "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView");
        this.container = container;
    }
}

/*
 * An unchecked exception that carries the fragment it concerns together with its message.
 */
package app.fragment;

import androidx.annotation.NonNull;

import androidx.fragment.app.Fragment;

public final class FragmentException extends RuntimeException {

    public final Fragment fragment;

    public FragmentException(@NonNull Fragment fragment, String msg) {
        super(msg);
        this.fragment = fragment;
    }
}

package app.fragment;

import androidx.annotation.NonNull;

import w1.q_2;

public final class FragmentException extends RuntimeException {

    /**
     * Carries the fragment the failure concerns; the constructor expects it non-null.
     */
    public final q_2 fragment;

    public FragmentException(@NonNull q_2 fragment, String msg) {
        super(msg);
        this.fragment = fragment;
    }
}

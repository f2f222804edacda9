/*
 * Runnable that, when run, writes a progress count into the dialog's action text. The count is the
 * stored done value over the size the stored URI list has at that moment.
 */
package tasks;

import java.util.ArrayList;

import dialog.MessageDialog;

/**
 * Kind 3: shows "done/total" in the vault import dialog, which starts from "0/total".
 */
public final class ImportProgressTask implements Runnable {
    public final int done;
    public final int kind;
    public final MessageDialog dialog;
    public final ArrayList uris;

    public ImportProgressTask(int done, int kind, MessageDialog dialog, ArrayList uris) {
        this.done = done;
        this.kind = kind;
        this.dialog = dialog;
        this.uris = uris;
    }

    @Override
    public final void run() {
        dialog.actionText.setText(done + "/" + uris.size());
    }
}

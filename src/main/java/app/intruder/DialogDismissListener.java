package app.intruder;

import android.content.DialogInterface;

/**
 * Listener that cancels a dialog, except for action 0.
 */

public final class DialogDismissListener implements DialogInterface.OnClickListener {
	public final int action;

	public DialogDismissListener(int action) {
		this.action = action;
	}

	private void dismissSilently(DialogInterface dialog, int which) {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel also fires the dialog's cancel listener, which a plain dismiss would not.
		switch (action) {
			case 0 -> {
			}
			case 1 -> dialog.cancel();
			case 2 -> dialog.cancel();
			default -> dialog.cancel();
		}
	}
}

/*
 * Callback run when the user presses the confirm button of the confirm dialog.
 */
package com.nortator.note.utils.alertdialog;

public interface AlertConfirmListener {
	public void confirmFunc();
}

/*
 * Dialog click listener that dismisses the dialog for any button, and keeps the WebPageActivity
 * passed to its constructor.
 */
package com.valvirex.android.activity.business;

import android.content.DialogInterface;

class WebPageDialogListener implements DialogInterface.OnClickListener {
	final WebPageActivity outer;

	WebPageDialogListener(WebPageActivity webPageActivity) {
		outer = webPageActivity;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}

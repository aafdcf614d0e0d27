/*
 * Shows a plain list of strings in a framework AlertDialog and passes each tap to the caller's
 * click listener with the tapped index. show stores the items and the listener in fields before
 * showing, and onCreateDialog reads them when the dialog is built.
 */
package com.valvirex.android.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ListPickerDialog extends DialogFragment {

	String tag = "listPicker";

	String[] list;
	DialogInterface.OnClickListener listener;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setItems(list, listener);
		
		return alertDialogBuilder.create();
	}

	
	public void show(String[] strs, FragmentManager manager, DialogInterface.OnClickListener listener) {
		list = strs;
		this.listener = listener;
		
		show(manager, tag);
	}

}

/*
 * Shows an AlertDialog list as soon as it is constructed and keeps no state. Each item string is
 * split into the label shown and the int passed to the listener.
 */
package com.valvirex.android.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A list of choices that pops up at once; each item is "label::value", and the value of the chosen
 * item goes to the listener.
 */
public class PopupUpSelect {

    private static final String SEPARATOR = "::";

    public interface OnItemClickListener {
        void select(int value);
    }

    public static String createItem(String label, int value) {
        return label + SEPARATOR + value;
    }

    public PopupUpSelect(Activity activity, String[] items, OnItemClickListener listener) {
        this(activity, items, listener, null);
    }

    public PopupUpSelect(Activity activity, String[] items, OnItemClickListener listener, String title) {
        final String[] labels = new String[items.length];
        final int[] values = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            int at = items[i].lastIndexOf(SEPARATOR);
            labels[i] = at < 0 ? items[i] : items[i].substring(0, at);
            // Splitting at the last "::" lets a label contain "::" itself: "Mute::3" shows "Mute"
            // and gives 3. An item with no separator gives its own index, and text after the
            // separator that is not an int throws NumberFormatException.
            values[i] = at < 0 ? i : Integer.parseInt(items[i].substring(at + SEPARATOR.length()));
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels, (dialog, which) -> listener.select(values[which]))
                .show();
    }
}

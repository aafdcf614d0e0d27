package ui.license;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The licence-consent dialog: the licence text with an accept and a reject button. It cannot be
 * dismissed any other way; the listener decides what each answer does.
 */
public class LicenseDialog extends DialogFragment {

    public interface Listener {
        void onPrimaryButtonClicked(Button button);

        void onSecondButtonClicked(Button button);
    }

    private String title;
    private String content;
    private String primaryText;
    private String secondText;
    private Listener listener;

    /**
     * Shows the dialog under tag, or returns the one already shown under it, so that a screen
     * asking again on each resume keeps a single dialog.
     */
    public static LicenseDialog showLicenseDialog(FragmentManager fragmentManager, String title, String content,
                                                  String primaryText, String secondText, Listener listener,
                                                  String tag) {
        Fragment shown = fragmentManager.findFragmentByTag(tag);
        if (shown instanceof LicenseDialog) {
            ((LicenseDialog) shown).listener = listener;
            return (LicenseDialog) shown;
        }
        LicenseDialog dialog = new LicenseDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.primaryText = primaryText;
        dialog.secondText = secondText;
        dialog.listener = listener;
        dialog.setCancelable(false);
        fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // Recreated by the system without its listener: the screen shows a new one.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(primaryText, null)
                .setNegativeButton(secondText, null)
                .create();
        dialog.setOnShowListener((DialogInterface d) -> {
            Button primary = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button second = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            primary.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onPrimaryButtonClicked(primary);
                }
            });
            second.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSecondButtonClicked(second);
                }
            });
        });
        return dialog;
    }
}

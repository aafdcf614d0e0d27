/*
 * Builds and shows the app's fragment-hosted dialogs from one shared instance. Each show method
 * fills a builder from a common dialog library with text and drawable resources taken from the
 * application context. It then makes the dialog non-cancelable and adds it to the caller's
 * FragmentManager, under a fixed tag or one the caller gives. The three alert variants and the
 * meeting variant return the dialog so the caller can dismiss it later; the password variant
 * returns nothing.
 */
package com.valvirex.android.view.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.MeetingDialog;
import com.jalrovik.common.widget.dialog.PasswordDialog;

public class DialogManager {

    private static final String TAG = "DialogManager";

    /**
     * Holder idiom: InstanceHolder is loaded, and the instance created, only on the first call.
     * JVM class initialization makes that creation happen once, even when several threads call at
     * the same time.
     */
    public static DialogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final DialogManager INSTANCE = new DialogManager();
    }

    /**
     * content is the body text and closeEnable controls the close icon. Because cancelable is set
     * to false, a back press or an outside tap does not dismiss the dialog, so the caller learns
     * of user action through alertListener.
     */
    public DialogFragment showAppUpgradeDownload(FragmentManager fragmentManager, String content, boolean closeEnable, AlertDialogHelper.AlertListener alertListener) {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder();
        builder.setButtonText(MobileApplication.getAppContext().getString(R.string.new_version_sure));
        builder.setCloseVisible(closeEnable);
        builder.setCloseIconRes(R.drawable.ic_dialog_close_white);
        builder.setContent(content);
        builder.setTopImageVisible(true);
        builder.setTitle(MobileApplication.getAppContext().getString(R.string.dialog_alert_upgrade));
        builder.setButtonText(MobileApplication.getAppContext().getString(R.string.dialog_alert_upgrade_download));
        AlertDialogHelper dialog = builder.build();
        dialog.setCancelable(false);
        dialog.setListener(alertListener);
        // The dialog is added without a container, so it needs no view slot in the activity
        // layout. commitAllowingStateLoss lets this run even after the activity has saved its
        // state, but the add is then lost if the activity is recreated.
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        mFragmentTransaction.add(dialog, "AppUpgradeDownload");
        mFragmentTransaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * Uses the same layout as the download dialog but with the install button label. It is tagged
     * AppUpgradeInstall so it can be looked up separately from the download dialog.
     */
    public DialogFragment showAppUpgradeInstall(FragmentManager fragmentManager, String content, boolean closeEnable, AlertDialogHelper.AlertListener alertListener) {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder();
        builder.setButtonText(MobileApplication.getAppContext().getString(R.string.new_version_sure));
        builder.setCloseVisible(true);
        builder.setCloseIconRes(R.drawable.ic_dialog_close_white);
        builder.setContent(content);
        builder.setTopImageVisible(true);
        builder.setTitle(MobileApplication.getAppContext().getString(R.string.dialog_alert_upgrade));
        builder.setButtonText(MobileApplication.getAppContext().getString(R.string.dialog_alert_upgrade_install));
        AlertDialogHelper dialog = builder.build();
        dialog.setCancelable(false);
        dialog.setListener(alertListener);
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        mFragmentTransaction.add(dialog, "AppUpgradeInstall");
        mFragmentTransaction.commitAllowingStateLoss();
        return dialog;
    }


    /**
     * Uses a grey close icon and no top image, unlike the upgrade dialogs. The button label asks
     * to enable voice, and the tap reaches alertListener.
     */
    public DialogFragment showEchoCancellation(FragmentManager fragmentManager, String content, boolean closeEnable, AlertDialogHelper.AlertListener alertListener) {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder();
        builder.setCloseVisible(closeEnable);
        builder.setCloseIconRes(R.drawable.ic_dialog_close_grey);
        builder.setContent(content);
        builder.setTopImageVisible(false);
        builder.setTitle(MobileApplication.getAppContext().getString(R.string.dialog_alert_title));
        builder.setButtonText(MobileApplication.getAppContext().getString(R.string.button_text_enable_voice));
        AlertDialogHelper dialog = builder.build();
        dialog.setCancelable(false);
        dialog.setListener(alertListener);
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        mFragmentTransaction.add(dialog, "EchoCancellation");
        mFragmentTransaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * title comes from the caller, while the body is the fixed meeting tip resource. The action
     * button is hidden. Here the listener goes on the builder, whereas the alert variants set it
     * on the built dialog.
     */
    public DialogFragment showNC20MeetingDialog(FragmentManager fragmentManager, String title, boolean closeEnable, MeetingDialog.MeetingListener meetingListener) {
        MeetingDialog.Builder builder = new MeetingDialog.Builder();
        builder.setCloseVisible(closeEnable);
        builder.setCloseIconRes(R.drawable.ic_dialog_close_white);
        builder.setContent(MobileApplication.getAppContext().getString(R.string.terminal_metting_tip));
        builder.setTopImageVisible(true);
        builder.setTitle(title);
        builder.setButtonVisible(false);
        builder.setListener(meetingListener);
        DialogFragment dialog = builder.build();
        dialog.setCancelable(false);
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        mFragmentTransaction.add(dialog, "NC20MeetingDialog");
        mFragmentTransaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * Unlike the other methods, this one takes the tag from the caller. Any fragment already under
     * that tag is removed in the same transaction that adds the new dialog, which replaces it.
     * describle is the body text.
     */
    public void showPasswordDialog(FragmentManager fragmentManager, String title, boolean closeEnable, String describle, PasswordDialog.PasswordListener passwordCallback, String tag) {
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(tag) != null) {
            mTransaction.remove(fragmentManager.findFragmentByTag(tag));
        }
        PasswordDialog passwordDialog = new PasswordDialog.Builder().setTitle(title).setContent(describle)
                .setCloseVisible(closeEnable).setButtonVisible(true).build();
        passwordDialog.setListener(passwordCallback);
        passwordDialog.setCancelable(false);
        mTransaction.add(passwordDialog, tag);
        mTransaction.commitAllowingStateLoss();
    }
}

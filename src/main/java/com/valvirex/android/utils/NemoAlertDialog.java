/*
 * Shows a one-button dialog, closed only by that button, whose message is rendered from HTML. Each
 * static factory removes any fragment already tagged FLAG, creates a new instance, passes content,
 * button text and optionally a title through a Bundle, and adds it with commitAllowingStateLoss.
 * setArguments copies the Bundle into fields at once. onCreateDialog later reads those fields to
 * inflate either the layout given as rootid or the default dialog_alert layout.
 */
package com.valvirex.android.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;

public class NemoAlertDialog extends DialogFragment {

    /**
     * Tag shared by every factory; each call removes the previous fragment with this tag in the
     * same transaction, so only one is kept.
     */
    public static final String FLAG = "dialog_prompt";
    private String content;
    private TextView contentText;
    /**
     * A string resource id, applied through setText(int).
     */
    private int okButtonText;
    private String title;
    /**
     * Layout resource, where 0 selects the default layout. It lives only in this field, not in the
     * arguments, so an instance made through the no-arg constructor always uses dialog_alert.
     */
    private int rootid;

    public static interface DialogCallback{
        public void onButtonClicked();
    }

    /**
     * Builds through the no-arg constructor, so rootid is 0 and the default layout is used; no
     * title is passed.
     */
    public static DialogFragment newInstance(FragmentManager fm, String content, int okButtonText) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(FLAG);
        if (prev != null) {
            ft.remove(prev);
        }

        DialogFragment fragment = new NemoAlertDialog();

        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("okButtonText", okButtonText);
        fragment.setArguments(args);
        ft.add(fragment,FLAG);
        // Allows the commit even after the host has saved its state, at the cost that the
        // transaction may be lost on restore.
        ft.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater localLayoutInflater = LayoutInflater.from(getActivity());
        View view;
        AlertDialog dialog;
        // A custom layout must contain btn_sure and input_dialog_prompt_content; the title view is
        // optional, hence the null check.
        if(rootid!=0) {
            view = localLayoutInflater.inflate(rootid, null);
            TextView title=view.findViewById(R.id.title);
            if(title!=null){
                title.setText(this.title);
            }
            Button btn_sure=view.findViewById(R.id.btn_sure);
            btn_sure.setText(okButtonText);
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                }
            });


            dialog = new NemoSocketDialogBuilder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                    .setView(view)
                    .create();
            // Set after create(), overriding the cancelable true that the builder applies there,
            // so only the button closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { // 让返回键也失效
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Returning true consumes both the down and up events of the back key; other
                    // keys fall through to normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }else{
            // Default layout: no title is set, even if one was passed.
            view = localLayoutInflater.inflate(R.layout.dialog_alert, null);
            Button btn_sure=view.findViewById(R.id.btn_sure);
            btn_sure.setText(okButtonText);
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                }
            });

            dialog = new NemoDialogBuilder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                    .setView(view)
                    .create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { // 让返回键也失效
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }

        contentText = view.findViewById(R.id.input_dialog_prompt_content);
        contentText.setText(Html.fromHtml(content));
        // API 24 and above use the overload that takes a flag, with compact mode; older versions
        // use the single-argument form.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentText.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            contentText.setText(Html.fromHtml(content));
        }
        // Requested before the dialog is shown, while window features can still take effect.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Fields are filled here rather than in onCreate, so they are ready as soon as a factory calls
     * this; a missing title key leaves title null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        content = args.getString("content");
        okButtonText = args.getInt("okButtonText");
        title=args.getString("title");
    }

    @SuppressLint("ValidFragment")
    public NemoAlertDialog(int rootid) {
        this.rootid=rootid;
    }

    public NemoAlertDialog() {
    }

    /**
     * Like newInstance but with a chosen layout; title stays null, so a title view in that layout
     * shows no text.
     */
    public static DialogFragment showPopDialog(FragmentManager manager, int rootid,String content, int okButtonText){
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(FLAG);
        if (prev != null) {
            ft.remove(prev);
        }

        DialogFragment fragment = new NemoAlertDialog(rootid);
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("okButtonText", okButtonText);
        fragment.setArguments(args);
        ft.add(fragment,FLAG);
        ft.commitAllowingStateLoss();
        return fragment;
    }

    public static DialogFragment showPopDialog(FragmentManager manager, int rootid,String title,String content, int okButtonText){
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(FLAG);
        if (prev != null) {
            ft.remove(prev);
        }

        DialogFragment fragment = new NemoAlertDialog(rootid);
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("okButtonText", okButtonText);
        args.putString("title",title);
        fragment.setArguments(args);
        ft.add(fragment,FLAG);
        ft.commitAllowingStateLoss();
        return fragment;
    }

}

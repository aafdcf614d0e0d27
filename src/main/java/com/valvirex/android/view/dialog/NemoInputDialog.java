/*
 * Shows a text-entry dialog and passes the typed text to a callback when the positive button is
 * pressed. Every static factory ends in the eight-argument newInstanceWithPrompt. That method
 * removes any earlier dialog under the same tag, packs the settings into a Bundle and shows the
 * fragment in a transaction placed on the back stack. The overridden setArguments copies the
 * Bundle into fields, and onCreateDialog reads those fields to build the view. The callback lives
 * only in a field that is set after show(), so it is not part of the saved arguments.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.utils.NemoAlertDialogBuilder;

public class NemoInputDialog extends DialogFragment {

    /**
     * Used both to find an earlier instance and to show the new one, so only one dialog is held
     * under this tag.
     */
    public static final String FLAG = "dialog_input";
    private int titleResource; // 标题资源
    private int contentResource; // 提示资源
    private String initText; // 初始数据
    private String promptText; // 输入数据时提示
    private int inputType;
    /**
     * Zero or negative means no length filter. The factories that take no length pass -1.
     */
    private int messageTextMaxLength; // maximum input length

    private EditText messageText;
    private TextView contentText;

    private InputCallback callback;

    public static DialogFragment newInstance(FragmentManager fragmentManager, InputCallback callback, String initText, int titleResource, int contentResource, int inputType) {
        // Passes a null hint and a length of -1, so the field shows no hint and accepts text of
        // any length.
        return newInstanceWithPrompt(fragmentManager, callback, initText, null, titleResource, contentResource, inputType, -1);
    }

    public static DialogFragment newInstanceWithPrompt(FragmentManager fragmentManager, InputCallback callback, String initText, String promptText, int titleResource, int contentResource, int inputType) {
        return newInstanceWithPrompt(fragmentManager, callback, initText, promptText, titleResource, contentResource, inputType, -1);
    }
    /**
     * @param initText        初始化显示数据
     * @param titleResource   标题资源
     * @param contentResource 提示资源
     * @param inputType       输入类型
     */
    public static DialogFragment newInstance(FragmentManager fragmentManager, InputCallback callback, String initText, int titleResource, int contentResource, int inputType, int inputTextMaxLength) {
        return newInstanceWithPrompt(fragmentManager, callback, initText, null, titleResource, contentResource, inputType,inputTextMaxLength);
    }


    /**
     * @param initText        初始化显示数据
     * @param promptText      在输入数据时提示
     * @param titleResource   标题资源
     * @param contentResource 提示资源
     * @param inputType       输入类型
     * @param inputTextMaxLength maximum input length
     */
    public static DialogFragment newInstanceWithPrompt(FragmentManager fragmentManager, InputCallback callback, String initText, String promptText, int titleResource, int contentResource, int inputType, int inputTextMaxLength) {
        // The earlier tagged dialog is removed in the same transaction that shows the new one.
        FragmentTransaction ftTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(FLAG);
        if (prev != null)
            ftTransaction.remove(prev);
        // With a back stack entry, pressing back pops this transaction and takes the dialog away.
        ftTransaction.addToBackStack(null);
        NemoInputDialog dialog = new NemoInputDialog();

        Bundle args = new Bundle();
        args.putInt("titleResource", titleResource);
        args.putInt("contentResource", contentResource);
        args.putString("initText", initText);
        args.putString("promptText", promptText);
        args.putInt("inputType", inputType);
        args.putInt("inputTextMaxLength", inputTextMaxLength);
        // setArguments is overridden, so this call also fills the fields at once, before show().
        dialog.setArguments(args);
        dialog.show(ftTransaction, FLAG);
        // The callback is not stored in the Bundle. A recreated instance has no callback until
        // setCallback is called again, and its positive button then does nothing.
        dialog.setCallback(callback);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the soft keyboard to be shown when the dialog window gets focus. The dialog
        // already exists at this point because onCreateDialog has run.
        int mode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        getDialog().getWindow().setSoftInputMode(mode);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, null);

        TextView titleText = view.findViewById(R.id.title_text);
        // titleResource must name an existing string. There is no fallback, and a missing key
        // reads as 0.
        titleText.setText(getResources().getString(titleResource));
        messageText = view.findViewById(R.id.input_dialog_text);
        contentText = view.findViewById(R.id.input_dialog_prompt_content);
        // Only a positive resource id shows the content line. A 0, which is also the value when
        // the key is absent, hides it.
        if(contentResource > 0){
            contentText.setText(contentResource);
            contentText.setVisibility(View.VISIBLE);
        }else{
            contentText.setVisibility(View.GONE);
        }

        messageText.setInputType(inputType);
        messageText.setText(initText);
        messageText.setHint(promptText);
        // Puts the cursor after the initial text. For "abc" the selection goes to index 3.
        if(initText != null && initText.length() > 0){
            messageText.setSelection(initText.length());
        }

        // A limit of 20 cuts input at 20 characters. setFilters replaces any filters the layout
        // set on this field.
        if(messageTextMaxLength > 0){
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(messageTextMaxLength);
            messageText.setFilters(filters);
        }

        Dialog dialog =  new NemoAlertDialogBuilder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.sure, (dialog1, which) -> {
                    if (callback != null) {
                        callback.onCallback(messageText.getText().toString());
                    }
                }).setNegativeButton(R.string.cancel, (dialog12, which) -> {
                    
                }).create();

        // Removes the platform title bar. The layout supplies its own title text.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;


    }

    /**
     * Every call also reloads the fields. A missing int key gives 0 and a missing string gives
     * null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        titleResource = args.getInt("titleResource");
        contentResource = args.getInt("contentResource");
        initText = args.getString("initText");
        inputType = args.getInt("inputType");
        promptText = args.getString("promptText");
        messageTextMaxLength = args.getInt("inputTextMaxLength");
    }

    public interface InputCallback {
        void onCallback(String input);
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }
}

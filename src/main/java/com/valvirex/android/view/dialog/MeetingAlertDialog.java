/*
 * Wraps a framework Dialog that has a title, a message and up to two buttons, set up through
 * chained setters. builder() must run first, because it inflates the layout, hides every part and
 * creates the dialog that every other method uses. Each setter fills a view and records that the
 * part was used. show then makes only the used parts visible and supplies fallbacks when nothing
 * was set.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valvirex.android.R;

public class MeetingAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;

    private Display display;

    /**
     * These flags are set by the setters and read only by setLayout. Once set they stay true, so a
     * part that was shown once is shown on every later show.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public MeetingAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Calling this again creates a new view and a new dialog, which drops any text set before.
     */
    public MeetingAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.meeting_alertdialog, null);

        // 获取自定义Dialog布局中的控件
        txt_title = view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        return this;
    }
    
    /**
     * Skips the dismiss when builder() has not yet created the dialog.
     */
    public void disMiss(){
    	if(dialog!=null){
    		dialog.dismiss();
    	}
    }

    public MeetingAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MeetingAlertDialog setTitle(String title) {
        showTitle = true;
        // An empty title is replaced by a fixed placeholder text. null does not equal "" here, so
        // it is passed to setText unchanged.
        if ("".equals(title)) {
            txt_title.setText("\u6807\u9898");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    public MeetingAlertDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_msg.setText("\u5185\u5bb9");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public MeetingAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("\u786e\u5b9a");
        } else {
            btn_pos.setText(text);
        }
        // The caller's listener runs before the dismiss, so it still sees the dialog showing. With
        // a null listener the button only dismisses.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(listener!=null){
            		 listener.onClick(v);
            	}
            	dialog.dismiss();
            }
        });
        return this;
    }

    public MeetingAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("\u53d6\u6d88");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        // When neither a title nor a message was set, the title view shows a fixed default text so
        // the dialog is not blank.
        if (!showTitle && !showMsg) {
            txt_title.setText("\u63d0\u793a");
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        // With no buttons set, the positive button gets a default label and a listener that only
        // dismisses. Example: setTitle("A") then show() shows the title and that one button.
        // Calling setNegativeButton before show instead shows only the negative button.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("\u786e\u5b9a");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_neg.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        setLayout();
        // setLayout runs on every show, and the isShowing check keeps the same dialog from being
        // shown twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}

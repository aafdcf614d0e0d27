/*
 * Builds the chat input bar from one inflated layout and keeps its size, visibility and enabled
 * state in step with the typed text and with the chat permission passed in from outside. Every
 * text change runs through the TextWatcher, whether typed, inserted as an emoji, restored from a
 * draft or cleared. The watcher resizes the input box, shows or hides the send button and passes
 * the trimmed text to the listener. updateChatPermission uses the authority value, the keyboard
 * flags and the screen orientation to choose one of three states: a usable bar, a disabled bar, or
 * the close-chat view in its place. It reports that result through onInputEnabledChanged.
 * setScreenWidth should run before text arrives, since the input width is computed from it.
 */
package com.dalralia.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.log.L;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;
import com.dalralia.chat.util.EmojiHelper;
import com.dalralia.chat.enity.ImMessage.BodyBean.DataBean;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;

public class BottomContainerView  extends RelativeLayout {
    private  static final  String  TAG="BottomContainerView";
    private Context context;
    private RelativeLayout bottomContain;//底部最外层容器
    private LinearLayout layoutSelect;
    private RelativeLayout inputLayout;
    private TextView privateChatView;
    private TextView chatTargetView;
    private EditText etMessage;
    private ImageView imageEmotion;
    private ButtonStyle  btSend;
    private TextView closeChatView;
    /**
     * Width in pixels supplied through setScreenWidth. It stays 0 until then, and
     * updateInputLayout subtracts fixed 74 dp and 40 dp amounts from it.
     */
    private int screenWidth;
    private int inputLayoutWidth;
    /**
     * Pixel sizes read once in initView from dimension resources. The normal set is used while the
     * text fits on one line, and the more set once it takes two or more lines.
     */
    private int inputLayoutNormalHeight;
    private int normalContainerHeight;
    private int inputLayoutMoreHeight;
    private int moreContainerHeight;
    private int sendButtonTopMargin;
    private int sendButtonRightMargin;
    private int sendButtonMoreTopMargin;
    /**
     * Recomputed from etMessage on each resize pass rather than tracked between passes.
     */
    private int lineCount;
    /**
     * Set by setIsShowEmojiKeyBoard and read only in updateChatPermission. With authority 2 in
     * portrait and no soft keyboard, it decides between a disabled input and the close-chat view.
     */
    private boolean showEmojiKeyboard;
    private BottomContainerListener  listener;
    /**
     * Full untrimmed text from the last onTextChanged. updateChatPermission uses it to size the
     * disabled input box. It stays null until the first change.
     */
    private String lastContent;


    public BottomContainerView(Context context) {
        super(context);
        initView(context);
    }

    public RelativeLayout getBottomContain() {
        return bottomContain;
    }

    public ButtonStyle getBtSend() {
        return btSend;
    }

    public EditText getEtMessage() {
        return etMessage;
    }

    public ImageView getImageEmotion() {
        return imageEmotion;
    }

    public LinearLayout getLayoutSelect() {
        return layoutSelect;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public TextView getTvChatTarget() {
        return chatTargetView;
    }

    public TextView getTvCloseChat() {
        return closeChatView;
    }

    public TextView getTvPrivateChat() {
        return privateChatView;
    }

    /**
     * Inserts text at the cursor instead of appending it. The 500-character check runs before
     * anything is changed, so a refused insert leaves the field untouched.
     */
    public void setEmojiInput(String text){
        //在文本框中输入
        int index = etMessage.getSelectionStart();

        // The limit counts the current total length plus the inserted text. With 498 chars and a
        // 2-char emoji, 498 + 2 = 500, so the insert is refused.
        if(text != null && etMessage.getText().length() + text.length() >= 500){
            ToastUtil.showToast(context, context.getString(R.string.str_limit_chat_message), Toast.LENGTH_SHORT);
            return;
        }

        StringBuilder stringBuilder=new StringBuilder(etMessage.getText().toString());
        // With "abcd" and the cursor at 2, the rebuilt string is "ab" + text + "cd".
        stringBuilder.insert(index,text);
        // If parseEmoji throws, the field keeps its old text and the selection is left as it is.
        try {
            // setText fires the TextWatcher, so the layout, lastContent and onInputChanged are
            // updated just as for a typed character.
            etMessage.setText(EmojiHelper.parseEmoji(1,context,etMessage,stringBuilder.toString()));
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        etMessage.setFocusable(true);
        etMessage.setCursorVisible(true);
        // The cursor lands right after the inserted text: cursor 2 plus a 2-char code gives
        // selection 4.
        etMessage.setSelection(index+ text.length());

    }

    /***
     * 确定是否显示表情软键盘
     * @param showSoftKeyBoard 表情软键盘是否显示
     */
    public void setIsShowEmojiKeyBoard(boolean showSoftKeyBoard){
        // Only records the flag. Nothing is redrawn until updateChatPermission next runs.
        showEmojiKeyboard=showSoftKeyBoard;
    }

    /***
     * 设置存在草稿箱的内容  将作为文本框的初始内容
     * @param content
     */
    public void setLastContent(String content){
        // An empty draft returns early and leaves whatever is already in the field.
        if(StringUtils.isEmpty(content)){
            return;
        }
        // setText here also runs the TextWatcher, so a restored draft resizes the bar and shows
        // the send button like typed input. The cursor then goes to content.length(), the end of
        // the draft.
        etMessage.setText(EmojiHelper.parseEmoji(1,context,etMessage,content));
        etMessage.requestFocus();
        etMessage.setFocusable(true);
        etMessage.setCursorVisible(true);
        etMessage.setSelection(content.length());
    }

    /**
     * The host gets four callbacks: a tap on the target selector, the trimmed text when send is
     * tapped, the trimmed text after each change, and whether input is usable after each
     * permission update. Each is skipped while no listener is set.
     */
    public interface BottomContainerListener {
        void onSelectClick();
        void onSendMessage(String message);
        void onInputChanged(String cont);
        void onInputEnabledChanged(boolean enabled);
    }

    public void setOnBottomContainerListener(BottomContainerListener listener){
        this.listener=listener;
    }

    public void setScreenWidth(int screenWidth){
        this.screenWidth=screenWidth;
        L.i(TAG, "setScreenWidth: "+screenWidth);
       // Re-runs the layout pass with the current text, so the new width applies at once rather
       // than on the next keystroke.
       updateInputLayout(etMessage.getText().toString(),context);
    }



    public BottomContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context){
        this.context=context;

        // inflate attaches item_bottom_contain to this view, so the findViewById calls below
        // search inside it. They must come after the inflate.
        inflate(context, R.layout.item_bottom_contain,this);
        bottomContain=findViewById(R.id.bottom_contain);
        layoutSelect=findViewById(R.id.linear_select_send);
        // This id is resolved from com.jalrovik.net.R, unlike the other views, which use this
        // module's R.
        inputLayout=findViewById(com.jalrovik.net.R.id.rela_input);
        privateChatView=findViewById(R.id.tv_private);
        chatTargetView=findViewById(R.id.tv_target_user);
        etMessage=findViewById(R.id.et_message);
        imageEmotion=findViewById(R.id.image_emotion);
        btSend=findViewById(R.id.bt_send);
        closeChatView=findViewById(R.id.tv_close_chat);
        //获取尺寸
        inputLayoutWidth= (int) getResources().getDimension(R.dimen.bottom_input_layout_width);
        inputLayoutNormalHeight= (int) getResources().getDimension(R.dimen.bottom_input_layout_normal_height);
        normalContainerHeight= (int) getResources().getDimension(R.dimen.normal_bottom_container_height);
        inputLayoutMoreHeight= (int) getResources().getDimension(R.dimen.bottom_input_layout_more_height);
        moreContainerHeight= (int) getResources().getDimension(R.dimen.more_input_bottom_contain_height);
        sendButtonTopMargin= (int) getResources().getDimension(R.dimen.send_button_normal_top_margin);
        sendButtonMoreTopMargin= (int) getResources().getDimension(R.dimen.send_button_more_input_top_margin);
        sendButtonRightMargin= (int) getResources().getDimension(R.dimen.send_button_normal_right_margin);
        // The watcher is registered after every view and size has been read, because
        // updateInputLayout uses them on the first change.
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // lastContent keeps the untrimmed text while the listener gets the trimmed one: "
                // hi " is stored as is and reported as "hi".
                lastContent=s.toString();
               updateInputLayout(s,context);
               if (listener!=null){
                   listener.onInputChanged(s.toString().trim());
               }

                // This only warns and does not cut the text. Once the text reaches 500 characters,
                // every further change shows the toast again.
                if(StringUtils.isNotEmpty(lastContent) && lastContent.length() >= 500){
                    ToastUtil.showToast(BottomContainerView.this.context, BottomContainerView.this.context.getString(R.string.str_limit_chat_message), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        layoutSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onSelectClick();
            }
        });


        btSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // The text is trimmed before it is handed over, and the field is not cleared
                    // here. Clearing is done through clearInput. updateInputLayout hides this
                    // button while the trimmed text is empty, so a tap normally carries non-empty
                    // text.
                    String content = etMessage.getText()
                            .toString().trim();
                    listener.onSendMessage(content);

                }
            }
        });
    }


    public BottomContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void deleteLastChar() {
        // Sends only a key-down DEL, which the EditText handles as one backspace at the cursor.
        etMessage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Chooses between two layouts. Non-blank text gives the input box a computed width and shows
     * the send button. Null, empty or whitespace-only text gives the box full width at normal
     * height and hides the send button.
     */
    private void updateInputLayout(CharSequence s, Context context) {

        LayoutParams inputLp = (LayoutParams) inputLayout.getLayoutParams();
        LayoutParams sendLp = (LayoutParams) btSend.getLayoutParams();
        LayoutParams containerLp = (LayoutParams) bottomContain.getLayoutParams();
        // True only when s is non-null and still non-empty after trimming.
        if(!(s == null || !StringUtils.isNotEmpty(s.toString().trim()))){
            //1、有内容，纯文本
            inputLp.width = screenWidth - DensityUtils.dip2px(this.context, 74) - DensityUtils.dip2px(this.context, 40);
            containerLp.width = LayoutParams.MATCH_PARENT;
            btSend.setVisibility(VISIBLE);
            //根据当前输入框的行数
            lineCount=etMessage.getLineCount();
            if (lineCount <= 1) {
                inputLp.height=inputLayoutNormalHeight;
                containerLp.height=normalContainerHeight;
                sendLp.topMargin=sendButtonTopMargin;
                sendLp.rightMargin=sendButtonRightMargin;

            }else if(lineCount>1){
                inputLp.height=inputLayoutMoreHeight;
                containerLp.height=moreContainerHeight;
                sendLp.topMargin=sendButtonMoreTopMargin;
                sendLp.rightMargin=sendButtonRightMargin;
            }
            // The edited LayoutParams are set back on each view so that each one requests a new
            // layout.
            inputLayout.setLayoutParams(inputLp);
            bottomContain.setLayoutParams(containerLp);
            btSend.setLayoutParams(sendLp);
        }else{
            containerLp.width=LayoutParams.MATCH_PARENT;
            containerLp.height=normalContainerHeight;
            bottomContain.setLayoutParams(containerLp);
            inputLp.width=LayoutParams.MATCH_PARENT;
            inputLp.height=inputLayoutNormalHeight;
            inputLayout.setLayoutParams(inputLp);
            btSend.setVisibility(GONE);
        }
    }

    /**
     * 根据内容和行数调整输入框高度
     * @param lastContent 输入框内容
     */
    public void updateInputHeight(String lastContent) {
        // Unlike updateInputLayout, this touches only the input box. The width is always full, and
        // the container and send button are left as they are.
        LayoutParams inputLp = (LayoutParams) inputLayout.getLayoutParams();
        if(StringUtils.isNotEmpty(lastContent)){
            inputLp.width = LayoutParams.MATCH_PARENT;
            lineCount=etMessage.getLineCount();
            if (lineCount <= 1) {
                inputLp.height=inputLayoutNormalHeight;

            }else if(lineCount>1){
                inputLp.height=inputLayoutMoreHeight;
            }
            inputLayout.setLayoutParams(inputLp);
        }else{
            inputLp.width = LayoutParams.MATCH_PARENT;
            inputLp.height=inputLayoutNormalHeight;
            inputLayout.setLayoutParams(inputLp);
        }

    }

    /**
     * 更新聊天权限
     * 
     * @param chatAuthority 聊天权限
     * @param isPrivateChat 是否开启私聊
     * @param isShowSoftKeyBoard 是否显示软键盘
     * @param targetUser 私聊目标用户
     */
    public void updateChatPermission(int chatAuthority,boolean isPrivateChat, boolean isShowSoftKeyBoard,DataBean targetUser){
        //更新聊天对象文字及整个底部容器的显示、隐藏
        L.i(TAG, "updateChatPermission chatAuthority: "+chatAuthority+",isPrivateChat: "+isPrivateChat+",isShowSoftKeyBoard: "+isShowSoftKeyBoard);
        // Only the authority 2 portrait branches that disable input set this to false; every
        // other path reports true.
        boolean sendEnabled = true; // 通知外部的输入状态
        // Authority 0 shows the bar with input and emoji enabled but the target selector disabled.
        // The target always reads as all people, in the light color. A value other than 0, 1, 2 or
        // -1 changes no view but still reports true.
        if (chatAuthority==0){
            if (bottomContain!=null)
                bottomContain.setVisibility(VISIBLE);
            if (closeChatView!=null){
                closeChatView.setVisibility(GONE);
            }
            if(etMessage!=null){
                etMessage.setFocusable(true);
                etMessage.setEnabled(true);
                etMessage.setFocusableInTouchMode(true);
            }
                if(imageEmotion!=null)
                    imageEmotion.setEnabled(true);
                layoutSelect.setEnabled(false);
                if(privateChatView !=null) {
                    privateChatView.setVisibility(GONE);
                }
                if(chatTargetView !=null) {
                    chatTargetView.setTextColor(getResources().getColor(R.color.color_chat_select_f4f5f6));
                    chatTargetView.setText(R.string.string_all_people);
                }

        }
        else if(chatAuthority==1){

            // Authority 1 is the only branch that enables the target selector. With isPrivateChat,
            // the private label shows and the target text is the user's name, or empty when
            // targetUser is null.
            if (bottomContain!=null)
                bottomContain.setVisibility(VISIBLE);
            if (closeChatView!=null){
                closeChatView.setVisibility(GONE);
            }
            if(etMessage!=null){
                etMessage.setFocusable(true);
                etMessage.setEnabled(true);
                etMessage.setFocusableInTouchMode(true);
            }
                if(imageEmotion!=null)
                    imageEmotion.setEnabled(true);
                layoutSelect.setEnabled(true);
                if(isPrivateChat){
                    if(privateChatView !=null) {
                        privateChatView.setVisibility(VISIBLE);
                    }
                    if(chatTargetView !=null) {
                        chatTargetView.setTextColor(getResources().getColor(R.color.color_chat_e6393946));
                        chatTargetView.setText(targetUser!=null? targetUser.getName():null);
                    }
                }else{
                    if(privateChatView !=null)
                        privateChatView.setVisibility(GONE);
                    if(chatTargetView !=null) {
                        chatTargetView.setTextColor(getResources().getColor(R.color.color_chat_e6393946));
                        chatTargetView.setText(R.string.string_all_people);
                    }
                }

        }
        else if(chatAuthority==2){

            // Authority 2 never makes the bar visible itself. It either disables the input in
            // place or hides the bar through showCloseChat, so a bar hidden here returns only
            // through authority 0, 1 or -1.
            layoutSelect.setEnabled(false);
            if (isPrivateChat){
                if (privateChatView!=null){
                    //存在这个控件。则更新TextView视图状态
                    privateChatView.setVisibility(VISIBLE);
                }
                if (chatTargetView!=null){
                    chatTargetView.setTextColor(getResources().getColor(R.color.color_chat_select_f4f5f6));
                    chatTargetView.setText(targetUser!=null? targetUser.getName():null);
                }
            }else{
                if (privateChatView!=null){
                    privateChatView.setVisibility(GONE);
                }
                if (chatTargetView!=null){
                    chatTargetView.setTextColor(getResources().getColor(R.color.color_chat_select_f4f5f6));
                    chatTargetView.setText(R.string.string_all_people);
                }
            }
            //表情软键盘显示或  普通的英文键盘显示
            if (context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
               // In portrait, if the soft keyboard or the emoji keyboard is up, the bar stays on
               // screen but its input is disabled, the send button is hidden and a toast explains
               // why. With neither keyboard up, and always in landscape, the close-chat view
               // replaces the bar. Example: portrait, isShowSoftKeyBoard false, showEmojiKeyboard
               // true gives a disabled input and sendEnabled false.
               if (isShowSoftKeyBoard){
                   ToastUtil.showToast(context,context.getString(R.string.string_disabled_chat), Toast.LENGTH_SHORT);
                   // Sized from the last typed text, so the disabled box keeps its one-line or
                   // multi-line height.
                   updateInputHeight(lastContent);
                   btSend.setVisibility(GONE);
                   if (etMessage!=null){
                       etMessage.setFocusable(false);
                       etMessage.setEnabled(false);
                   }
                   if (imageEmotion!=null){
                       imageEmotion.setEnabled(false);
                   }
                   sendEnabled=false;
               }else{
                   if (showEmojiKeyboard){
                       ToastUtil.showToast(context,context.getString(R.string.string_disabled_chat), Toast.LENGTH_SHORT);
                       updateInputHeight(lastContent);
                       btSend.setVisibility(GONE);
                       if (etMessage!=null){
                           etMessage.setFocusable(false);
                           etMessage.setEnabled(false);
                       }
                       if (imageEmotion!=null){
                           imageEmotion.setEnabled(false);
                       }
                       sendEnabled=false;
                   }else {
                       showCloseChat();
                   }
               }
            }else{
                showCloseChat();
            }
        }
        else if(chatAuthority==-1){
            // Authority -1 repeats the authority 0 setup step for step.
            if (bottomContain!=null)
                bottomContain.setVisibility(VISIBLE);
            if (closeChatView!=null){
                closeChatView.setVisibility(GONE);
            }
            if(etMessage!=null){
                etMessage.setFocusable(true);
                etMessage.setEnabled(true);
                etMessage.setFocusableInTouchMode(true);
            }

                if(imageEmotion!=null)
                    imageEmotion.setEnabled(true);
                layoutSelect.setEnabled(false);
                if(privateChatView !=null) {
                    privateChatView.setVisibility(GONE);
                }
                if(chatTargetView !=null) {
                    chatTargetView.setTextColor(getResources().getColor(R.color.color_chat_select_f4f5f6));
                    chatTargetView.setText(R.string.string_all_people);
                }

        }

        // 同时通知外部
        if (listener != null) {
            // Sent after every call, including calls with an authority no branch handles.
            listener.onInputEnabledChanged(sendEnabled);
        }
    }

    /**
     * Hides the whole bar and shows the close-chat view. The input's enabled state is not touched,
     * so it is the same when the bar is shown again.
     */
    public void showCloseChat(){
        if (bottomContain!=null)
            bottomContain.setVisibility(GONE);
        if (closeChatView!=null){
            closeChatView.setVisibility(VISIBLE);
        }
    }

    /**
     * Changes only the private label and the target text, not the color or the enabled state. With
     * private chat on and a null user, the previous target text stays.
     */
    public void updatePrivateChat(boolean isPrivateChat, DataBean targetUser) {
        if (isPrivateChat){
            if (privateChatView!=null){
                privateChatView.setVisibility(VISIBLE);
            }
            if (chatTargetView!=null && targetUser!=null){
                chatTargetView.setText(targetUser.getName());
            }
        }else{
            if (privateChatView!=null){
                privateChatView.setVisibility(GONE);
            }
            if (chatTargetView!=null){
                chatTargetView.setText(R.string.string_all_people);
            }
        }
    }

    public void clearInput() {
        // setText("") runs the TextWatcher, so the bar drops to its empty layout, the send button
        // hides and the listener receives an empty string.
        etMessage.setText("");
    }
}

/*
 * Provides the chat input bar: a message field, an emoji panel, a face button and an image button,
 * inflated from chat_menu and bound to fields. Sending from the emoji panel or through the
 * keyboard's send action reads the field, clears it and passes the text to
 * ChatMenuListener.onSendMessage. Emoji taps append the emoji's smiley text to the field, and the
 * panel's delete key acts as a backspace. The face and image buttons only forward their clicks,
 * and every callback is skipped while no listener is set, though the field is still cleared on
 * send.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.hyphenate.util.EMLog;
import com.ralrivio.parallelwitkey.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatMenu extends LinearLayoutCompat {
    @BindView(R.id.et_sendmessage)
    EditText mEtSendmessage;
    @BindView(R.id.iv_face_normal)
    ImageView mIvFaceNormal;
    @BindView(R.id.btn_img)
    Button mBtnImg;
    @BindView(R.id.rl_bottom)
    LinearLayout mRlBottom;
    @BindView(R.id.emojicon)
    EaseEmojiconMenu mEmojicon;
    /**
     * Null until setChatMenuListener is called; every use checks for null first.
     */
    private ChatMenuListener mChatMenuListener;

    /**
     * Lets the host react to the face button, the image button and a sent message.
     */
    public interface ChatMenuListener {
        void onFaceClick();

        void onImgClick();

        void onSendMessage(String content);
    }

    public ChatMenu(Context context) {
        super(context);
        initView();
    }

    public ChatMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.chat_menu, this);
        // Every field listener below depends on this binding having run first.
        ButterKnife.bind(this, inflate);
        // 禁用横向滚动
        mEtSendmessage.setHorizontallyScrolling(false);
        // 设置最大行数
        mEtSendmessage.setMaxLines(5);

        // 处理emoji
        List<EaseEmojiconGroupEntity> emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
        // A single emoji group built from the library's default emoji data, with ee_1 as its tab
        // icon.
        emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        mEmojicon.init(emojiconGroupList);
        mEmojicon.setListener(new EaseEmojiconMenu.SendListener() {
            @Override
            public void send() {
                // The text is sent as typed, with no trimming and no empty check, and the field is
                // cleared before the callback runs.
                String content = mEtSendmessage.getText().toString();
                mEtSendmessage.setText("");
                if (mChatMenuListener != null) {
                    mChatMenuListener.onSendMessage(content);
                }
            }
        });

        mEmojicon.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {

            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Big expressions are ignored, and so are emojis with no text; the rest are turned
                // into smiley spans and appended at the end of the field.
                if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
                    if (emojicon.getEmojiText() != null) {
                        onEmojiconInputEvent(EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
                    }
                }
            }

            @Override
            public void onDeleteImageClicked() {
                onEmojiconDeleteEvent();
            }
        });
        // Only logs each key; returning false leaves every key to the field's normal handling.
        mEtSendmessage.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                EMLog.d("key", "keyCode:" + keyCode + " action:" + event.getAction());
                if ((keyCode == KeyEvent.KEYCODE_UNKNOWN) && (event.getAction() == KeyEvent.ACTION_UP)) {
                }
                return false;
            }
        });
        mEtSendmessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends only for the keyboard's send action; any other action returns false so the
                // default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = mEtSendmessage.getText().toString();
                    mEtSendmessage.setText("");
                    if (mChatMenuListener != null) {
                        mChatMenuListener.onSendMessage(content);
                    }
                    return true;
                }
                return false;
            }
        });
        mIvFaceNormal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mChatMenuListener != null) {
                    mChatMenuListener.onFaceClick();
                }
            }
        });
        mBtnImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatMenuListener != null) {
                    mChatMenuListener.onImgClick();
                }
            }
        });
    }


    /**
     * input emoji icon
     */
    public void onEmojiconInputEvent(CharSequence emojiContent) {
        mEtSendmessage.append(emojiContent);
    }

    /**
     * delete emoji icon
     */
    public void onEmojiconDeleteEvent() {
        // Acts as a backspace only when there is text, by sending a delete key press to the field
        // so it removes the character or emoji span before the cursor just as the soft keyboard
        // would.
        if (!TextUtils.isEmpty(mEtSendmessage.getText())) {
            // Only the key-down event is sent, flagged as coming from the soft keyboard and
            // keeping touch mode.
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            mEtSendmessage.dispatchKeyEvent(event);
        }
    }

    /**
     * The getters expose the bound views for callers that need to change the bar directly.
     */
    public EditText getEtSendmessage() {
        return mEtSendmessage;
    }

    public ImageView getIvFaceNormal() {
        return mIvFaceNormal;
    }

    public Button getBtnImg() {
        return mBtnImg;
    }

    public LinearLayout getRlBottom() {
        return mRlBottom;
    }

    public EaseEmojiconMenu getEmojicon() {
        return mEmojicon;
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setChatMenuListener(ChatMenuListener chatMenuListener) {
        mChatMenuListener = chatMenuListener;
    }
}

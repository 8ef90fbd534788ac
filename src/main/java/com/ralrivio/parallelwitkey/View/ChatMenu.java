/*
 * Builds a chat input bar from a layout, with a multi-line text box, an emoji button, an image
 * button and an emoji panel. Every constructor runs initView, which inflates the layout into this
 * view, binds the child views, loads one emoji group into the panel and wires all listeners. Text
 * leaves the bar through a single ChatMenuListener: the panel's send button and the keyboard's
 * send action both read the box, clear it and pass the text to onSendMessage. Emoji taps append
 * smiley text to the box, and the panel's delete key sends a backspace to it.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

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
    ImageView mBtnImg;
    @BindView(R.id.rl_bottom)
    LinearLayout mRlBottom;
    @BindView(R.id.emojicon)
    EaseEmojiconMenu mEmojicon;
    /**
     * Optional receiver of send and click events. Every callback checks it for null, so events
     * before setChatMenuListener are dropped, although a send still clears the box.
     */
    private ChatMenuListener mChatMenuListener;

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
        // Passing this as the root attaches the inflated children to this view, so the views bound
        // next come from this same tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_menu, this);
        ButterKnife.bind(this, view);
        // With horizontal scrolling off, long text wraps, and the box grows to at most five lines
        // before it scrolls.
        mEtSendmessage.setHorizontallyScrolling(false);
        mEtSendmessage.setMaxLines(5);
        //初始化表情
        List<EaseEmojiconGroupEntity> emojiconGroupList = new ArrayList<>();
        // One group built from the ee_1 drawable and the library's default emoji data is the only
        // group the panel gets.
        EaseEmojiconGroupEntity easeEmojiconGroupEntity = new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData()));
        emojiconGroupList.add(easeEmojiconGroupEntity);
        mEmojicon.init(emojiconGroupList);
        //给表情初始化监听
        mEmojicon.setListener(new EaseEmojiconMenu.SendListener() {
            @Override
            public void send() {
                // The text is read before the box is cleared; in the other order the listener
                // would always get an empty string. Empty text is passed on as it is.
                String message = mEtSendmessage.getText().toString();

                mEtSendmessage.setText("");
                if (mChatMenuListener != null) {
                    mChatMenuListener.onSendMessage(message);
                }
            }
        });
        mEmojicon.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {

            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Big expressions are ignored here. Other emojis that have emoji text are turned
                // into smiley text and appended to the box.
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
        mEtSendmessage.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                EMLog.d("key", "keyCode:" + keyCode + " action:" + event.getAction());
                if (keyCode == KeyEvent.KEYCODE_UNKNOWN && event.getAction() != KeyEvent.ACTION_DOWN) {
                    event.getAction();
                }
                return false;
            }

        });
        // The keyboard's send action follows the same read, clear and notify steps as the panel
        // button. Returning true consumes that action, and any other action returns false so its
        // default handling runs.
        mEtSendmessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String message = mEtSendmessage.getText().toString();

                    mEtSendmessage.setText("");
                    if (mChatMenuListener != null) {
                        mChatMenuListener.onSendMessage(message);
                    }
                    return true;
                }
                return false;
            }
        });
        // The bar only forwards this click. Showing or hiding the emoji panel is left to the
        // listener.
        mIvFaceNormal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * append adds the text at the end of the box, not at the cursor.
     */
    public void onEmojiconInputEvent(CharSequence emojiContent) {

        mEtSendmessage.append(emojiContent);

    }

    /**
     * Removes one character the way a soft-keyboard backspace would, by dispatching a KEYCODE_DEL
     * down event to the box. When the box is empty, nothing is dispatched.
     */
    public void onEmojiconDeleteEvent() {
        if (!TextUtils.isEmpty(mEtSendmessage.getText())) {
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            mEtSendmessage.dispatchKeyEvent(event);
        }
    }

    /**
     * The getters hand the bound views to the host screen, which uses them to toggle the panel and
     * to watch the text box.
     */
    public EditText getEtSendmessage() {
        return mEtSendmessage;
    }

    public ImageView getIvFaceNormal() {
        return mIvFaceNormal;
    }

    public ImageView getBtnImg() {
        return mBtnImg;
    }

    public LinearLayout getRlBottom() {
        return mRlBottom;
    }

    public EaseEmojiconMenu getEmojicon() {
        return mEmojicon;
    }


    /**
     * Callbacks the host implements. onSendMessage gets the raw text of the box, which may be
     * empty.
     */
    public interface ChatMenuListener {
        void onSendMessage(String message);

        void onFaceClick();

        void onImgClick();

    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setChatMenuListener(ChatMenuListener chatMenuListener) {
        this.mChatMenuListener = chatMenuListener;
    }
}

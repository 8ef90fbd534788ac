// Stand-in for EaseUI (com.hyphenate.easeui; the served ease-im-kit 3.9.2 has another API and needs Glide 4): only the members this app calls.
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji panel: a grid of the emojis of all groups given to init, ending with a delete key, and a
 * send button under it.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {

    public interface SendListener {

        void send();
    }

    private static final int COLUMNS = 7;
    private static final String DELETE_KEY = "\u232B";

    private SendListener sendListener;

    public EaseEmojiconMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void init(List<EaseEmojiconGroupEntity> groups) {
        removeAllViews();
        final List<EaseEmojicon> emojicons = new ArrayList<>();
        for (EaseEmojiconGroupEntity group : groups) {
            emojicons.addAll(group.getEmojiconList());
        }
        final int cellHeight = dp(44);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojicons.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < emojicons.size() ? emojicons.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) convertView;
                if (cell == null) {
                    cell = new TextView(getContext());
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(24);
                }
                cell.setText(position < emojicons.size() ? emojicons.get(position).getEmojiText() : DELETE_KEY);
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) {
                return;
            }
            if (position < emojicons.size()) {
                listener.onExpressionClicked(emojicons.get(position));
            } else {
                listener.onDeleteImageClicked();
            }
        });
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight * 4));

        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (sendListener != null) {
                sendListener.send();
            }
        });
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        addView(send, params);
    }

    public void setListener(SendListener listener) {
        this.sendListener = listener;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

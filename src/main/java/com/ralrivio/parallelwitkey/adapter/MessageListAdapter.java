package com.ralrivio.parallelwitkey.adapter;

import android.content.Context;

import com.ralrivio.parallelwitkey.bean.Message;

import java.util.List;

/**
 * The chat thread adapter of ui.my.message, for the chat screen that imports it from this
 * package.
 */
public class MessageListAdapter extends com.ralrivio.parallelwitkey.ui.my.message.MessageListAdapter {

    public MessageListAdapter(List<Message> data, Context context) {
        super(data, context);
    }
}

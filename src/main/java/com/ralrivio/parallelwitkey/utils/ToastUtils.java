/*
 * Shows a centered toast with the custom layout_toast view, reusing one cached Toast for every
 * call.
 */
package com.ralrivio.parallelwitkey.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.App;

public class ToastUtils {

    /**
     * Created on the first call with that call's context and kept afterwards, so later calls only
     * swap its view and duration.
     */
    private static android.widget.Toast result = null;

    /**
     * These overloads use the application instance and LENGTH_SHORT; the no-argument one shows a
     * fixed success message.
     */
    public static android.widget.Toast show() {
        return show(App.getInstance(),"操作成功",Toast.LENGTH_SHORT);
    }

    public static android.widget.Toast show(CharSequence text) {
        return show(App.getInstance(),text,Toast.LENGTH_SHORT);
    }

    public static android.widget.Toast show(CharSequence text,int time) {
        return show(App.getInstance(),text,time);
    }

    public static android.widget.Toast show(Context context, CharSequence text, int duration) {
        if (result==null) {
            result = android.widget.Toast.makeText(context, text, duration);
        }
        // A new view is inflated on each call, so the text shown matches this call even though the
        // Toast object is shared.
        View v  = LayoutInflater.from(context).inflate(R.layout.layout_toast,null);
        TextView tvContent = v.findViewById(R.id.tv_content);
        tvContent.setText(text);
        result.setView(v);
        result.setDuration(duration);


        result.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);

        result.show();
        return result;

    }

}

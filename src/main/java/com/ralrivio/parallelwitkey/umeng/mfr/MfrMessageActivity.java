/*
 * Turns a tapped push notification into a launch of the main screen. The push library passes the
 * notification's intent to onMessage. When the intent carries a non-empty "body", the user is
 * marked as logged in and, on the UI thread, MainActivity is started with the body's "extra"
 * object. This activity then finishes itself.
 */
package com.ralrivio.parallelwitkey.umeng.mfr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.umeng.message.UmengNotifyClickActivity;

public class MfrMessageActivity extends UmengNotifyClickActivity {

    private static final String TAG = "MfrMessageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        final String body = intent.getStringExtra("body");
        LogUtils.d(TAG,body);
        // A null or empty body skips everything, so no login flag is set and this activity stays
        // open showing its own layout.
        if (! TextUtils.isEmpty(body)) {
            Utils.setLogin(true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG,"onMessage跳转..");
                    Intent intent = new Intent(MfrMessageActivity.this, MainActivity.class);
                    // Only the body's "extra" object is passed on, as a JSON string. Without it
                    // the main screen opens with no message to show.
                    try {
                        com.alibaba.fastjson.JSONObject extra = JSON.parseObject(body).getJSONObject("extra");
                        if (extra != null) {
                            // The "message" marker is added only together with a parsed extra
                            // object, so the receiving screen can check for it first.
                            intent.putExtra("message","message");
                            intent.putExtra("extra", extra.toString());
                        }
                    } catch (RuntimeException e) {
                        LogUtils.e(TAG, e);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Finishing removes this pass-through screen from the back stack, so going
                    // back does not return to it.
                    finish();
                }
            });
        }
    }
}

// Stand-in for Umeng push (com.umeng.umsdk:push; the served AAR's classes fail the JVM's bytecode verifier): only the members this app calls.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen a tapped vendor-channel notification opens: the intent it was opened with is handed
 * to onMessage, on creation and on every new intent.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onMessage(intent);
    }

    /**
     * Subclasses read the message from the intent's "body" extra.
     */
    public void onMessage(Intent intent) {
    }
}

/*
 * Extends the Umeng Weibo share callback activity and adds nothing of its own.
 */
package com.ralrivio.parallelwitkey.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}

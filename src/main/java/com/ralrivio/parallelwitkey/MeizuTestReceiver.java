/*
 * Adds nothing to the Umeng Meizu push receiver it extends; all behavior is inherited.
 */
package com.ralrivio.parallelwitkey;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuTestReceiver extends UmengMeizuPushReceiver {
}

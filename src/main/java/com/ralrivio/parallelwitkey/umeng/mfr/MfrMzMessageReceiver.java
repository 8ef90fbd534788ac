/*
 * Meizu push receiver that changes nothing in the library's MeizuPushReceiver.
 */
package com.ralrivio.parallelwitkey.umeng.mfr;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {}

// Stand-in for FingerprintIdentify (com.wei.android.lib, not served by any registry): only the members this app calls.
// Fingerprint checking is NOT rebuilt here: no fingerprint is ever reported as available.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * Reports no usable fingerprint, so the app always falls back to its pay password. An identify
 * request fails at once through the listener.
 */
public class FingerprintIdentify {

    public FingerprintIdentify(Context context) {
    }

    public void setSupportAndroidL(boolean supportAndroidL) {
    }

    public void init() {
    }

    public boolean isFingerprintEnable() {
        return false;
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        listener.onFailed(false);
    }

    public void cancelIdentify() {
    }
}

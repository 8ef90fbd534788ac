// Stand-in for FingerprintIdentify (com.wei.android.lib, not served by any registry): only the members this app calls.
// The device is the platform's FingerprintManager (under Robolectric: its shadow sets the sensor and the finger).
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * Fingerprint identification through the platform's FingerprintManager: usable when the device has
 * a sensor and an enrolled finger; an identify request reports a match, each miss with the tries
 * left, and the end of the tries (or a lockout) as failed.
 */
public class FingerprintIdentify {

    private final Context mContext;
    private FingerprintManager mManager;
    private CancellationSignal mCancel;

    public FingerprintIdentify(Context context) {
        mContext = context;
    }

    public void setSupportAndroidL(boolean supportAndroidL) {
    }

    public void init() {
        mManager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isFingerprintEnable() {
        return mManager != null && mManager.isHardwareDetected() && mManager.hasEnrolledFingerprints();
    }

    public void startIdentify(final int maxAvailableTimes, final BaseFingerprint.IdentifyListener listener) {
        if (!isFingerprintEnable()) {
            listener.onFailed(false);
            return;
        }
        mCancel = new CancellationSignal();
        mManager.authenticate(null, mCancel, 0, new FingerprintManager.AuthenticationCallback() {
            private int misses;

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                misses++;
                if (misses < maxAvailableTimes) {
                    listener.onNotMatch(maxAvailableTimes - misses);
                } else {
                    cancelIdentify();
                    listener.onFailed(false);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) return;
                listener.onFailed(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT);
            }
        }, null);
    }

    public void cancelIdentify() {
        if (mCancel != null) mCancel.cancel();
    }
}

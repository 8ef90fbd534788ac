// Stand-in for FingerprintIdentify (com.wei.android.lib, not served by any registry): only the members this app calls.
// Fingerprint checking is NOT rebuilt here: no fingerprint is ever reported as available.
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {

    public interface IdentifyListener {

        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }
}

// Stand-in for Luban (top.zibin:Luban, not served by any registry): only the members this app calls.
package top.zibin.luban;

import java.io.File;

/**
 * Called on the main thread: onStart before the work, then onSuccess with the result file or
 * onError.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

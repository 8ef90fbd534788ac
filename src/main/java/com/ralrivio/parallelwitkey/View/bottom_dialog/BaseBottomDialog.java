package com.ralrivio.parallelwitkey.View.bottom_dialog;

/**
 * What a screen keeps of a bottom dialog once it is shown: it can ask whether the dialog is
 * showing as a dialog and close it.
 */
public interface BaseBottomDialog {

    boolean getShowsDialog();

    void dismiss();
}

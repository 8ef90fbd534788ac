/*
 * Centered dialog whose only customization is the award layout it inflates.
 */
package com.ralrivio.parallelwitkey.View.dialog;

import com.ralrivio.parallelwitkey.R;

public class AwardDialog extends CenterDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_award_layout;
    }
}

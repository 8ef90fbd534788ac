/*
 * Shows the user's safe phone number, masked by Utils.subPhone. A button tap asks in a
 * confirmation dialog whether to contact customer service. Confirming opens the dialer with a
 * fixed number already filled in and does not place the call itself.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

public class SetPhoneActivity extends BaseActivity {

    @BindView(R.id.phone_tv)
    TextView phoneTv;

    @Override
    public int getLayoutRes() {
        return R.layout.act_setphone_layout;
    }

    @Override
    public void initView() {
        String safePhone = SpUtils.getUser().getSafePhone();
        phoneTv.setText(Utils.subPhone(safePhone));
    }


    @OnClick({R.id.btn})
    public void onViewClicked(View view) {
        // Repeated taps that DoubleClickUtils counts as a double click are ignored, so the dialog
        // does not stack.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }

        MaterialDialogUtils.showSimpleDialog(this, getString(R.string.contact_service_phone), new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL only fills in the dialer and needs no call permission. This class
                // never reads the result for request code 0.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000000"));
                startActivityForResult(intent, 0);
            }
        });
    }

}

/*
 * Lets the user choose company or personal certification and opens the chosen screen for a result
 * with request code 16. Once that screen reports success, this chooser closes too, so the user
 * goes straight back past it.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.certifacetion;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;

public class SelectCertificationActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_certification;
    }

    @OnClick({R.id.view_company_certification, R.id.view_personal_certification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_company_certification:
                startActivityForResult(CompanyCertificationActivity.class, 16);
                break;
            case R.id.view_personal_certification:
                startActivityForResult(PersonalCertificationActivity.class, 16);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so a RESULT_OK from either certification screen closes
        // this chooser.
        if (resultCode == RESULT_OK) {
            onBackPressedSupport();
        }
    }
}

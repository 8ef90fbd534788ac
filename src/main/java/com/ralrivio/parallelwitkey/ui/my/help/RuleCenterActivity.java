/*
 * Lists the platform's rule pages. Tapping any of eight entries opens WebActivity with a title and
 * a page address chosen by the id of the tapped view.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

public class RuleCenterActivity extends BaseActivity {

    @OnClick({R.id.view_assess_rule, R.id.view_dispose_rule,
            R.id.view_invoice_rule,
            R.id.view_law_rule,
            R.id.view_private_rule,
            R.id.view_orgzanition_rule,
            R.id.view_property_rule,
            R.id.view_platform_service})
    public void onViewClicked(View view) {
        // A detected double click returns before any Intent is built or started.
        if (DoubleClickUtils.getInstance().isDoubleClick(view))
            return;
        Intent intent = new Intent(mContext, WebActivity.class);
        // Each case adds only the "title" and "url" extras. The cases run in a different order
        // from the annotation list, but each of the eight ids has exactly one case.
        switch (view.getId()) {
            case R.id.view_assess_rule:
                intent.putExtra("title", "服务完成与评定规则");
                intent.putExtra("url", "https://www.platform.example/mRuleFuwu");
                break;
            case R.id.view_dispose_rule:
                intent.putExtra("title", "需求发布与处理规则");
                intent.putExtra("url", "https://www.platform.example/mRulePublish");
                break;
            case R.id.view_invoice_rule:
                intent.putExtra("title", "发票开具规则");
                intent.putExtra("url", "https://www.platform.example/mRuleInvoice");
                break;
            case R.id.view_law_rule:
                intent.putExtra("title", "法律声明");
                intent.putExtra("url", "https://www.platform.example/mXieyiLaw");
                break;
            case R.id.view_orgzanition_rule:
                intent.putExtra("title", "交易与支付规则");
                intent.putExtra("url", "https://www.platform.example/mRuleCk");
                break;
            case R.id.view_platform_service:
                intent.putExtra("title", "示例平台服务协议");
                intent.putExtra("url", "https://www.platform.example/mXieyiPt");
                break;
            case R.id.view_private_rule:
                intent.putExtra("title", "隐私权政策");
                intent.putExtra("url", "https://www.platform.example/mPrivacy");
                break;
            case R.id.view_property_rule:
                intent.putExtra("title", "知识产权规则");
                intent.putExtra("url", "https://www.platform.example/mRuleZhishi");
                break;
            // An id outside the eight still reaches startActivity, with no title or url extra.
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_platform_aggrement;
    }

}

/*
 * Rules menu that opens each of five platform rule pages in WebActivity. A single Intent is
 * created first, and the switch fills in its "title" and "url" extras for the tapped entry. One
 * shared startActivity then launches it. A view id with no case here would start WebActivity with
 * no extras.
 */
package com.ralrivio.parallelwitkey.ui.my.set;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;

public class RuleCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_platform_aggrement;
    }

    /**
     * Every id listed must have a matching case below, or the page opens without a title or URL.
     */
    @OnClick({R.id.view_assess_rule, R.id.view_dispose_rule, R.id.view_orgzanition_rule,
            R.id.view_invoice_rule, R.id.view_property_rule})
    public void onViewClicked(View view) {
        // Created before the switch so that all branches share one Intent and one startActivity
        // call.
        Intent intent = new Intent(mContext, WebActivity.class);
        switch (view.getId()) {
            case R.id.view_assess_rule:
                // Each branch sets the same two extras, "title" for the page heading and "url" for
                // the page to load.
                intent.putExtra("title", "服务完成与评定规则");
                intent.putExtra("url", "https://rules.example/mRuleFuwu");
                break;
            case R.id.view_dispose_rule:
                intent.putExtra("title", "需求发布与处理规则");
                intent.putExtra("url", "https://rules.example/mRulePublish");
                break;
            case R.id.view_orgzanition_rule:
                intent.putExtra("title", "创客联盟组织规则");
                intent.putExtra("url", "https://rules.example/mRuleCk");
                break;
            case R.id.view_invoice_rule:
                intent.putExtra("title", "发票开具规则");
                intent.putExtra("url", "https://rules.example/mRuleInvoice");
                break;
            case R.id.view_property_rule:
                intent.putExtra("title", "知识产权规则");
                intent.putExtra("url", "https://rules.example/mRuleZhishi");
                break;
        }
        startActivity(intent);
    }
}

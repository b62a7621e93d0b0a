/*
 * Shows an about screen with a title and the app's version name, and closes itself when the back
 * image is tapped. Views are bound by annotation before initData runs, so initData can write to
 * them directly. The back tap reaches onViewClicked through the binding, while onClick does
 * nothing here and is left for subclasses.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * 关于
 */

public class AboutActivity extends BaseActivity<AboutPresenter> implements View.OnClickListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;
    @BindView(R.id.iv_company_info)
    ImageView mIvCompanyInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mTextTitle.setText(getString(R.string.about));
        // The version name comes from AppUtils.getVersionName, with this activity as the context.
        mTvVersionName.setText(AppUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Tapping back behaves the same as the system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}

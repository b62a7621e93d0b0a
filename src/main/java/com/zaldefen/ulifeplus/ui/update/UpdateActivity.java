/*
 * Shows an available update's version name and change notes, and lets the user download it or
 * postpone. The update info arrives in the launch intent, and handleIntent passes it to the
 * presenter. The presenter then pushes the text back through showVersionName and
 * showUpdateContent.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class UpdateActivity extends BaseActivity<UpdatePresenter> implements UpdateContract.View {


  @BindView(R.id.tv_versionName)
  TextView mTvVersionName;
  @BindView(R.id.tv_updateContent)
  TextView mTvUpdateContent;
  @BindView(R.id.btn_update)
  Button mBtnUpdate;
  @BindView(R.id.btn_nextTime)
  Button mBtnNextTime;

  /**
   * Launches UpdateActivityCM, not this class, carrying the info as a serializable extra that
   * handleIntent reads back under the same key.
   */
  public static void start(Activity activity, UpdateInfo updateInfo) {
    Intent intent = new Intent(activity, UpdateActivityCM.class);
    intent.putExtra("EXTRA_UPDATE_INFO", updateInfo);
    activity.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_update;
  }

  @Override
  protected void handleIntent(Intent intent) {
    UpdateInfo updateInfo = (UpdateInfo) intent.getSerializableExtra("EXTRA_UPDATE_INFO");
    presenter.setUpdateInfo(updateInfo);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
  }




  @Override
  public void showVersionName(String name) {
    // Appends rather than replaces, so the name follows whatever text the label starts with.
    mTvVersionName.append(name);
  }

  @Override
  public void showUpdateContent(String content) {
    mTvUpdateContent.setText(content);
  }

  @OnClick({R.id.btn_update, R.id.btn_nextTime})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_update:
        // The download runs in the system download service, so leaving the screen right afterward
        // does not stop it.
        presenter.downloadOrInstall();
        onBackPressed();
        break;
      case R.id.btn_nextTime:
        onBackPressed();
        break;

    }
  }
}

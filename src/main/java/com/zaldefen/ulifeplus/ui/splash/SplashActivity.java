/*
 * Shows the splash image with a two-second fade from 0.9 to full opacity while permissions are
 * requested, then asks the presenter for the server address, whose reply drives the next screen.
 * The address request starts either when the animation ends with permissions already granted or
 * when the permission result for request code 5 arrives.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.ActivityStackManager;
import com.zaldefen.ulifeplus.helper.PermissionUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.splash.userguide.UserGuideActivityCM;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

  @BindView(R.id.iv_splash)
  ImageView mIvSplash;
  /**
   * Set from requestAllPermissions in initData and read only when the animation ends.
   */
  boolean permissionsGranted;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    permissionsGranted = PermissionUtils.requestAllPermissions(this);

    AlphaAnimation anim = new AlphaAnimation(0.9f, 1.0f);
    anim.setDuration(2000);//设置动画显示时间
    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (permissionsGranted) {
          presenter.requestServerAddress();
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    mIvSplash.startAnimation(anim);
  }

  @Override
  public void navigateToUserGuide() {
    openActivityAndFinish(UserGuideActivityCM.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ActivityStackManager.getInstance().setState(1);
    setImmersive();
    super.onCreate(savedInstanceState);
    // A splash opened on top of an existing task closes itself, after the base onCreate has
    // already run.
    if (!isTaskRoot()) {
      finish();
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // grantResults is not read, so any result for code 5 leads to the address request.
    if (5 == requestCode) {
      presenter.requestServerAddress();
    }
  }
}

/*
 * Builds the guide pages and ends the guide. loadGuideImages creates one full-screen ImageView per
 * guide drawable, in page order, and hands the whole list to the view in one call. finishGuide
 * saves the version code before moving on.
 */
package com.zaldefen.ulifeplus.ui.splash.userguide;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils.PrefKey;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import java.util.ArrayList;

public class UserGuidePresenter extends BasePresenter<UserGuideContract.View> implements
    UserGuideContract.Presenter {


  /**
   * Records the current version code under VERSION_CODE and moves on to login.
   */
  public void finishGuide() {
    PrefUtils.put(PrefKey.VERSION_CODE, AppUtils.getVersionCode(activity));
    startActivityAndFinish(LoginActivityCM.class);
  }

  public void loadGuideImages(int width, int height) {
    int[] images = {R.drawable.user_guide1, R.drawable.user_guide2,
        R.drawable.user_guide3};
    ArrayList<ImageView> list = new ArrayList<>();
    // One LayoutParams instance is shared by all three views, and its default match-parent size
    // makes each page fill the pager.
    ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
    for (int i = 0; i < images.length; i++) {
      ImageView guideIv = new ImageView(activity);
      guideIv.setLayoutParams(lp);
      guideIv.setScaleType(ImageView.ScaleType.FIT_XY);
      // Glide center-crops each drawable to the given width and height and caches the cropped
      // result on disk. The load is asynchronous, so the views reach the view before their images
      // arrive and fade in once ready.
      Glide.with(activity).load(images[i]).centerCrop().override(width, height).crossFade()
          .diskCacheStrategy(DiskCacheStrategy.RESULT).into(
          guideIv);
      list.add(guideIv);
    }
    view.showGuidePages(list);
  }

  @Override
  public void onDevResult(String s, DevResult devResult) {

  }

  @Override
  public void onResult(ApiResponse apiResponse) {

  }
}

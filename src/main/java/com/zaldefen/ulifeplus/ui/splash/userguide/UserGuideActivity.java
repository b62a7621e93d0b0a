/*
 * Shows the first-run guide. initData asks the presenter for screen-sized guide images, and the
 * presenter calls back showGuidePages. That method wires up the pager, the dot indicator and a
 * listener that shows the start button only on the final page. Tapping the button hands control
 * back to the presenter to finish the guide.
 */
package com.zaldefen.ulifeplus.ui.splash.userguide;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class UserGuideActivity extends BaseActivity<UserGuidePresenter> implements
    UserGuideContract.View {

  @BindView(R.id.viewPager)
  ViewPager mViewPager;
  @BindView(R.id.indicator)
  CircleIndicator mIndicator;
  @BindView(R.id.btn_start)
  Button mBtnStart;

  GuidePagerAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_guide;
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The screen size is passed so that each guide image is loaded at full-screen dimensions.
    Point point = AppUtils.getScreenSize(this);
    presenter.loadGuideImages(point.x, point.y);
  }

  @Override
  public void showGuidePages(List<ImageView> list) {
    adapter = new GuidePagerAdapter(list);
    // The indicator is attached after setAdapter so that it finds the pages already on the pager.
    mViewPager.setAdapter(adapter);
    mIndicator.setViewPager(mViewPager);
    // Keeps the dots in step if the adapter's data set changes later.
    adapter.registerDataSetObserver(mIndicator.getDataSetObserver());
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i2) {
      }

      @Override
      public void onPageSelected(int i) {
        // The start button is only shown on the last guide page
        if (i == adapter.getCount() - 1) {
          if (!mBtnStart.isShown()) {
            mBtnStart.setVisibility(View.VISIBLE);
          }
        } else {
          if (mBtnStart.isShown()) {
            // INVISIBLE keeps the button's layout space, so nothing shifts when it reappears on
            // the last page.
            mBtnStart.setVisibility(View.INVISIBLE);
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setImmersive();
    super.onCreate(savedInstanceState);
  }

  @OnClick(R.id.btn_start)
  public void onClick() {
    presenter.finishGuide();
  }
}

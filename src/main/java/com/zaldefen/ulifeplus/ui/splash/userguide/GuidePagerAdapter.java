/*
 * Serves a fixed list of ready-made ImageViews as ViewPager pages. A page's view is added to the
 * container when it is shown and removed when it is paged away, and the view itself serves as that
 * page's key.
 */
package com.zaldefen.ulifeplus.ui.splash.userguide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

  List<ImageView> images;

  public GuidePagerAdapter(List<ImageView> list) {
    images = list;
  }

  @Override
  public int getCount() {
    // A null list gives zero pages instead of failing.
    return images == null ? 0 : images.size();
  }


  @Override
  public boolean isViewFromObject(View view, Object o) {
    return view == o;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    ImageView imageView = images.get(position);
    container.addView(imageView);
    return imageView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(images.get(position));
  }

}

/*
 * Shows three demo entries and sends each one to its own screen. setPageTitle and the two image
 * loads run once in initData. The image and layout fields and the click wiring come from
 * ExperienceActivity_ViewBinding, which routes every item's click to onViewClicked.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.content.Intent;
import android.goscam.imageloader.ImageLoader;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.play.experience.PlayExpActivity;
import com.zaldefen.ulifeplus.ui.vr.VrDemoActivityCM;

public class ExperienceActivity extends BaseActivity {

    @BindView(R.id.item_image)
    ImageView mItemImage;
    @BindView(R.id.item_one)
    RelativeLayout mItemOne;
    @BindView(R.id.item_image_two)
    ImageView mItemImageTwo;
    @BindView(R.id.item_two)
    RelativeLayout mItemTwo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(R.string.string_experience);
        // The same drawable is passed as both the image and its placeholder, and it is drawn
        // clipped to a circle.
        ImageLoader.getmInstance().loadCircleImage(R.drawable.ic_fg_device_item, R.drawable.ic_fg_device_item, mItemImage);
        // The second item gets the identical circular icon, so the two items look the same and
        // differ only in what their clicks do.
        ImageLoader.getmInstance().loadCircleImage(R.drawable.ic_fg_device_item, R.drawable.ic_fg_device_item, mItemImageTwo);
    }

    /**
     * No extras are read, so this screen behaves the same however it is opened.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }


    /**
     * One handler serves all items. The value passed to VrDemoActivityCM.start is the only
     * difference between the two fisheye items; the third opens the demo live view.
     */
    @OnClick({R.id.item_one, R.id.item_two, R.id.item_three})
    public void onViewClicked(View view) {
        // Only these three ids have click listeners in the binding class, so no default branch is
        // needed.
        switch (view.getId()) {
            case R.id.item_one:
                VrDemoActivityCM.start(this, 0x01);
                break;
            case R.id.item_two:
                VrDemoActivityCM.start(this, 0x02);
                break;
            case R.id.item_three:
                openActivity(PlayExpActivity.class);
                break;
        }
    }
}

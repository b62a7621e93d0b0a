/*
 * Adds a description below the motion settings, with an icon drawn inline in the text.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;

import com.zaldefen.ulifeplus.R;

public class SettingMoveMotionActivityCM extends SettingMoveMotionActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Runs after the parent setup, so the description view is already bound and the settings
        // load has begun.
        mTvMoveDescription.setVisibility(View.VISIBLE);
        moveMotionDescription();

    }

    private void moveMotionDescription() {
        // the img src is a drawable resource id resolved by the ImageGetter below
        String text = getResources().getString(R.string.move_description) + "<img src='" + R.drawable.ic_move_area_tip + "'>";
        mTvMoveDescription.setText(Html.fromHtml(text, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The source is the number written into the img tag above, so parsing it yields
                // the drawable id.
                int id = Integer.parseInt(source);
                Drawable drawable = ContextCompat.getDrawable(SettingMoveMotionActivityCM.this, id);
                // Integer math shrinks the icon to two thirds of its natural size, so a 60 by 45
                // drawable is drawn 40 by 30. The text layout uses these bounds as the icon's
                // size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                return drawable;
            }
        }, null));
    }
}

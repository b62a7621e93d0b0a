/*
 * Gallery limited to pictures. The filter mode is set before super.initData so that the first load
 * already uses it.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.os.Bundle;

public class GalleryActivityCM extends GalleryActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.setFilterMode(GalleryContract.FilterMode.OnlyShowPicture);
        super.initData(savedInstanceState);
    }
}

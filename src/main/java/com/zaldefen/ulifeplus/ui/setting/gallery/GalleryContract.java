/*
 * Groups the gallery's filter modes with the presenter and view interfaces through which the
 * gallery screen and its presenter talk to each other.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.ui.base.Presenter;

import java.util.List;

/**
 * Description:	合约类
 */
public class GalleryContract {

    public enum FilterMode {
        /**
         * 仅显示视频
         */
        OnlyShowVideo,
        /**
         * 仅显示图片
         */
        OnlyShowPicture,
        /**
         * 显示全部
         */
        ShowAll
    }

    interface GalleryPresenterApi extends Presenter {

    }

    interface GalleryView {
        void showFiles(List<FileData> data);

        /**
         * The presenter's setFilterMode passes View.VISIBLE or View.GONE here.
         */
        void onItemRemoved(int visibility);

        void refreshView();
    }

}

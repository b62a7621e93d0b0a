package com.zaldefen.ulifeplus.ui.backplay.file;

import com.obravia.platform.device.model.FileForDay;

import java.util.List;

/**
 * Groups the view and presenter interfaces of the file list of one SD-card day.
 */
public class BackPlayFileListContract {
    interface View {
        void showFiles(List<FileForDay.DayFileEntry> files);

        /**
         * The file asked for by downloadFile is now at path.
         */
        void showDownloaded(String path);
    }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {

    }
}

/*
 * Lists a device's recorded videos or pictures from the user's folders, newest first, and deletes,
 * selects or opens them for the gallery view. Each kind is read from disk into its own cached
 * list. reloadFiles copies the cache for the current suffix into displayFiles, which the view
 * shows, so every position passed in indexes displayFiles. Deletion removes a file from disk, from
 * displayFiles and, at the same position, from the current cache, so the two lists must hold the
 * same rows in the same order. Selection flags live on the FileData objects, which displayFiles
 * and the caches share.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryContract.FilterMode;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class GalleryPresenter extends BasePresenter<GalleryContract.GalleryView>
        implements GalleryContract.GalleryPresenterApi {

    /**
     * Chooses which cache reloadFiles and deleteFile use; only ".mp4" and ".jpg" are acted on.
     */
    private String fileSuffix = ".mp4";

    /**
     * Only reported back by getFilterMode; the file loading itself follows fileSuffix.
     */
    private FilterMode filterMode = FilterMode.ShowAll;

    /**
     * Rows the view currently shows, rebuilt by reloadFiles from one cache.
     */
    private ArrayList<FileData> displayFiles = new ArrayList<>();

    /**
     * Filled from disk only while empty, so later reloads reuse it until it has been emptied.
     */
    private ArrayList<FileData> pictureFiles = new ArrayList<>();

    /**
     * Cached the same way as pictureFiles, for ".mp4" files.
     */
    private ArrayList<FileData> videoFiles = new ArrayList<>();

    /**
     * Formats last-modified times as a four-digit year, month and day, then 24-hour time with
     * seconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * 加载文件所在目录中指定后缀的文件，按修改时间倒序排列
     *
     * @param filePath  文件路径
     * @param extension 文件后缀，如".mp4"
     * @param imageId   R.drawable.xxx
     */
    private List<FileData> loadFiles(final String filePath, final String extension, int imageId) {

        LogUtil.debug("GalleryPresenter", "listFile >>> path=" + filePath + " >>> filter=" + extension);
        File fileFolder = new File(filePath);
        LogUtil.debug("GalleryPresenter", "listFile >>> rootFile.isDirectory=" + fileFolder.isDirectory());
        File file = fileFolder;
        // 读取文件
        LogUtil.debug("GalleryPresenter",
                "listFile >>> truePath=" + file.getAbsolutePath() + " >>> filter=" + extension);
        // Matches against the lowercased name, so "CLIP.MP4" passes a ".mp4" filter, and the
        // extension itself must be lowercase. listFiles gives null when the path is not a readable
        // directory.
        File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(extension);
            }
        });
        // Stays null when nothing matched or the folder could not be listed, so callers must check
        // for null.
        List<FileData> fileDataList = null;
        if (files != null && files.length > 0) {
            int length = files.length;
            for (int i = 0; i < length; i++) {
                LogUtil.debug("GalleryPresenter", "childFilePath=" + files[i].getAbsolutePath());
            }
            // The list is backed by the array, so sorting it reorders the files in place.
            List<File> fileList = Arrays.asList(files);
            if (fileList.size() > 1) {
                Collections.sort(fileList, new Comparator<File>() {

                    public int compareByModified(File o1, File o2) {
                        // Sorts newest first. For times 100 and 200, o1 = 100 is smaller, so 1 is
                        // returned and the older file goes after the newer one. Equal times keep
                        // their order because Collections.sort is stable.
                        return o1.lastModified() < o2.lastModified() ? 1 : (o1.lastModified() > o2.lastModified() ? -1 : 0);
                    }

                    @Override
                    public int compare(File o1, File o2) {
                        return compareByModified(o1, o2);
                    }
                });
            }
            fileDataList = new ArrayList<>();
            for (File f : fileList) {
                FileData fileData = new FileData();
                fileData.setFile(f);
                fileData.setFileName(f.getName());
                fileData.setFileSize(FileUtils.formatFileSize(f.length()));
                fileData.setTimestamp(dateFormat.format(new Date(f.lastModified())));
                fileData.setImageId(imageId);
                fileDataList.add(fileData);
            }
            LogUtil.debug("GalleryPresenter", "fileDataList.size()=" + fileDataList.size());
        }
        return fileDataList;
    }

    /**
     * 指定文件个数为0时，才加载全部文件
     */
    private List<FileData> loadFilesIfEmpty(List<FileData> fileDataList, String filePath, String extension, int imageId) {
        // A filled cache is returned as it is, so files added on disk later appear only after the
        // cache has been emptied, for example by deleting all its rows. The list argument must not
        // be null.
        if (fileDataList.size() == 0) {
            List<FileData> arrayList = loadFiles(filePath, extension, imageId);
            if (arrayList != null && arrayList.size() > 0) {
                fileDataList.addAll(arrayList);
            }
        }
        return fileDataList;
    }

    /**
     * 删除单个文件，并从列表中移除
     */
    private void deleteFile(int position) {
        FileData fileData = displayFiles.get(position);
        File file = fileData.getFile();
        file.delete();
        FileUtils.notifyGallery(activity, file.getAbsolutePath());
        displayFiles.remove(position);
        // Removing at the same position relies on displayFiles being a full copy of this cache in
        // the same order, as reloadFiles builds it.
        if (fileSuffix.equals(".mp4")) {
            videoFiles.remove(position);
        } else if (fileSuffix.equals(".jpg")) {
            pictureFiles.remove(position);
        }
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void deleteItem(int position) {
        deleteFile(position);
    }

    /**
     * Synchronized with the other selection methods. The flag set here is what the adapter shows
     * on its next bind and what deleteSelected acts on.
     */
    public synchronized void setItemSelected(int position, boolean selected) {
        LogUtil.debug("GalleryPresenter", "setItemSelectStatus >>> position=" + position + " >>> selected=" + selected);
        displayFiles.get(position).setSelected(selected);
    }

    @Override
    public void onResult(ApiResponse result) {
    }

    /**
     * Only sets the suffix for the next reload and tells the view about it, passing View.GONE for
     * the single-kind modes and View.VISIBLE for ShowAll. ShowAll uses the video suffix; nothing
     * is reloaded here.
     */
    public void setFilterMode(FilterMode mode) {
        this.filterMode = mode;
        switch (mode) {
            case OnlyShowVideo:
                this.fileSuffix = ".mp4";
                view.onItemRemoved(View.GONE);
                break;
            case OnlyShowPicture:
                this.fileSuffix = ".jpg";
                view.onItemRemoved(View.GONE);
                break;
            case ShowAll:
                this.fileSuffix = ".mp4";
                view.onItemRemoved(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDevResult(String devId, DevResult result) {
    }

    /**
     * Rebuilds displayFiles from the cache for the given suffix, loading that cache from disk if
     * it is empty; any other suffix leaves the list empty. isNeedRefreshAll chooses between
     * handing the list to the view with showFiles and only asking the view to refresh.
     */
    public void reloadFiles(boolean isNeedRefreshAll, String suffix) {
        this.fileSuffix = suffix;
        showScanStarting();
        this.displayFiles.clear();
        if (this.fileSuffix.equals(".jpg")) {
            this.displayFiles.addAll(loadFilesIfEmpty(this.pictureFiles, FileUtils.getPictureDir(UlifeplusApp.instance.userInfo.userName, this.deviceId), ".jpg", R.drawable.ic_picture));
        } else if (fileSuffix.equals(".mp4")) {
            this.displayFiles.addAll(loadFilesIfEmpty(this.videoFiles, FileUtils.getVideoDir(UlifeplusApp.instance.userInfo.userName, this.deviceId), ".mp4", R.drawable.ic_video));
        }

        if (isNeedRefreshAll) {
            view.showFiles(displayFiles);
        } else {
            view.refreshView();
        }
        showScanning();
    }

    /**
     * Sets the flag on every displayed row. With needRefreshAll false the view is not told, so the
     * caller must refresh it.
     */
    public synchronized void selectAll(boolean isSelected, boolean needRefreshAll) {
        for (int i = 0; i < displayFiles.size(); i++) {
            displayFiles.get(i).setSelected(isSelected);
        }
        if (needRefreshAll) {
            view.refreshView();
        }

    }

    public FilterMode getFilterMode() {
        return this.filterMode;
    }

    /**
     * Shows a toast and stops if the file is no longer on disk.
     */
    public void openFile(int position) {
        FileData fileData = displayFiles.get(position);
        File file = fileData.getFile();
        if (!file.exists()) {
            showToast(activity.getString(R.string.file_does_not_exist_tip));
            return;
        }
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, activity.getPackageName() + activity.getString(R.string.file_provider_auth), file) : Uri.fromFile(file);
        LogUtil.debug("GalleryPresenter", "FileProvider=" + activity.getPackageName() + activity.getString(R.string.file_provider_auth));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the viewer app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Names ending in ".mp4", in any letter case, open as video; every other name opens as
        // image.
        String mimeType = file.getName().toLowerCase().endsWith(".mp4") ? "video/*" : "image/*";
        LogUtil.debug("GalleryPresenter", "openFile >>> mimeType=" + mimeType);
        intent.setDataAndType(uri, mimeType);
        activity.startActivity(intent);
    }

    public void deleteSelected() {
        // Walks from the end, so each removal shifts only rows already visited. With rows 1 and 3
        // selected out of four, deleting row 3 first leaves row 1 at index 1.
        for (int i = displayFiles.size() - 1; i >= 0; i--) {
            if (displayFiles.get(i).isSelected()) {
                deleteFile(i);
            }
        }
        view.refreshView();
        showScanning();
    }

    public synchronized boolean isAllSelected() {
        // An empty list counts as not all selected.
        if (displayFiles.size() == 0) {
            return false;
        }
        for (int i = 0; i < displayFiles.size(); i++) {
            if (!displayFiles.get(i).isSelected()) {
                return false;
            }
        }
        return true;
    }

}

/*
 * Plays a timeline of recorded cloud video segments and keeps a timeline view in step with
 * playback. The presenter returns segment lists to addPlayInfoList, tagged with an action code.
 * The controller gives each segment a local path and a presigned OSS URL, downloads segments one
 * at a time, and feeds them to the main player: it starts the first one at the seek offset and
 * queues the rest. A second player decodes a frame from the first pre-downloaded seek segments to
 * show a preview image. Player callbacks step the timeline, advance the current index and ask for
 * more files near the end of the list. The play list's monitor guards the shared lists and
 * indices. A stop flag, checked by most entry points, freezes all of this.
 */
package com.zaldefen.ulifeplus.entity;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.obravia.avplayer.type.RecEvent;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.media.player.PlaybackController;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.helper.CloudFileDownloadTask;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.TimeUtils;
import com.zaldefen.ulifeplus.manager.ExecutorManager;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayContract;
import welmelor.zaldefen.com.loglib.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CloudPlayController
{
    private final String Tag = "CloudPlayController";

    private CloudPlayContract.CloudPlayPresenter mPresenter;
    private CloudPlayContract.CloudPlayView mView;

    /**
     * Segments queued for the main player, kept in ascending start-time order. The three index
     * fields point into this list, and its monitor guards both the list and those indices.
     */
    private List<CloudPlayInfo> mCloudPlayInfoPlayList = new ArrayList<>();

    /**
     * Result of the latest seek search. Preview downloads read it, and startToPlay copies it into
     * the play list.
     */
    private List<CloudPlayInfo> mCloudPlayInfoSeekList = new ArrayList<>();

    /**
     * Seek target in seconds, or -1 until seekTo is called; startToPlay does nothing while it is
     * -1. It is read and written through synchronized accessors because download callbacks read it
     * on pool threads.
     */
    private long mSeekTo = -1;

    private long mStartMoveTime = -1;

    /**
     * mNextDownloadIndex is the next entry to download, mCurrentPlayIndex is the entry the player
     * is on, and mAddToPlayIndex is the next downloaded entry to hand to the player.
     * stopDownloadPlayFile sets all three to -1 and startToPlay sets them to 0.
     */
    private int mNextDownloadIndex = -1;
    private int mCurrentPlayIndex = -1;
    private int mAddToPlayIndex = -1;

    /**
     * Set by stopController and destroyController, cleared by resumeController. Callbacks and
     * downloads check it so they stop touching the player and view.
     */
    private boolean mStopFlag = false;

    /**
     * True while a follow-up ActionCode_Play search is pending, so repeated finish events do not
     * request the same range again.
     */
    private boolean mSearchingFlag = false;

    private Timer mOssInfoTimer;

    /**
     * Sent to the presenter with each search and handed back to addPlayInfoList to route the
     * results; that method acts on Seek and Play only.
     */
    public static final int ActionCode_Seek = 0;
    public static final int ActionCode_Play = 1;
    public static final int ActionCode_Cut = 2;

    /**
     * Caps how many entries one Play batch may append; the earliest 200 by start time are kept.
     */
    private final int AddPlayFileMaxNum = 200;

    /**
     * Seek search window in seconds: seekTo(1000) asks for files from 1000 to 1120.
     */
    private final int SeekSearchTimeDuration = 120;
    private final int PreDownloadFileSize = 2;

    private String mFileSavePath, mPreviewImageSavePath;

    private CloudFileDownloadTask mPlayFileDownloadTask, mPreviewFileDownloadTask;

    /**
     * When set, the finish event that moves past the last entry calls backToCurrentTime on the
     * view.
     */
    private boolean mBackCurrentTimeFlag = false;

    private PlaybackController mGosCloudMediaPlayer, mPreviewGosCloudMediaPlayer;

    /**
     * Timeline position driven by player time events: -1 right after startToPlay, 0 once the first
     * event has reset it, and otherwise the current timeline time in seconds.
     */
    private long mTimeLineMoveTime = -1;

    private OSS mOSS;

    /**
     * The view must already exist, because its player view becomes the main player here and both
     * players get their callbacks wired up.
     */
    public CloudPlayController(CloudPlayContract.CloudPlayPresenter presenter, CloudPlayContract.CloudPlayView view, String fileSavePath, String previewImageSavePath)
    {
        mPresenter = presenter;
        mView = view;
        mFileSavePath = fileSavePath;
        mPreviewImageSavePath = previewImageSavePath;

        // Renews OSS credentials; setOssData schedules tasks on it and destroyController cancels
        // it.
        mOssInfoTimer = new Timer();

        mPreviewGosCloudMediaPlayer = new CloudMediaPlayer();
        // The preview player only reports seek-capture events. Each one means the preview image
        // file has been written, so the view reloads it from the path.
        mPreviewGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack()
        {
            @Override
            public void recCallBack(RecEvent type, long data, long flag)
            {
                if (mStopFlag || null == mView)
                {
                    return;
                }

                switch (type)
                {
                    case AVRetPlayRecSeekCapture:
                        if (mStopFlag || null == mView)
                        {
                            return;
                        }
                        mView.showPreviewImage(mPreviewImageSavePath);
                        break;
                }
            }
        });

        // Time and finish events from this player drive the timeline, the play index and follow-up
        // searches.
        mGosCloudMediaPlayer = mView.getPlayerView();
        mGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack()
        {
            @Override
            public void recCallBack(RecEvent type, long data, long flag)
            {
                if (mStopFlag)
                {
                    return;
                }
                LogUtil.printDebug("timeline", "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag);
                switch (type)
                {
                    case AVRetPlayRecTime:
                        // The first time event after startToPlay only resets the timeline with -1
                        // and moves the state to 0; it does not move to a file time yet.
                        if (mTimeLineMoveTime == -1)
                        {
                            mView.drivenScrollToTimePosition(false, mTimeLineMoveTime);
                            mTimeLineMoveTime = 0;
                            return;
                        }
                        CloudPlayInfo cloudPlayInfo = null;
                        // Starting at mCurrentPlayIndex, corrupted entries are skipped and the
                        // index moves past them. If every remaining entry is corrupted,
                        // cloudPlayInfo stays null and the event is dropped.
                        synchronized (mCloudPlayInfoPlayList)
                        {
                            int size = mCloudPlayInfoPlayList.size();
                            LogUtil.printDebug("timeline", "recCallBack >>> size =" + size + " >>> mCurrentPlayIndex=" + mCurrentPlayIndex);
                            if (mCurrentPlayIndex < size)
                            {
                                for (; ; )
                                {
                                    cloudPlayInfo = mCloudPlayInfoPlayList.get(mCurrentPlayIndex);
                                    LogUtil.printDebug("timeline", "recCallBack >>> cloudPlayInfo=" + cloudPlayInfo);

                                    if (!cloudPlayInfo.isCorrupted())
                                    {
                                        //文件没有损坏
                                        break;
                                    }
                                    LogUtil.printDebug("timeline", "recCallBack >>> file is Corrupted!!!");
                                    mCurrentPlayIndex = mCurrentPlayIndex + 1;
                                    if (mCurrentPlayIndex >= size)
                                    {
                                        cloudPlayInfo = null;
                                        break;
                                    }
                                }
                            }
                        }
                        if (null == cloudPlayInfo)
                        {
                            return;
                        }

                        long startTime = cloudPlayInfo.getStartTime();
                        long endTime = cloudPlayInfo.getEndTime();

                        // Offset 0 while the state is 0 marks the start of a file. The timeline
                        // scrolls to the file start; for example, a seek to 1003 into a file
                        // starting at 1000 logs seekTime 3. A seek landing exactly on the start
                        // also sends a second scroll with false.
                        if ((int) data == 0 && mTimeLineMoveTime == 0)
                        {
                            long seekTime = getSeekTo() - startTime;
                            mView.hideVideoProgress();
                            mView.drivenScrollToTimePosition(true, startTime);
                            if (seekTime == 0)
                            {
                                mView.drivenScrollToTimePosition(false, startTime);
                            }
                            mTimeLineMoveTime = 0;
                            LogUtil.printDebug("timeline", "recCallBack >>> seekTime=" + seekTime);
                        } else
                        {
                            LogUtil.printDebug("timeline", "recCallBack >>> mTimeLineMoveTime =" + mTimeLineMoveTime);
                            // The first offset after that sets an absolute time, for example start
                            // 1000 plus data 3 gives 1003. Later events add one second while the
                            // time stays inside the file and jump back to the file start once it
                            // leaves those bounds.
                            if (mTimeLineMoveTime == 0)
                            {
                                mTimeLineMoveTime = startTime + (int) data;
                            } else
                            {
                                if (mTimeLineMoveTime >= startTime && mTimeLineMoveTime <= endTime)
                                {
                                    mTimeLineMoveTime = mTimeLineMoveTime + 1;
                                } else
                                {
                                    mTimeLineMoveTime = startTime;
                                }
                            }

                            LogUtil.printDebug("timeline", "recCallBack >>> mTimeLineMoveTime =" + mTimeLineMoveTime + " date=" + TimeUtils.formatDate(new Date(mTimeLineMoveTime * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

                            mView.drivenScrollToTimePosition(false, mTimeLineMoveTime);
                        }
                        break;
                    // A finish event means the player moved past the current entry, so the index
                    // advances under the list lock.
                    case AVRetPlayRecFinish:
                        LogUtil.printDebug(Tag, "recCallBack >>> AVRetPlayRecFinish >>> mSearchingFlag=" + mSearchingFlag);
                        synchronized (mCloudPlayInfoPlayList)
                        {
                            mCurrentPlayIndex = mCurrentPlayIndex + 1;

                            if (!mSearchingFlag)
                            {
                                int size = mCloudPlayInfoPlayList.size();
                                LogUtil.printDebug(Tag, "recCallBack >>> AVRetPlayRecFinish >>> size=" + size + " >>> mBackCurrentTimeFlag=" + mBackCurrentTimeFlag);
                                if (mBackCurrentTimeFlag)
                                {
                                    // Only when the index passes the last entry, for example index
                                    // 10 in a list of 10, does playback hand back to the current
                                    // time.
                                    if (mCurrentPlayIndex == size)
                                    {
                                        LogUtil.printDebug(Tag, "recCallBack >>> AVRetPlayRecFinish >>> backToCurrentTime >>> mCurrentPlayIndex=" + mCurrentPlayIndex + " >>> mCloudPlayInfoPlayList.size()=" + mCloudPlayInfoPlayList.size());
                                        mView.backToCurrentTime();
                                        mBackCurrentTimeFlag = false;
                                    }
                                } else
                                {
                                    LogUtil.printDebug(Tag, "recCallBack >>> AVRetPlayRecFinish >>> mSearchingFlag=" + mSearchingFlag + " >>> mCurrentPlayIndex=" + mCurrentPlayIndex + " >>> mNextDownloadIndex=" + mNextDownloadIndex + " >>> size=" + size + " >>> Math.abs(size - mCurrentPlayIndex)=" + Math.abs(size - mCurrentPlayIndex));
                                    // A new search starts from the last entry's end time when
                                    // playback is within 3 entries of the end and every entry has
                                    // been handed to the downloader. For example, size 10, index 8
                                    // and next download 10 give a difference of 2, so a search is
                                    // sent.
                                    if (!mSearchingFlag && Math.abs(size - mCurrentPlayIndex) < 3 && mNextDownloadIndex >= size)
                                    {
                                        mSearchingFlag = true;
                                        long startSearchTime = mCloudPlayInfoPlayList.get(size - 1).getEndTime();
                                        mPresenter.getPlayFileList(ActionCode_Play, startSearchTime, -1);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The timer is cancelled first so a pending renewal task cannot reach the presenter after it
     * is set to null. Once the references are cleared, methods that use the view, presenter or
     * main player cannot be called again.
     */
    public void destroyController()
    {
        if (null != mOssInfoTimer)
        {
            mOssInfoTimer.cancel();
            mOssInfoTimer.purge();
        }

        mStopFlag = true;
        mPreviewGosCloudMediaPlayer.release();
        stopDownloadPlayFile();
        stopDownloadPreviewFile();
        clearCache();
        mCloudPlayInfoSeekList.clear();
        mCloudPlayInfoPlayList.clear();
        mGosCloudMediaPlayer = null;
        mPresenter = null;
        mView = null;
    }

    /**
     * Deletes the downloaded segment files on a pool thread. listFiles returns null when the
     * directory is missing, which ends the task early. Only direct children are deleted, and a
     * non-empty subdirectory stays because File.delete fails on it.
     */
    private void clearCache()
    {
        ExecutorManager.getCachedPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                File[] files = new File(mFileSavePath).listFiles();
                if (files == null || files.length <= 0)
                {
                    return;
                }
                for (File file : files)
                {
                    file.delete();
                }
            }
        });
    }

    /**
     * Results come back with ActionCode_Cut, which addPlayInfoList does not act on.
     */
    public void getCutPlayFileList(long startTime, long endTime)
    {
        mPresenter.getPlayFileList(ActionCode_Cut, startTime, endTime);
    }

    /**
     * Gives each entry its local path and a presigned URL in place, and returns the same objects
     * wrapped in a new list.
     */
    private List<CloudPlayInfo> getDownloadCloudPlayInfoList(CloudPlayInfo... cloudPlayInfos)
    {
        List<CloudPlayInfo> cloudPlayInfoList = new ArrayList<>();
        for (CloudPlayInfo cloudPlayInfo : cloudPlayInfos)
        {
            setPlayUrlAndPath(cloudPlayInfo, true);
            cloudPlayInfoList.add(cloudPlayInfo);
        }
        return cloudPlayInfoList;
    }

    public synchronized OSS getOSSClient()
    {
        return mOSS;
    }

    /**
     * Returns an empty string for an empty list. Otherwise it fills the path and URL of every
     * entry and serialises the whole list to JSON with Gson.
     */
    public String getPlayInfo(List<CloudPlayInfo> cloudPlayInfoList)
    {
        String playUrlListStr = "";
        if (cloudPlayInfoList.isEmpty())
        {
            return playUrlListStr;
        }
        for (CloudPlayInfo cloudPlayInfo : cloudPlayInfoList)
        {
            setPlayUrlAndPath(cloudPlayInfo, true);
        }
        playUrlListStr = new Gson().toJson(cloudPlayInfoList);
        return playUrlListStr;
    }

    private synchronized long getSeekTo()
    {
        return mSeekTo;
    }

    /**
     * Index 0 starts playback, offset into the first file by the seek target. Later indices are
     * only queued with addPlayPath, and the result marks the entry corrupted or not. Returns
     * true only when the file exists on disk, and the caller advances mAddToPlayIndex only then.
     */
    private boolean playNext(int addToPlayIndex, long seekTo)
    {
        if (mStopFlag)
        {
            return false;
        }
        CloudPlayInfo cloudPlayInfo;
        synchronized (mCloudPlayInfoPlayList)
        {
            LogUtil.printDebug(Tag, "playNext >>> mStopFlag=" + mStopFlag + " >>> addToPlayIndex=" + addToPlayIndex + " >>> mCloudPlayInfoPlayList.size()=" + mCloudPlayInfoPlayList.size());
            // A stale index after a restart, or the -1 left by stopDownloadPlayFile, ends up
            // returning false, so old download callbacks do not feed the player.
            if (addToPlayIndex >= mCloudPlayInfoPlayList.size())
            {
                return false;
            }

            if (addToPlayIndex != -1)
            {
                cloudPlayInfo = mCloudPlayInfoPlayList.get(addToPlayIndex);
                File file = new File(cloudPlayInfo.getFilePath());
                LogUtil.printDebug(Tag, "playNext >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> file.length=" + file.length());

                if (FileUtils.isFileExist(file))
                {
                    LogUtil.printDebug(Tag, "playNext >>>" + "cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> addToPlayIndex=" + addToPlayIndex);
                    if (addToPlayIndex == 0)
                    {
                        mStartMoveTime = cloudPlayInfo.getStartTime();
                        // The offset is the seek target minus the file start. For example, 1003
                        // minus 1000 gives 3, so playback starts 3 seconds into the file. Zero or
                        // a negative offset plays from the beginning; values above 6 are only
                        // logged.
                        int shortSeekTo = (int) (seekTo - cloudPlayInfo.getStartTime());
                        LogUtil.printDebug(Tag, "playNext >>> cloudPlayInfo.getStartTime()=" + cloudPlayInfo.getStartTime() + " >>> cloudPlayInfo.getEndTime()=" + cloudPlayInfo.getEndTime() + " >>> seekTo=" + seekTo + " >>> shortSeekTo=" + shortSeekTo);
                        if (shortSeekTo < 0 || shortSeekTo > 6)
                        {
                            //shortSeekTo超出范围
                            LogUtil.printDebug(Tag, "playNext >>> shortSeekTo is out of range !!!!!!!!!!!!!!");
                        }

                        if (shortSeekTo > 0)
                        {
                            mGosCloudMediaPlayer.startPlaybackFileAt(cloudPlayInfo.getFilePath(), shortSeekTo);
                        } else
                        {
                            mGosCloudMediaPlayer.startPlaybackFile(cloudPlayInfo.getFilePath());
                        }
                    } else
                    {
                        boolean b = mGosCloudMediaPlayer.addPlayPath(cloudPlayInfo.getFilePath());

                        // A corrupted flag makes the time-event handler skip this entry.
                        cloudPlayInfo.setCorrupted(!b);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void saveCapture(String fileSavePath)
    {
        mGosCloudMediaPlayer.capture(fileSavePath);
    }

    /**
     * A new seek cancels any preview download still running and clears the pending back-to-current
     * request. The stored target lets addPlayInfoList drop results from earlier seeks.
     */
    public void seekTo(long time)
    {
        if (mStopFlag)
        {
            return;
        }

        mBackCurrentTimeFlag = false;
        stopDownloadPreviewFile();
        setSeekTo(time);
        mPresenter.getPlayFileList(ActionCode_Seek, time, time + SeekSearchTimeDuration);
    }

    /**
     * Stops both downloads, which sets the indices to -1, and stops the player. Then, if a seek
     * target exists, it replaces the play list with the seek results and restarts the download
     * chain from entry 0. The seek list is locked before the play list.
     */
    public void startToPlay()
    {
        if (mStopFlag)
        {
            return;
        }
        stopDownloadPlayFile();
        stopDownloadPreviewFile();
        mGosCloudMediaPlayer.stop();
        if (getSeekTo() != -1)
        {
            synchronized (mCloudPlayInfoSeekList)
            {
                synchronized (mCloudPlayInfoPlayList)
                {
                    mCloudPlayInfoPlayList.clear();
                    mCloudPlayInfoPlayList.addAll(mCloudPlayInfoSeekList);
                }
            }
            mSearchingFlag = false;
            mTimeLineMoveTime = -1;
            mNextDownloadIndex = 0;
            mAddToPlayIndex = 0;
            mCurrentPlayIndex = 0;
            startDownloadPlayFile();
        }
    }

    /**
     * Sets the stop flag before stopping the downloads, so their callbacks bail out. Both lists
     * are emptied, so playback needs a new seek result.
     */
    public void stopController()
    {
        mStopFlag = true;
        stopDownloadPlayFile();
        stopDownloadPreviewFile();
        mGosCloudMediaPlayer.stop();
        mCloudPlayInfoSeekList.clear();
        mCloudPlayInfoPlayList.clear();
    }

    public void resumeController()
    {
        mStopFlag = false;
    }


    /**
     * If playback has already passed the last entry, it returns to the current time right away.
     * Otherwise the finish event that passes the end does it.
     */
    public void setCanBackCurrentTime()
    {
        mSearchingFlag = false;
        mBackCurrentTimeFlag = true;
        if (mCurrentPlayIndex == mCloudPlayInfoPlayList.size())
        {
            LogUtil.printDebug(Tag, "setCanBackCurrentTime >>> backToCurrentTime >>> mCurrentPlayIndex=" + mCurrentPlayIndex + " >>> mCloudPlayInfoPlayList.size()=" + mCloudPlayInfoPlayList.size());
            mView.backToCurrentTime();

            mBackCurrentTimeFlag = false;
        }
    }

    /**
     * Builds the OSS client from temporary STS key, secret and token, with 10 second timeouts, 5
     * concurrent requests and 5 retries. A one-shot task fires at five sixths of the token
     * lifetime; for example 3600 seconds gives 3,000,000 ms, or 50 minutes. Each call schedules
     * another task on the same timer.
     */
    public void setOssData(Context context, OssInfo ossInfo)
    {
        OSSLog.disableLog();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000); // 连接超时
        conf.setSocketTimeout(10 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(5); // 失败后最大重试次数

        OSS oss = new OSSClient(context, ossInfo.getEndPoint(), credentialProvider, conf);

        setOSSClient(oss);

        long delayForTimer = (ossInfo.getDurationSeconds() * 1000 * 5) / 6;
        mOssInfoTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                mPresenter.registerConnectivityReceiver();
            }
        }, delayForTimer);
    }

    /**
     * Downloads one entry per call. Its callback hands the next downloaded file to the player and
     * calls this method again, so the chain walks the list until mNextDownloadIndex reaches the
     * end. A failed download is still skipped past. When the chain has reached the end,
     * addPlayInfoList restarts it after appending new entries.
     */
    private void startDownloadPlayFile()
    {
        if (mStopFlag)
        {
            return;
        }
        synchronized (mCloudPlayInfoPlayList)
        {
            LogUtil.printDebug(Tag, "startDownloadPlayFile >>> mNextDownloadIndex=" + mNextDownloadIndex);

            if (mNextDownloadIndex == -1 || mNextDownloadIndex >= mCloudPlayInfoPlayList.size())
            {
                return;
            }
            // The index is taken and advanced under the lock, so each entry is downloaded at most
            // once per chain.
            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoPlayList.get(mNextDownloadIndex++);
            mPlayFileDownloadTask = new CloudFileDownloadTask(null, getDownloadCloudPlayInfoList(cloudPlayInfo), new CloudFileDownloadTask.FileDownloadCallback()
            {
                @Override
                public boolean onFileDownload(boolean success, CloudPlayInfo cloudPlayInfo)
                {
                    LogUtil.printDebug(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath());
                    if (success)
                    {
                        if (playNext(mAddToPlayIndex, getSeekTo()))
                        {
                            mAddToPlayIndex = mAddToPlayIndex + 1;
                        }
                    }
                    startDownloadPlayFile();
                    return true;
                }
            });
            // The task runs on the default pool, and its callbacks run off the caller's thread.
            startTask(mPlayFileDownloadTask);
        }
    }

    /**
     * Downloads at most needNum entries from the front of the seek list; for example needNum 2
     * with 5 results gives 2. The preview player opens each downloaded file at the seek offset and
     * writes a capture to the preview image path.
     */
    private void startDownloadPreviewFile(int needNum)
    {
        if (mStopFlag)
        {
            return;
        }
        synchronized (mCloudPlayInfoSeekList)
        {
            int startIndex = 0;

            CloudPlayInfo[] cloudPlayInfoArray = new CloudPlayInfo[Math.min(needNum, mCloudPlayInfoSeekList.size())];
            for (int i = startIndex; i < cloudPlayInfoArray.length; i++)
            {
                cloudPlayInfoArray[i] = mCloudPlayInfoSeekList.get(i);
            }
            mPreviewFileDownloadTask = new CloudFileDownloadTask(null, getDownloadCloudPlayInfoList(cloudPlayInfoArray), new CloudFileDownloadTask.FileDownloadCallback()
            {
                @Override
                public boolean onFileDownload(boolean success, CloudPlayInfo cloudPlayInfo)
                {
                    if (success)
                    {
                        long seekTo = getSeekTo();
                        LogUtil.printDebug(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> seekTime=" + (seekTo - cloudPlayInfo.getStartTime()) + " >>> mPreviewImageSavePath=" + mPreviewImageSavePath);
                        mPreviewGosCloudMediaPlayer.startPlaybackFileWith(cloudPlayInfo.getFilePath(), (int) (seekTo - cloudPlayInfo.getStartTime()), mPreviewImageSavePath);
                    }
                    return false;
                }
            });
            // Unlike play downloads, this thread is started directly rather than through the pool.
            mPreviewFileDownloadTask.start();
        }
    }

    /**
     * Setting the indices to -1 makes callbacks from the stopped task harmless: playNext returns
     * false for -1, and startDownloadPlayFile returns without going on.
     */
    public void stopDownloadPlayFile()
    {
        mNextDownloadIndex = -1;
        mAddToPlayIndex = -1;
        mCurrentPlayIndex = -1;
        if (null != mPlayFileDownloadTask)
        {
            mPlayFileDownloadTask.stopDownload();
        }
    }

    public void stopDownloadPreviewFile()
    {
        if (null != mPreviewFileDownloadTask)
        {
            mPreviewFileDownloadTask.stopDownload();
        }
    }

    /**
     * The presigned URL is valid for 3600 seconds. The result is null when no OSS client has been
     * set yet or when signing throws ClientException.
     */
    private String getCloudFileUrl(String key, String bucket)
    {
        String objectUrl = null;
        OSS oss = getOSSClient();
        if (null == oss)
        {
            return null;
        }
        try
        {
            objectUrl = oss.presignConstrainedObjectURL(bucket, key, 3600);
        } catch (ClientException e)
        {
            e.printStackTrace();
        }
        return objectUrl;
    }

    public void setPause(boolean pause)
    {
        if (null != mPreviewFileDownloadTask)
        {
            mPreviewFileDownloadTask.setPaused(pause);
        }

        if (null != mPlayFileDownloadTask)
        {
            mPlayFileDownloadTask.setPaused(pause);
        }
    }

    /**
     * The local file name is the segment start time inside the save directory, so two entries with
     * the same start time map to the same file.
     */
    private void setPlayUrlAndPath(CloudPlayInfo cloudPlayInfo, boolean needUrlPath)
    {
        cloudPlayInfo.setFilePath(mFileSavePath + File.separator + cloudPlayInfo.getStartTime());

        if (needUrlPath)
        {
            String cloudFileUrl = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
            cloudPlayInfo.setUrl(cloudFileUrl);
        }
    }

    private synchronized void setOSSClient(OSS o)
    {
        this.mOSS = o;
    }

    private synchronized void setSeekTo(long seekTo)
    {
        this.mSeekTo = seekTo;
    }

    /**
     * Routes search results by action code. Seek results replace the seek list only if startTime
     * still equals the current seek target; for example, results for 1000 that arrive after a seek
     * to 1500 are dropped. Play results clear the searching flag and are appended.
     */
    public void addPlayInfoList(final List<CloudPlayInfo> cloudPlayInfoList, int actionCode, long startTime)
    {
        LogUtil.printDebug(Tag, "addPlayInfoList >>> actionCode=" + actionCode);
        if (mStopFlag)
        {
            return;
        }
        if (cloudPlayInfoList.isEmpty())
        {
            LogUtil.printDebug(Tag, "addPlayInfoList >>> cloudPlayInfoList.isEmpty() !!!!!!!!!!!!!!!!!!!!!");
        }

        if (actionCode == ActionCode_Seek)
        {
            long seekTo = getSeekTo();
            LogUtil.printDebug(Tag, "addPlayInfoList >>> actionCode=" + actionCode + " >>> startTime=" + startTime + " >>> getSeekTo=" + seekTo);

            if (!cloudPlayInfoList.isEmpty())
            {
                if (startTime == seekTo)
                {
                    synchronized (mCloudPlayInfoSeekList)
                    {
                        mCloudPlayInfoSeekList.clear();
                        mCloudPlayInfoSeekList.addAll(cloudPlayInfoList);
                    }
                    startDownloadPreviewFile(PreDownloadFileSize);
                } else
                {
                    LogUtil.printDebug(Tag, "addPlayInfoList >>> startTime !!!!!!!!!!!!!!!!!!= seekTo");
                }
            }
        } else if (actionCode == ActionCode_Play)
        {
            mSearchingFlag = false;

            if (!cloudPlayInfoList.isEmpty())
            {
                boolean startDownloadFlag;
                synchronized (mCloudPlayInfoPlayList)
                {
                    // Computed before appending: true only when the download chain had already
                    // reached the end of the list. In that case nothing is running, so the chain
                    // must be restarted after the new entries go in.
                    startDownloadFlag = mNextDownloadIndex >= mCloudPlayInfoPlayList.size();
                    // Sorts the caller's list in place, in ascending start time, so the appended
                    // block stays ordered and the cap keeps the earliest entries.
                    Collections.sort(cloudPlayInfoList, new Comparator<CloudPlayInfo>()
                    {
                        @Override
                        public int compare(CloudPlayInfo o1, CloudPlayInfo o2)
                        {
                            return o1.getStartTime() > o2.getStartTime() ? 1 : o1.getStartTime() < o2.getStartTime() ? -1 : 0;
                        }
                    });
                    mCloudPlayInfoPlayList.addAll(cloudPlayInfoList.size() > AddPlayFileMaxNum ? cloudPlayInfoList.subList(0, AddPlayFileMaxNum) : cloudPlayInfoList);
                }
                LogUtil.printDebug(Tag, "addPlayInfoList >>> startDownload=" + startDownloadFlag);
                if (startDownloadFlag)
                {
                    startDownloadPlayFile();
                }
            }
        }
    }

    /**
     * Runs the download thread's run method on the shared default pool instead of starting it as a
     * separate thread.
     */
    private void startTask(Thread thread)
    {
        ExecutorManager.getDefaultPool().execute(thread);
    }
}

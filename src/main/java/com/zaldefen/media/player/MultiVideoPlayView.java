/*
 * Hosts four PlayerView children, created in onFinishInflate and tagged 0 to 3 by grid slot. It
 * shows them either as one view filling the area (screenType 11, the other children sized 1x1) or
 * as a 2x2 grid (screenType 10). singleView is the current child. Each child's callbacks are
 * overridden in an anonymous subclass and, in most cases, forwarded to OnAddDevPlayListener only
 * when the calling child is singleView. setScreenType switches the mode, starts or stops the other
 * children's video, renumbers tags, and calls requestLayout, which drives onMeasure and onLayout.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.RecEvent;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.List;

public class MultiVideoPlayView extends ViewGroup {
    /**
     * In single mode this child is the one laid out at full size. It is also the only child whose
     * events most callbacks pass to the listener.
     */
    public PlayerView singleView; //选中的播放的view
    /**
     * Set on every onSelected callback, whatever the screen mode.
     */
    public PlayerView addDevSelectedView; //添加设备界面最后选中的view

    // 11 单画面，10 四画面
    public int screenType = 11;

    /**
     * May be null. Every forwarding callback checks it first, and onSingleTap and onDoubleTapped
     * still update the views without it.
     */
    private OnAddDevPlayListener listener; //播放监听

    /**
     * Filled once in onFinishInflate, and its order never changes afterwards. A child's grid slot
     * comes from its tag, not from its position in this list.
     */
    private List<PlayerView> views = new ArrayList<>();

    public MultiVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Has an effect only in grid mode: the given child gets setFullScreen(true) and every other
     * child gets false. In single mode nothing changes.
     */
    private void selectView(PlayerView pView) {
        if (screenType == 10) {
            for (PlayerView view : views) {
                if (view.equals(pView)) {
                    view.setFullScreen(true);
                } else {
                    view.setFullScreen(false);
                }
            }
        }
    }

    /**
     * Has an effect only in grid mode. Passing null sets every child's playing flag to false.
     * Passing a child sets its flag to true and clears the rest.
     */
    private void setFocusedView(PlayerView pView) {
        if (screenType == 10) {
            for (PlayerView view : views) {
                if (pView != null && view.equals(pView)) {
                    view.setPlaying(true);
                } else {
                    view.setPlaying(false);
                }
            }
        }
    }

    /**
     * Returns the tag (grid slot) of the first child whose device uid matches, not its position in
     * the list. It returns -1 when no child matches or the matching child has no tag.
     * TextUtils.equals treats two null uids as equal.
     */
    public int indexOfDevice(String deviceUid) {
        for (PlayerView view : views) {
            Device device = view.getDevice();
            if (device != null && TextUtils.equals(deviceUid, device.deviceUid)) {
                Object tag = view.getTag();
                return tag == null ? -1 : (int) tag;
            }
        }
        return -1;
    }

    /**
     * Each child is released and its view released before all children are detached from this
     * group.
     */
    public void releaseViews() {
        for (PlayerView view : views) {
            view.release();
            view.releaseView();
        }
        removeAllViews();
    }

    public PlayerView getAddDevSelectedView() {
        return addDevSelectedView;
    }

    /**
     * 返回正在播放的所有设备列表
     */
    public List<Device> getPlayDevices() {
        // Children without a device are skipped. The order follows the creation order of views,
        // not the grid slots.
        List<Device> devices = new ArrayList<Device>();
        for (PlayerView view : views) {
            Device device = view.getDevice();
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    public int getScreenType() {
        return screenType;
    }

    public PlayerView getSingleView() {
        return singleView;
    }

    @Override
    protected void onFinishInflate() {
        // Four children are created. Tag i is each one's initial grid slot. All of them start in
        // display mode 4, the mode setScreenType uses for single mode.
        for (int i = 0; i < 4; i++) {
            PlayerView lView =
                    new PlayerView(getContext()) {
                        @Override
                        public void onSelected(PlayerView pView) {
                            addDevSelectedView = pView;
                            MultiVideoPlayView.this.selectView(pView);
                            MultiVideoPlayView.this.setFocusedView(null);
                            if (listener != null) {
                                listener.onViewSelected();
                            }
                        }

                        @Override
                        public void onPtzCommand(PlayerView pView, int ctrltype) {
                            // Forwards only when this child is the current singleView; events from
                            // the other children are dropped.
                            if (singleView.equals(pView) && listener != null) {
                                listener.onStatusChanged(ctrltype);
                            }
                        }

                        @Override
                        public void onBufferEvent(PlayerView pView, AvFrame frame, byte[] audioRecord, String ip) {
                            if (singleView.equals(pView) && listener != null && pView.getDevice() != null) {
                                listener.onDataReceived(pView.getDevice().deviceUid, frame, audioRecord, ip);
                            }
                        }

                        @Override
                        public void onRecordProgress(PlayerView pView, RecEvent event, long duration, long totalSize) {
                            if (singleView.equals(pView) && listener != null) {
                                listener.onRecordProgress(pView.getDevice().deviceUid, event, duration, totalSize);
                            }
                        }

                        @Override
                        public void onDevResult(PlayerView pView, DevResult result) {
                            if (singleView.equals(pView) && listener != null) {
                                listener.onDevResult(result);
                            }
                        }

                        @Override
                        public void onCapability(PlayerView pView, DevCap devCap) {
                            // Capabilities are forwarded only in single mode and only when the
                            // child has a device.
                            if (singleView.equals(pView) && listener != null && MultiVideoPlayView.this.screenType == 11) {
                                if (pView.getDevice() != null) {
                                    listener.onDevCap(pView.getDevice().deviceUid, devCap);
                                }
                            }
                        }

                        @Override
                        public void onCamSwitch(final PlayerView pView, final boolean isOpen) {
                            welmelor.zaldefen.com.loglib.LogUtil.debug("play", "onDevPlay:" + singleView.equals(pView) + "::" + (listener != null));
                            if (singleView.equals(pView) && listener != null) {
                                listener.onPlayingChanged(isOpen);
                            }
                        }

                        @Override
                        public void onReset(PlayerView pView) {
                            MultiVideoPlayView.this.selectView(pView);
                            MultiVideoPlayView.this.setFocusedView(null);
                        }

                        @Override
                        public void onQualityChanged(PlayerView pView, int quality) {
                            if (singleView.equals(pView) && listener != null) {
                                listener.onDeviceEvent(pView.getDevice().deviceUid, quality);
                            }
                        }

                        @Override
                        public void onDoubleTapped(PlayerView pView) {
                            // Clears every child's playing flag first. In grid mode, when the
                            // child has a device, it becomes singleView and the listener gets its
                            // uid. screenType itself is not changed here.
                            MultiVideoPlayView.this.setFocusedView(null);
                            // 双击进入单个界面
                            if (listener != null && MultiVideoPlayView.this.screenType == 10 && pView.getDevice() != null) {
                                singleView = pView;
                                listener.onDeviceSelected(pView.getDevice().deviceUid);
                            }
                        }

                        @Override
                        public void onSingleTap(PlayerView pView) {
                            if (listener != null) {
                                // Called before singleView changes, so the listener can still read
                                // the previous view through getSingleView.
                                listener.onBeforeSwitch();
                            }

                            MultiVideoPlayView.this.selectView(pView);
                            MultiVideoPlayView.this.setFocusedView(pView);
                            singleView = pView;
                        }

                        @Override
                        public boolean canPlayVideo(PlayerView pView) {
                            for (PlayerView view : views) {
                                if (!view.equals(pView) && view.getDevice() != null) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    };
            views.add(lView);
            lView.setTag(i);
            addView(lView);
            lView.setDisplayMode(4);
        }


        // The first child created is the initial single view, and it fills the area until the mode
        // changes.
        singleView = views.get(0);
        singleView.setDisplayMode(4);

        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        welmelor.zaldefen.com.loglib.LogUtil.debug("Multi", "onLayout :: " + screenType + "::visible=" + getVisibility());
        // When invisible, every child is shrunk to 1x1 at the origin instead of being removed, so
        // the children and their state are kept.
        if (getVisibility() == View.INVISIBLE) {
            for (PlayerView view : views) {
                view.layout(0, 0, 1, 1);
            }
        } else if (screenType == 11) {
            // The single view fills this group's own size. The others sit at 1x1 behind it.
            singleView.layout(0, 0, r - l, b - t);
            for (PlayerView view : views) {
                if (!singleView.equals(view)) {
                    view.layout(0, 0, 1, 1);
                }
            }
        } else if (screenType == 10) {
            // Each cell's size comes from singleView's measured half size, and the child's tag
            // picks its slot: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. Example: for
            // 1080x800, w=540 and h=400, so slot 3 spans (540,400) to (1080,800). The right and
            // bottom cells stretch to the edges, so with an odd width of 1081, slot 1 is 541
            // pixels wide.
            int w = singleView.getMeasuredWidth();
            int h = singleView.getMeasuredHeight();
            for (PlayerView v : views) {
                int index = (int) v.getTag();
                if (index == 0) {
                    v.layout(0, 0, w, h);
                    v.setTag(0);
                } else if (index == 1) {
                    v.layout(w, 0, r - l, h);
                    v.setTag(index);
                } else if (index == 2) {
                    v.layout(0, h, w, b - t);
                    v.setTag(index);
                } else if (index == 3) {
                    v.layout(w, h, r - l, b - t);
                    v.setTag(index);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this group's own size from the specs before the children are
        // measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (getVisibility() == View.INVISIBLE) {
            // Each child is measured at exactly 1 pixel to match the 1x1 layout in onLayout.
            int ws = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            int hs = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            for (PlayerView view : views) {
                view.measure(ws, hs);
            }
        } else if (screenType == 11) {
            // 当只有一个图像的时候
            singleView.measure(widthMeasureSpec, heightMeasureSpec);
            int ws = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            int hs = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            for (PlayerView view : views) {
                if (!singleView.equals(view)) {
                    view.measure(ws, hs);
                }
            }
        } else if (screenType == 10) {
            // 当四图的时候，宽和高都是原来的一半
            int ws = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
            // Integer halving drops the odd pixel in measurement; onLayout gives it to the right
            // column and bottom row.
            int hs = MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.EXACTLY);
            for (PlayerView view : views) {
                view.measure(ws, hs);
            }
        }
    }

    /**
     * 设置播放相关的监听
     */
    public void setOnAddDevPlayListener(OnAddDevPlayListener listener) {
        this.listener = listener;
    }

    public void setScreenType(int type) {
        // Setting the current type again does nothing.
        if (type != screenType) {
            screenType = type;
            // For the grid, every child gets the new type and display mode 0. Only the children
            // other than singleView start video, because singleView is already playing. selectView
            // then marks singleView as the selected child.
            if (10 == type) {
                // 四图在屏幕的时候
                for (PlayerView view : views) {
                    view.setScreenType(type);
                    if (!view.equals(singleView)) {
                        view.startVideo();
                    }
                    view.setDisplayMode(0);
                }
                selectView(singleView);
            } else if (11 == type) {
                // For single mode, singleView is given tag 0, so it takes the top-left slot the
                // next time the grid is shown. The others get tags 1 to 3 in list order and stop
                // their video. Example: if the child tagged 2 was singleView, it becomes 0, and
                // the children at list positions 0, 1 and 3 become 1, 2 and 3.
                singleView.setTag(0);
                int index = 1;
                for (PlayerView view : views) {
                    if (!view.equals(singleView)) {
                        view.setTag(index);
                        view.stopVideo();
                        index++;
                    }
                    view.setScreenType(type);
                    view.setDisplayMode(4);
                }
                // Capabilities are refreshed after the other children have stopped, so
                // onCapability (which forwards only in single mode) can reach the listener.
                singleView.refreshCapability();
            }
            // Measurement and layout branch on screenType, so the new mode takes effect only
            // through this relayout.
            requestLayout();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        welmelor.zaldefen.com.loglib.LogUtil.debug("Multi", "setVisibility :: " + screenType + "::visible=" + getVisibility());
        super.setVisibility(visibility);
        requestLayout();
    }

    /**
     * Receives the children's events. Most of them arrive only from singleView, and onDevCap
     * arrives only in single mode.
     */
    public interface OnAddDevPlayListener {
        void onStatusChanged(int type);

        void onDevResult(DevResult result);

        void onDeviceSelected(String deviceUid);

        void onDeviceEvent(String deviceUid, int event);

        void onDataReceived(String deviceUid, AvFrame frame, byte[] audioRecord, String ip);

        void onRecordProgress(String deviceUid, RecEvent event, long duration, long totalSize);

        void onDevCap(String deviceUid, DevCap devCap);

        void onPlayingChanged(boolean isPlaying);

        void onBeforeSwitch();

        void onViewSelected();
    }
}

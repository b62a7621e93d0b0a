/*
 * Arranges four NvrChannelView children either as one full-size view or as a 2x2 grid, chosen by
 * screenType. The four views are created once in onFinishInflate, so inflation must finish before
 * any other method touches singleView or views. setOneScreenType and setFourScreenType swap which
 * children are attached and request a new layout. onMeasure then gives each child either the full
 * size or exactly half of it, and onLayout places the children using those measured sizes. Taps
 * from any child go to a DevPlayListener, and channel changes are reported only from the first
 * view.
 */
package com.zaldefen.media.player.nvr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * nvr四屏播放Layout Viewgroup
 */

public class FourNvrPlayView extends ViewGroup {
    /**
     * Always the same object as views.get(0) once onFinishInflate has run; it is null before that.
     */
    public NvrChannelView singleView;
    /**
     * Read only by startSingleView, as the channel its live stream starts on.
     */
    public int channelIndex;
    private List<NvrChannelView> views = new ArrayList();
    private Device device;
    /**
     * Selects a branch in onMeasure and onLayout; a value matching neither constant measures and
     * lays out no child.
     */
    public int screenType = ScreenType.ONE_SCREEN;
    private DevPlayListener listener;

    public FourNvrPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //四画面所需播放器初始化
        for (int i = 0; i < 4; ++i) {
            // Device results, stream status and swipes are ignored here; only the tap and channel
            // callbacks reach the listener.
            NvrChannelView view = new NvrChannelView(getContext()) {
                @Override
                public void onDevResult(NvrChannelView view, DevResult result) {

                }

                @Override
                public void onStreamStatus(NvrChannelView view, boolean streamStatus) {

                }

                @Override
                public void onSwiped(NvrChannelView view, int direction) {

                }

                @Override
                public void onSingleTapped(NvrChannelView view) {
                    if (listener != null) {
                        listener.onViewSingleTapped(view);
                    }
                }

                @Override
                public void onDoubleTapped(NvrChannelView view) {
                    if (listener != null) {
                        listener.onViewDoubleTapped(view);
                    }
                }

                @Override
                public void onDeviceChannelChanged(NvrChannelView view, int newChannel) {
                    // Only the first view's channel change is reported; changes from the other
                    // three grid views are dropped.
                    if (singleView.equals(view)) {
                        if (listener != null) {
                            listener.onChannelChanged(view.getDevice().deviceUid, newChannel);
                        }
                    }
                }
            };

            views.add(view);
        }

        singleView = views.get(0);

        // Only the first view starts out attached, matching the ONE_SCREEN default; the other
        // three stay detached until setFourScreenType.
        addView(singleView);


    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        r -= l; b -= t; l = t = 0; // children are placed in this view's own coordinates

        if (ScreenType.ONE_SCREEN == screenType) {
            singleView.layout(l, t, r, b);
            singleView.setTag(0);
        } else if (ScreenType.FOUR_SCREEN == screenType) {
            // The grid's split point is the first child's measured size, which onMeasure set to
            // half the parent. For a parent 1081 px wide the split falls at 540, so the right
            // column spans 540..1081 and gets the odd pixel.
            final int mark4width = singleView.getMeasuredWidth();
            final int mark4height = singleView.getMeasuredHeight();


            int childIndex = 0;

            // The tags 0 to 3 record grid position in list order: top-left, top-right,
            // bottom-left, bottom-right.
            for (NvrChannelView view : views) {
                if (childIndex == 0) {
                    view.layout(l, t, mark4width, mark4height);
                    view.setTag(0);
                } else if (childIndex == 1) {
                    view.layout(mark4width, t, r, mark4height);
                    view.setTag(1);
                } else if (childIndex == 2) {
                    view.layout(l, mark4height, mark4width, b);
                    view.setTag(2);
                } else if (childIndex == 3) {
                    view.layout(mark4width, mark4height, r, b);
                    view.setTag(3);
                }

                childIndex++;
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (ScreenType.ONE_SCREEN == screenType) {
            // In one-screen mode the single child receives the parent's specs unchanged.
            singleView.measure(widthMeasureSpec, heightMeasureSpec);
        } else if (ScreenType.FOUR_SCREEN == screenType) {
            // Each child gets an EXACTLY spec at half size, so a 1080x720 parent gives four
            // 540x360 children.
            final int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth / 2, MeasureSpec.EXACTLY);
            final int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight / 2, MeasureSpec.EXACTLY);

            for (NvrChannelView view : views) {
                view.measure(newWidthMeasureSpec, newHeightMeasureSpec);
            }
        }

    }

    public NvrChannelView getSingleView() {
        return singleView;
    }

    public void setDevPlayListener(DevPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Re-adding the views in list order keeps child order equal to grid position. No stream is
     * started here; startAllViews does that.
     */
    public void setFourScreenType(Device device) {
        this.device = device;
        this.screenType = ScreenType.FOUR_SCREEN;
        removeAllViews();

        for (int index = 0; index < views.size(); index++) {
            addView(views.get(index));
        }

        requestLayout();
    }


    /**
     * Detaches views 1 to 3 without releasing them and starts the live stream on view 0
     * immediately.
     */
    public void setOneScreenType(Device device) {
        this.device = device;
        this.screenType = ScreenType.ONE_SCREEN;
        removeAllViews();
        addView(views.get(0));

        requestLayout();

        startSingleView();
    }

    /**
     * View 0 is bound with channel index 0, but its live stream starts on channelIndex; the screen
     * type is applied after the stream start.
     */
    public void startSingleView() {
        NvrChannelView view = views.get(0);
        view.setStreamQuality(0);
        view.bindDevice(device, 0);
        view.startLiveStream(channelIndex);
        view.setScreenType(screenType);
    }

    /**
     * View i is bound to the same device and starts a replay stream on channel i, so the grid
     * shows channels 0 to 3.
     */
    public void startAllViews() {
        int childIndex = 0;
        for (NvrChannelView view : views) {
            view.bindDevice(device, childIndex);
            view.startReplayStream(childIndex);
            view.setScreenType(screenType);
            childIndex++;

        }
    }

    /**
     * Each view's retryChannel only stops channel i; nothing here restarts the streams.
     */
    public void retryAllChannels() {
        int index = 0;
        for (NvrChannelView view : views) {
            view.retryChannel(index);
            index++;
        }
    }

    public void releaseAllViews() {
        int index = 0;
        for (NvrChannelView view : views) {
            view.release(index);
            index++;
        }
    }

    /**
     * Implemented by the hosting screen to receive the taps and channel changes forwarded from the
     * child views.
     */
    public interface DevPlayListener {

        /**
         * 双击View回调
         *
         * @param view {@link NvrChannelView}
         */
        void onViewDoubleTapped(NvrChannelView view);

        /**
         * 单击View回调
         *
         * @param view {@link NvrChannelView}
         */
        void onViewSingleTapped(NvrChannelView view);

        void onChannelChanged(String deviceUid, int channel);
    }

    /**
     * These values match the literals 10 and 11 that NvrChannelView uses for its own screenType.
     */
    private class ScreenType {

        private final static int FOUR_SCREEN = 10;
        private final static int ONE_SCREEN = 11;
    }
}

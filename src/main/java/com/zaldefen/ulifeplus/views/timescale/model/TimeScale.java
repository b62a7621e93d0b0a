/*
 * Defines the zoom levels of a time scale. Each level gives the seconds it spans, the number of
 * minor ticks and a magnification, and the seconds per tick are derived from these. zoom steps one
 * level finer or coarser and returns its input unchanged at either end or for any other type.
 */
package com.zaldefen.ulifeplus.views.timescale.model;

/**
 * 时间刻度
 */
public enum TimeScale {
    // 总刻度秒数，小刻度个数，放大比例
     TenSecond(10, 10, 1),
    FortySecond(40, 4, 1),
    TwoMinute(120, 4, 1),
    FourMinute(240, 4, 1),
    TwentyMinute(1200, 4, 1),
    FortyMinute(2400, 4, 1),
    TwoHour(7200, 4, 1),
    FourHour(14400, 4, 1);

    // 刻度总秒数
    private int seconds;
    // 小刻度个数
    private int ticks;
    // 放大比例
    private int scale;
    // 当前刻度代表的秒数
    private int interval;

    TimeScale(int seconds, int ticks, int scale) {
        this.seconds = seconds;
        this.ticks = ticks;
        // Integer division that every constant divides evenly: TwoMinute gives 120 / 4 = 30
        // seconds per tick, and TenSecond gives 1.
        this.interval = seconds / ticks;
        this.scale = scale;
    }

    /**
     * type 0 moves to the next finer level and type 1 to the next coarser one. FortySecond stays
     * FortySecond on type 0, so TenSecond is returned only when it is passed in.
     */
    public static TimeScale zoom(TimeScale src, int type) {
        //缩小
        if (type == 0) {
            switch (src) {
                case TenSecond:
                    break;

                case FortySecond:
                    src = FortySecond;
                    break;
                case TwoMinute:
                    src = FortySecond;
                    break;

                case FourMinute:
                    src = TwoMinute;
                    break;

                case TwentyMinute:
                    src = FourMinute;
                    break;

                case FortyMinute:
                    src = TwentyMinute;
                    break;

                case TwoHour:
                    src = FortyMinute;
                    break;

                case FourHour:
                    src = TwoHour;
                    break;
            }
        } else if (type == 1) { //放大
            switch (src) {
                case TenSecond:
                    break;

                case FortySecond:
                    src = TwoMinute;
                    break;

                case TwoMinute:
                    src = FourMinute;
                    break;

                case FourMinute:
                    src = TwentyMinute;
                    break;

                case TwentyMinute:
                    src = FortyMinute;
                    break;

                case FortyMinute:
                    src = TwoHour;
                    break;

                case TwoHour:
                    src = FourHour;
                    break;

                case FourHour:
                    break;
            }
        }
        return src;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getTicks() {
        return ticks;
    }

    /**
     * Seconds per tick divided by the magnification. Every scale here is 1, so this equals the
     * tick interval, for example 3600 for FourHour.
     */
    public int getStep() {
        return interval / scale;
    }
}

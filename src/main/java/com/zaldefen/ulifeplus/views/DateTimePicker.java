/*
 * Builds a set of scroll wheels inside a given layout for picking year, month, day, hour and
 * minute, plus a recording type and a channel, and reads the choice back. The constructor only
 * stores the view, so setDateTime must run first: it looks up every wheel, fills its adapter, sets
 * the start position, wires the listeners and hides rows by mode. All other methods read those
 * wheel fields. The year and month listeners rebuild the day wheel so its length fits the month
 * and leap year, while the type and channel wheels follow each other's index.
 */
package com.zaldefen.ulifeplus.views;

import android.view.View;
import android.widget.LinearLayout;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.ListWheelAdapter;
import com.zaldefen.ulifeplus.adapter.NumericWheelAdapter;
import com.zaldefen.ulifeplus.callback.IndexCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 日期选择器
 */
public class DateTimePicker {

    /**
     * Year wheel index 0 stands for startYear, so every conversion between year and index adds or
     * subtracts this value.
     */
    private int startYear = 1990;
    private int endYear = 2100;

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private View view;
    private WheelsView channelWheel, typeWheel;
    private WheelsView yearWheel;
    private WheelsView monthWheel;
    private WheelsView dayWheel;
    private WheelsView hourWheel;
    private WheelsView minuteWheel;

    private LinearLayout monthLayout;
    private LinearLayout dayLayout;
    private LinearLayout yearLayout;
    private LinearLayout hourLayout;
    private LinearLayout minuteLayout;
    private LinearLayout typeLayout;
    private LinearLayout channelLayout;
    private WheelTimePicker.PickerMode mode;

    /**
     * Filled by setDateTime; the text getters read these same lists by wheel position.
     */
    private ArrayList<String> typeItems;
    private ArrayList<String> channelItems;


    /**
     * Wheels stay null until setDateTime is called, so getDateTime, setCyclic or the selection
     * getters throw NullPointerException if called before it.
     */
    public DateTimePicker(View view, WheelTimePicker.PickerMode mode) {
        this.view = view;
        this.mode = mode;
        setView(view);
    }

    /**
     * 获取选择的时间
     *
     * @return
     */
    public String getDateTime() {
        // Joins wheel indexes into text without zero padding. Month and day get 1 added because
        // their wheels start at 1; hour and minute are used as is because their wheels start at 0.
        // For example, hour index 9 and minute index 7 give "9:7", not "09:07".
        StringBuffer sb = new StringBuffer();
        sb.append((yearWheel.getCurrentItem() + startYear)).append("-")
                .append((monthWheel.getCurrentItem() + 1)).append("-")
                .append((dayWheel.getCurrentItem() + 1)).append(" ")
                .append(hourWheel.getCurrentItem()).append(":")
                .append(minuteWheel.getCurrentItem());
        return sb.toString();
    }

    /**
     * 设置日期时间
     */
    public void setDateTime(int year, int month, int day, int hour, int min) {
        // month is a zero-based index, as the month + 1 checks and setCurrentItem(month) show,
        // while day is one-based and hour and min are indexes starting at 0. The 31-day and 30-day
        // months are held as strings so they can be matched against String.valueOf of the month
        // number.
        String month_big[] = {"1", "3", "5", "7", "8", "10", "12"};
        String month_little[] = {"4", "6", "9", "11"};


        // Labels for the month wheel; index i shows month i + 1.
        final ArrayList<String> month_list = new ArrayList<String>();
        month_list.add("1");
        month_list.add("2");
        month_list.add("3");
        month_list.add("4");
        month_list.add("5");
        month_list.add("6");
        month_list.add("7");
        month_list.add("8");
        month_list.add("9");
        month_list.add("10");
        month_list.add("11");
        month_list.add("12");

        // Type and channel labels are rebuilt from the application's string resources on every
        // call, in the order the wheels show them.
        typeItems = new ArrayList<>();
        typeItems.add(UlifeplusApp.instance.getString(R.string.string_all_txt));
        typeItems.add(UlifeplusApp.instance.getString(R.string.string_manual));
        typeItems.add(UlifeplusApp.instance.getString(R.string.string_plan));
        typeItems.add(UlifeplusApp.instance.getString(R.string.string_police));

        channelItems = new ArrayList<>();
        channelItems.add(UlifeplusApp.instance.getString(R.string.string_chn1));
        channelItems.add(UlifeplusApp.instance.getString(R.string.string_chn2));
        channelItems.add(UlifeplusApp.instance.getString(R.string.string_chn3));
        channelItems.add(UlifeplusApp.instance.getString(R.string.string_chn4));


        final List<String> monthList = Arrays.asList(month_big);
        final List<String> monthLittleList = Arrays.asList(month_little);

        view.getContext();
        // The row layouts are kept so the mode switch below can hide whole rows; the wheels are
        // looked up separately.
        monthLayout = (LinearLayout) view.findViewById(R.id.month_layout);
        dayLayout = (LinearLayout) view.findViewById(R.id.day_layout);
        yearLayout = (LinearLayout) view.findViewById(R.id.year_layout);
        hourLayout = (LinearLayout) view.findViewById(R.id.hour_layout);
        minuteLayout = (LinearLayout) view.findViewById(R.id.min_layout);
        typeLayout = (LinearLayout) view.findViewById(R.id.type_layout);
        channelLayout = (LinearLayout) view.findViewById(R.id.chn_layout);
        //类型

        typeWheel = (WheelsView) view.findViewById(R.id.type);
        typeWheel.setAdapter(new ListWheelAdapter<String>(typeItems, 5));
        typeWheel.setCurrentItem(0);

        //通道
        channelWheel = (WheelsView) view.findViewById(R.id.chn);
        channelWheel.setAdapter(new ListWheelAdapter<String>(channelItems, 4));
        channelWheel.setCurrentItem(0);


        // 年
        yearWheel = (WheelsView) view.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));// 设置"年"的显示数据
        // Turns the absolute year into a wheel index, for example 1995 becomes 5.
        yearWheel.setCurrentItem(year - startYear);// 初始化时显示的数据

        // 月
        monthWheel = (WheelsView) view.findViewById(R.id.month);
        monthWheel.setAdapter(new ListWheelAdapter<String>(month_list, 12));
        monthWheel.setCurrentItem(month);
        // 日
        dayWheel = (WheelsView) view.findViewById(R.id.day);
        // Sets the first day count: 31 for months in month_big, 30 for month_little, otherwise
        // February with 29 only in Gregorian leap years. For example, 2100 is divisible by 100 but
        // not by 400, so it gets 28.
        if (monthList.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (monthLittleList.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
        // day is one-based, so day 1 is index 0.
        dayWheel.setCurrentItem(day - 1);
        //时
        hourWheel = (WheelsView) view.findViewById(R.id.hour);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setCurrentItem(hour);
        //分
        minuteWheel = (WheelsView) view.findViewById(R.id.min);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setCurrentItem(min);

        // Choosing a channel moves the type wheel to the same index and the reverse, keeping the
        // two wheels in step; both lists hold four entries.
        IndexCallback channelListener = new IndexCallback() {
            @Override
            public void onIndex(int index) {
                typeWheel.setCurrentItem(index);
            }
        };
        IndexCallback typeListener = new IndexCallback() {
            @Override
            public void onIndex(int index) {
                channelWheel.setCurrentItem(index);
            }
        };

        // Rebuilds the day wheel for the newly chosen year, using the month that is on the month
        // wheel now. Only February's length can change with the year, but the adapter is replaced
        // in every case.
        IndexCallback yearListener = new IndexCallback() {

            @Override
            public void onIndex(int index) {
                int year_num = startYear + index;
                int day_num = 30;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (monthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                    day_num = 31;
                } else if (monthLittleList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                    day_num = 30;
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        day_num = 29;
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                        day_num = 28;
                    }
                }
                // Clamps the day when the new length is shorter: day index 30 (the 31st) becomes
                // index 28 when February of a non-leap year is chosen.
                if (dayWheel.getCurrentItem() > day_num - 1)
                    dayWheel.setCurrentItem(day_num - 1);

            }
        };
        // Same rebuild for a month change: index + 1 is the month number, and the leap-year test
        // uses the year wheel's position plus startYear.
        IndexCallback monthListener = new IndexCallback() {

            @Override
            public void onIndex(int index) {
                int month_num = index + 1;
                int day_num = 30;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (monthList
                        .contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                    day_num = 31;
                } else if (monthLittleList.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                    day_num = 30;
                } else {
                    if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel
                            .getCurrentItem() + startYear) % 100 != 0)
                            || (yearWheel.getCurrentItem() + startYear) % 400 == 0) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        day_num = 29;
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                        day_num = 28;
                    }
                }
                // For example, moving from month 1 with day index 30 to month 4, which has 30
                // days, sets index 29.
                if (dayWheel.getCurrentItem() > day_num - 1)
                    dayWheel.setCurrentItem(day_num - 1);

            }
        };

        // 添加"年"监听
        yearWheel.setOnItemSelectedListener(yearListener);
        // 添加"月"监听
        monthWheel.setOnItemSelectedListener(monthListener);
        channelWheel.setOnItemSelectedListener(channelListener);
        typeWheel.setOnItemSelectedListener(typeListener);

        //设置显示的字体大小
        int textSize = 6;

        // Mode sets which rows stay visible and the font size. ALL keeps every row. YEAR_MONTH_DAY
        // and HOURS_MINS hide whole layouts. CHN and ALLTYPE leave only the channel or the type
        // row and keep the default size 6. MONTH_DAY_HOUR_MIN, YEAR_MONTH and YEAR hide single
        // wheels instead of their layouts.
        switch (mode) {
            case ALL:
                textSize = 18;
                break;

            case YEAR_MONTH_DAY:
                textSize = 24;
                hourLayout.setVisibility(View.GONE);
                minuteLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);
                channelLayout.setVisibility(View.GONE);
                break;

            case HOURS_MINS:
                textSize = 24;
                monthLayout.setVisibility(View.GONE);
                dayLayout.setVisibility(View.GONE);
                yearLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);
                channelLayout.setVisibility(View.GONE);

                break;
            case CHN:
                monthLayout.setVisibility(View.GONE);
                dayLayout.setVisibility(View.GONE);
                yearLayout.setVisibility(View.GONE);
                hourLayout.setVisibility(View.GONE);
                minuteLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);

                break;
            case ALLTYPE:
                monthLayout.setVisibility(View.GONE);
                dayLayout.setVisibility(View.GONE);
                yearLayout.setVisibility(View.GONE);
                hourLayout.setVisibility(View.GONE);
                minuteLayout.setVisibility(View.GONE);
                channelLayout.setVisibility(View.GONE);

                break;
            case MONTH_DAY_HOUR_MIN:
                textSize = 18;
                yearWheel.setVisibility(View.GONE);
                break;

            case YEAR_MONTH:
                textSize = 24;
                dayWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            case YEAR:
                textSize = 24;
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
        }

        // Only the five date and time wheels get this size; the type and channel wheels keep their
        // own.
        dayWheel.setTextSize(textSize);
        monthWheel.setTextSize(textSize);
        yearWheel.setTextSize(textSize);
        hourWheel.setTextSize(textSize);
        minuteWheel.setTextSize(textSize);
    }

    /**
     * Only stores the view and does not rebind the wheels, so a new view takes effect at the next
     * setDateTime call.
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        // Applies to all seven wheels and needs setDateTime to have run first.
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
        hourWheel.setCyclic(cyclic);
        minuteWheel.setCyclic(cyclic);
        channelWheel.setCyclic(cyclic);
        typeWheel.setCyclic(cyclic);
    }

    public String getSelectedTypeText() {
        // Maps the type wheel position back to its label in typeItems.
        return typeItems.get(typeWheel.getCurrentItem());
    }

    public int getSelectedTypeIndex() {
        return typeWheel.getCurrentItem();
    }

    public String getSelectedChannelText() {
        return channelItems.get(channelWheel.getCurrentItem());
    }

    public int getSelectedChannelIndex() {
        return channelWheel.getCurrentItem();
    }
}

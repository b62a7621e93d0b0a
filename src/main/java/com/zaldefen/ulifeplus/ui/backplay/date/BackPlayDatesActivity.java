/*
 * Lists the dates that have recordings on a device and opens the per-date screen when a date is
 * tapped. initData builds a no-SD-card dialog, sets up a list with no pull-to-refresh or
 * load-more, and then asks the presenter for the month files. The presenter answers with showDates
 * or showNoSdDialog. initData reads presenter.deviceId, so it must already be set when initData
 * runs.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.device.model.FileForMonth;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.BaseAdapter;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.helper.TimeUtils;
import com.zaldefen.ulifeplus.ui.backplay.type.BackPlayTypesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.List;

public class BackPlayDatesActivity extends BaseActivity<BackPlayDatesPresenter> implements OnItemClickListener, BackPlayDatesContract.View {
    private BaseAdapter<FileForMonth.MonthFileEntry> adapter;
    private LRecyclerViewAdapter recyclerAdapter;
    @BindView(R.id.lrv_view)
    LRecyclerView lrvView;
    private Dialog dialog;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.right_img)
    ImageView rightImg;

    /**
     * start always launches BackPlayDatesActivityCM, not this class, and passes the device id
     * under "EXTRA_DEVICE_ID".
     */
    public static void start(Activity context, String deviceId) {
        Intent intent = new Intent(context, BackPlayDatesActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_dates_and_types;
    }

    @Override
    protected void handleIntent(Intent intent) {}

    @Override
    protected void initData(Bundle savedInstanceState) {
        rightImg.setVisibility(View.GONE);
        textTitle.setText(R.string.back_play_title);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
        // When is_Goslight is true, the dialog image depends on characters 3 and 4 of the device
        // id. If they read "K5", the image is no_sd; otherwise it is no_sd_anke. An id shorter
        // than five characters makes substring throw.
        if (getResources().getBoolean(R.bool.is_Goslight)) {
            ImageView imageView = (ImageView) dialogView.findViewById(R.id.no_sd_image);
            String kind = presenter.deviceId.substring(3, 5);
            if (TextUtils.equals(kind, "K5")) {
                imageView.setImageResource(R.drawable.no_sd);
            } else {
                imageView.setImageResource(R.drawable.no_sd_anke);
            }
        }
        ((Button) dialogView.findViewById(R.id.tv_no_sd_sure_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the screen finishes, so its window closes first.
                dialog.dismiss();
                BackPlayDatesActivity.this.finish();
            }
        });
        // The dialog is built once and reused by each showNoSdDialog call. The button listener
        // reads the field only on click, after this assignment.
        dialog = new AlertDialog.Builder(this, R.style.Dialog_FS).setView(dialogView).create();
        // The adapter starts with null data until showDates supplies the list.
        adapter = new BaseAdapter<FileForMonth.MonthFileEntry>(this, R.layout.item_file_dates, null) {
            @Override
            protected void convert(ViewHolder viewHolder, FileForMonth.MonthFileEntry data, int position) {
                // Each entry's monthTime is parsed as yyyyMMdd and shown as yyyy/MM/dd.
                viewHolder.setText(R.id.tv_date, TimeUtils.formatDate(TimeUtils.parseDate(data.monthTime, new SimpleDateFormat("yyyyMMdd")), new SimpleDateFormat("yyyy/MM/dd")));

            }
        };
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        lrvView.setAdapter(recyclerAdapter);
        lrvView.setPullRefreshEnabled(false);
        lrvView.setLoadMoreEnabled(false);
        lrvView.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter.setOnItemClickListener(this);
        // Loading starts last, so the dialog and list exist before any callback can use them.
        presenter.loadMonthFiles();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position indexes the adapter's current data list, and that entry's raw
        // monthTime is passed on.
        navigateToTypes(adapter.getData().get(position).monthTime);
    }

    public void navigateToTypes(String date) {
        BackPlayTypesActivityCM.start(this, date, presenter.deviceId);
    }

    @Override
    public void showDates(List<FileForMonth.MonthFileEntry> dateList) {
        adapter.setData(dateList);
        // The list is attached to the wrapping adapter, so that wrapper is the one notified.
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoSdDialog() {
        dialog.show();
    }

}

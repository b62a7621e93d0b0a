/*
 * Runs a network check screen. It gathers server addresses from groups 0, 3 and 4 of
 * ServerSelector into one list, shows each as a masked row, and tests each one by opening a TCP
 * connection with a shared TelnetClient. The test loop runs inside an Observable and posts a
 * status of 101 or 102 for each row through handler, clearing allReachable on any failure.
 * finishCheck then shows PASS or FAIL from that flag and resets it. For rows 0 to 2, binding also
 * starts an AsyncTask that resolves the host and writes the masked IP into the row.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ServerSelector;
import com.obravia.platform.api.bean.ServerAddress;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.BaseAdapter;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.helper.RxSchedulers;
import com.zaldefen.ulifeplus.helper.NetworkUtils;
import com.zaldefen.ulifeplus.helper.ToastUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.NetCheckStatusView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.telnet.TelnetClient;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * 网络检测
 */
public class NetCheckActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_check_status)
    TextView mTvCheckStatus;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_check_again)
    Button mBtnCheckAgain;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    @BindView(R.id.tv_netcheck_tip0)
    TextView mTvNetcheckTip0;
    @BindView(R.id.fl_netcheck_tip1)
    LinearLayout mFlNetcheckTip1;
    @BindView(R.id.fl_netcheck_tip2)
    LinearLayout mFlNetcheckTip2;
    @BindView(R.id.iv_check_spin)
    ImageView mIvCheckSpin;

    private List<ServerAddress> addresses = new ArrayList<>();
    /**
     * Created on the first run with a 5000 ms connect timeout, then reused for every address and
     * every later run.
     */
    TelnetClient socketChecker;
    /**
     * Kept so that finishCheck and onDestroy can dispose the current run.
     */
    Disposable checkDisposable;
    /**
     * Written by the test loop and the error path, read by finishCheck. It is set back to true at
     * the start of each run and after each result is shown, so a single failed address makes a run
     * FAIL.
     */
    private boolean allReachable = true;

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_check;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.net_check));

        mTvFeedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Order matters: group 0 fills the first rows, then group 3, then group 4. For example, if
        // group 0 has two entries, group 3 starts at row 2.
        List<ServerAddress> addrs0 = ServerSelector.getInstance().getServers(0);
        addresses.addAll(addrs0);
        List<ServerAddress> addrs3 = ServerSelector.getInstance().getServers(3);
        addresses.addAll(addrs3);
        List<ServerAddress> addrs4 = ServerSelector.getInstance().getServers(4);
        addresses.addAll(addrs4);
        // The adapter is set before the check starts because the check's row updates look up views
        // through the RecyclerView's layout manager.
        setupList();

        // A network type of -1 only raises a toast; the check still runs.
        if (NetworkUtils.getNetworkType(this) == -1) {
            ToastUtils.showToast(this, R.string.netcheck_nonet, 0);
        }

        mBtnCheckAgain.setOnClickListener(this);
        startCheck();
    }

    /**
     * Sets the same status on every row of addresses that is currently laid out.
     */
    private void setAllCheckStatus(int status) {
        for (int i = 0; i < addresses.size(); i++) {
            // Rows not currently laid out give null and are skipped, so they keep their old status
            // until they are rebound.
            View itemView = mRecyclerView.getLayoutManager().findViewByPosition(i);
            if (itemView == null) {
                continue;
            }
            NetCheckStatusView checkStatusView = itemView.findViewById(R.id.netChechView);
            checkStatusView.setCheckStatus(status);
        }
    }


    private void startSpin(View view) {
        // Pivots at the view's own center (0.5, 0.5 relative to self), so the image turns in
        // place. With INFINITE repeats it spins until finishCheck clears the animation.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);// 设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnimation);
    }


    /**
     * 将解析出来的ip显示出来
     *
     * @param address 域名
     * @param p       位置
     * @param port    端口
     */
    private void showPingResult(final String address, final int p, final int port) {
        // Despite the name, nothing is pinged here. The host name is resolved in doInBackground
        // because InetAddress.getByName blocks, and the result is written to row p in
        // onPostExecute.
        AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return resolveAddress(objects);
            }

            protected String resolveAddress(Object... params) {
                return resolveHost(address);
            }

            @Override
            protected void onPostExecute(Object o) {
                showAddress((String) o);
            }

            protected void showAddress(String ip) {
                if (TextUtils.isEmpty(ip)) {
                    ip = "0.0.0.0";
                } else {
                    ip = new StringBuilder(ip).replace(0, 3, "***").toString();
                }
                // The lookup may finish after row p has left the layout. In that case there is no
                // view and the result is dropped.
                View itemView = mRecyclerView.getLayoutManager().findViewByPosition(p);
                if (itemView == null) {
                    return;
                }
                TextView textView = itemView.findViewById(R.id.tv_ip);
                textView.setVisibility(View.VISIBLE);
                textView.setText(ip + ":" + port);
            }
        };
        task.execute();
    }


    /**
     * Returns the text form of the address getByName yields, or null when the name cannot be
     * resolved.
     */
    private String resolveHost(String host) {
        String ipAddress = null;
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            ipAddress = inetAddress.getHostAddress();
            LogUtil.printDebug("NetCheck", "ip=" + ipAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ipAddress;
    }

    /**
     * 检测能否连接到指定的地址和端口
     *
     * @param checker 连接客户端
     * @param address 地址
     * @param port    端口
     * @return 是否连接成功
     */
    private boolean pingHost(TelnetClient checker, String address, int port) {
        // An address counts as reachable only if connect succeeds and the client then reports
        // connected. A null checker, a timeout or any exception gives false. Disconnecting after a
        // success frees the shared client for the next address.
        boolean reachable = false;
        if (checker != null) {
            try {
                checker.connect(address, port);
                reachable = checker.isConnected();
                if (reachable) {
                    checker.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reachable;
    }

    /**
     * 填充列表
     */
    private void setupList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new BaseAdapter<ServerAddress>(this, R.layout.item_netcheck_list, addresses) {
            @Override
            protected void convert(ViewHolder holder, ServerAddress serverAddress, int position) {
                NetCheckStatusView checkStatusView = holder.getView(R.id.netChechView);

                if (serverAddress == null) {
                    checkStatusView.setAddress(String.format(getResources()
                                    .getString(R.string.ip_and_port),
                            position + 1, "0.0.0.0", 0));
                } else {
                    // The host name is masked the same way as resolved IPs, so abcdef becomes
                    // ***def.
                    String address = new StringBuilder(serverAddress.host).replace(0, 3, "***").toString();
                    int port = serverAddress.port;
                    checkStatusView.setAddress(String.format(getResources().getString(R.string.ip_and_port), position + 1, address, port));

                    // Only the first three rows get an IP lookup, and a new one starts on every
                    // bind. The notifyDataSetChanged call in onClick therefore starts fresh
                    // lookups for them.
                    if (position == 0 || position == 1 || position == 2) {
                        showPingResult(serverAddress.host, position, serverAddress.port);
                    }
                }
            }
        });
    }

    private void startCheck() {
        startSpin(mIvCheckSpin);
        // Emits no items; only completion or an error reaches the observer, and both end in
        // finishCheck.
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            allReachable = true;
            if (socketChecker == null) {
                socketChecker = new TelnetClient();
                socketChecker.setConnectTimeout(5000);
            }
            // Addresses are tried one after another on the single shared client, so a slow address
            // delays every later row.
            for (int i = 0; i < addresses.size(); i++) {
                boolean reachable = false;
                if (addresses.get(i) == null) {
                    reachable = false;
                } else {
                    reachable = pingHost(socketChecker, addresses.get(i).host, addresses.get(i).port);
                }
                if (!reachable && allReachable) {
                    allReachable = false;
                }
                // Paces the run to at least one second per address, so six addresses take six
                // seconds or more even when every connection attempt returns at once. Disposing the
                // run at destroy interrupts this sleep; the run then ends without a result.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException stopped) {
                    return;
                }
                // Copied into final locals for the posted lambda, which does the view work through
                // handler rather than inside the subscribe body.
                final int index = i;
                final boolean isReachable = reachable;
                handler.post(() -> {
                    View itemView = mRecyclerView.getLayoutManager().findViewByPosition(index);
                    if (itemView == null) {
                        return;
                    }
                    NetCheckStatusView checkStatusView = itemView.findViewById(R.id.netChechView);
                    // 101 marks a reachable address; 102 marks an unreachable or null one.
                    checkStatusView.setCheckStatus(isReachable ? 101 : 102);
                });
            }
            e.onComplete();
        }).compose(RxSchedulers.ioToMain).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                checkDisposable = d;
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                // An exception in the loop fails the whole run. Every laid-out row is marked 102,
                // including rows that had already passed.
                allReachable = false;
                setAllCheckStatus(102);
                finishCheck();
            }

            @Override
            public void onComplete() {
                finishCheck();
            }
        });
    }

    /**
     * Shared end of a run for both completion and error. PASS is shown in white on a white circle
     * with check again hidden; FAIL is shown in yellow on a yellow circle with the second tip and
     * the button shown.
     */
    private void finishCheck() {
        mIvCheckSpin.clearAnimation();
        mIvCheckSpin.setVisibility(View.INVISIBLE);
        mTvCheckStatus.setVisibility(View.VISIBLE);
        mTvNetcheckTip0.setVisibility(View.VISIBLE);
        mTvCheckStatus.setText(allReachable ? "PASS" : "FAIL");
        mTvCheckStatus.setTextColor(allReachable ? getResources().getColor(R.color.white) : getResources().getColor(R.color.yellow));
        mTvCheckStatus.setBackgroundResource(allReachable ? R.drawable.white_circle : R.drawable.yellow_circle);
        mBtnCheckAgain.setVisibility(allReachable ? View.INVISIBLE : View.VISIBLE);
        if (!allReachable) {
            mFlNetcheckTip1.setVisibility(View.GONE);
            mFlNetcheckTip2.setVisibility(View.VISIBLE);
        } else {
            mFlNetcheckTip1.setVisibility(View.INVISIBLE);
            mFlNetcheckTip2.setVisibility(View.GONE);
        }
        // Disconnects the shared client in case a connection is still open; any exception is only
        // printed.
        if (socketChecker != null) {
            try {
                socketChecker.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (checkDisposable != null) {
            checkDisposable.dispose();
        }
        mBtnCheckAgain.setEnabled(true);
        // Reset so that the flag starts from true again.
        allReachable = true;
    }

    @Override
    protected void onDestroy() {
        // Stops a run that is still in progress; the sleep in startCheck explains how the loop
        // ends.
        if (checkDisposable != null) {
            checkDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_again:
                // Rebinding resets the row text and restarts the IP lookups for rows 0 to 2.
                // setAllCheckStatus then puts the laid-out rows back to 100 before the new run.
                mRecyclerView.getAdapter().notifyDataSetChanged();
                mIvCheckSpin.setVisibility(View.VISIBLE);
                mTvCheckStatus.setVisibility(View.INVISIBLE);
                setAllCheckStatus(100);
                startCheck();
                // Stays disabled until finishCheck re-enables it, so a second run cannot be
                // started from this button while one is active.
                mBtnCheckAgain.setEnabled(false);
                mFlNetcheckTip1.setVisibility(View.VISIBLE);
                mFlNetcheckTip2.setVisibility(View.GONE);
                mTvNetcheckTip0.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Reached from back_img through the binding class, which passes in the clicked view; only that
     * id is handled.
     */
    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}

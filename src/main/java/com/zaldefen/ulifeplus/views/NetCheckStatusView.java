/*
 * Inflates its layout into itself and keeps the two text views. setCheckStatus sets the status
 * text and colour for a code, and the constructor shows the checking state until a result is set.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * One server row of the network check: its address and the result of the check, 100 checking,
 * 101 reachable, 102 unreachable.
 */
public class NetCheckStatusView extends LinearLayout {

    private final TextView addressView;
    private final TextView statusView;

    public NetCheckStatusView(Context context) {
        this(context, null);
    }

    public NetCheckStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout and attaches it as this view's children, so the text views below can
        // be found.
        inflate(context, R.layout.view_net_check_status, this);
        addressView = (TextView) findViewById(R.id.tv_check_address);
        statusView = (TextView) findViewById(R.id.tv_check_result);
        // A new row starts in the checking state.
        setCheckStatus(100);
    }

    public void setAddress(String address) {
        addressView.setText(address);
    }

    public void setCheckStatus(int status) {
        // 101 shows the pass text, and 102 shows the fail text in yellow. Any other value, such as
        // 100 or 0, shows the checking text in the hint colour.
        switch (status) {
            case 101:
                statusView.setText(R.string.netcheck_status_pass);
                statusView.setTextColor(getResources().getColor(R.color.netcheck_pass));
                break;
            case 102:
                statusView.setText(R.string.netcheck_status_fail);
                statusView.setTextColor(getResources().getColor(R.color.yellow));
                break;
            default:
                statusView.setText(R.string.netcheck_status_checking);
                statusView.setTextColor(getResources().getColor(R.color.textHintColor));
                break;
        }
    }
}

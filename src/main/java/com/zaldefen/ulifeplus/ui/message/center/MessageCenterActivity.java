/*
 * Shows the stored push messages in a swipeable list and lets the user open, delete or
 * batch-select them. The presenter owns the message list, and the adapter built in showMessages
 * wraps that same list, so each presenter change here is followed by the matching notify call.
 * Loading starts in initData through reloadMessages and ends when the presenter calls
 * showMessages. Edit mode is toggled by the right title text: it shows the select menu and
 * checkboxes and disables swiping. It is left by back, the settings button, delete or a second
 * tap.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.obravia.platform.api.constant.StatusConstants;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.ItemEvents;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.message.detail.MessageDetailActivity;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.zaldefen.ulifeplus.ui.message.settingsnew.MessageSettingsNewActivityCM;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * 推送消息查看类：该类继承BaseActivity，用以查看消息记录
 */
public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements MessageCenterContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @Nullable
    @BindView(R.id.btn_setting)
    RelativeLayout mBtnSetting;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.select_menu)
    RelativeLayout mSelectMenu;

    /**
     * Null until the presenter's first showMessages call, which is why the click and back handlers
     * check it before use.
     */
    private MessageCenterAdapter mAdapter;

    /**
     * Builds a single right-side item per row, so menu position 0 in mMenuItemClickListener always
     * means delete.
     */
    private SwipeMenuCreator mMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            rightMenu.setOrientation(LinearLayout.VERTICAL);
            // With vertical orientation, height 0 and weight 1 make the single item stretch to the
            // full row height; its width comes from a dimension resource.
            rightMenu.addMenuItem(new SwipeMenuItem(MessageCenterActivity.this).setBackground(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE).setWidth(getResources().getDimensionPixelSize(R.dimen.w_100px)).setHeight(0).setWeight(1));
        }
    };

    private ItemEvents.ItemEventListener mItemClickListener = new ItemEvents.ItemEventListener() {

        @Override
        public void onItemClick(View converView, int position) {
            //替代onClickListener 不用
        }

        // Acts only outside edit mode, where the adapter toggles the checkbox instead. The row is
        // first marked read in the presenter, then rebound so its unread marker hides, and only
        // then is the message passed to the detail screen.
        @Override
        public void onItemClick(View converView, RecyclerView.ViewHolder viewHolder, int position) {
            if (!mAdapter.isEditMode()) {
                presenter.markAsRead(position);
                mAdapter.notifyItemChanged(position);
                PushMessage pushMsg = presenter.getPushMessage(position);
                openMessageDetail(pushMsg);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            return false;
        }
    };

    /**
     * Item的滑动监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The position is read before the menu closes. The entry is removed from the
            // presenter's list before notifyItemRemoved, so the adapter's count already matches
            // when it is notified.
            int adapterPosition = menuBridge.getAdapterPosition();
            menuBridge.closeMenu();
            if (menuBridge.getPosition() == 0) {
                presenter.deleteItem(adapterPosition);
                mAdapter.notifyItemRemoved(adapterPosition);
            }
        }
    };

    private MessageCenterAdapter.OnItemCheckedListener mCheckedChangeListener = new MessageCenterAdapter.OnItemCheckedListener() {

        @Override
        public void onItemCheckedChanged(CompoundButton checkBox, int position, boolean isChecked) {
            LogUtil.debug("MessageCenterActivity", "onItemCheckedChanged >>> position=" + position + " >>> isChecked=" + isChecked);
            // This also fires when a row is rebound with its stored selection, so the presenter
            // may receive the value it already holds.
            presenter.setItemSelected(position, isChecked);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }


    @Override
    public void insertItem(int adapterPosition) {
        // The guards cover an insert that arrives before the list was first shown or after the
        // views were unbound; otherwise the new row appears and the list scrolls to it.
        if (mAdapter != null && mRecyclerView != null) {
            mAdapter.notifyItemInserted(adapterPosition);
            mRecyclerView.scrollToPosition(adapterPosition);
        }
    }


    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets up the title bar and then asks the presenter to load; the list itself is built
        // later, in showMessages.
        mTextTitle.setText(R.string.message_title);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.message_edit);
        presenter.reloadMessages();
    }

    /**
     * Opens the message detail page (the alarm picture, which it saves); a tapped notification
     * opens the alarm detail instead.
     */
    void openMessageDetail(PushMessage message) {
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra("EXTRA_PUSH_MSG", message);
        startActivity(intent);
    }


    @Override
    public void showMessages(List<MessageData> messages) {
        // Each call reconfigures the recycler view and replaces the adapter with a new one around
        // the presenter's list, so the new adapter starts outside edit mode.
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setSwipeMenuCreator(mMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new MessageCenterAdapter(messages);
        mAdapter.setItemListener(mItemClickListener);
        mAdapter.setCheckedListener(mCheckedChangeListener);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void notifyDataChanged() {
        // Used after batch changes such as select-all or batch delete, where no single position is
        // tracked.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Selections are cleared without a notify, since the adapter's exitEditMode already rebinds
     * every row and hides the checkboxes.
     */
    public void exitEditMode() {
        mRightText.setText(R.string.message_edit);
        mSelectMenu.setVisibility(View.GONE);
        presenter.setAllSelected(false, false);
        mAdapter.exitEditMode();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (mAdapter != null && mAdapter.isEditMode()) {
            exitEditMode();
            return;
        }

        super.onBackPressed();
    }

    @Optional
    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_setting, R.id.btn_selectAll, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text: {
                // Before the first showMessages there is no list to edit, so the tap is ignored.
                if (mAdapter == null) {
                    break;
                }
                if (mAdapter.isEditMode()) {
                    exitEditMode();
                }else {
                    mRightText.setText(R.string.message_exit_edit);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    mAdapter.enterEditMode();
                }
            }
            break;
            case R.id.btn_setting: {
                // In edit mode the settings button only leaves edit mode. Otherwise the platform
                // state picks the older or the newer settings screen, and any other state opens
                // nothing.
                if (mAdapter != null && mAdapter.isEditMode()) {
                    exitEditMode();
                } else if (PlatformModule.platformType == StatusConstants.none) {
                    openActivity(MessageSettingsActivityCM.class);
                } else if (PlatformModule.platformType == StatusConstants.success || PlatformModule.platformType == StatusConstants.failure) {
                    openActivity(MessageSettingsNewActivityCM.class);
                }
            }
            break;
            case R.id.btn_selectAll: {
                // Acts as a toggle: if every row is already selected, all are cleared, and
                // otherwise all are selected. On an empty list isAllSelected is false, so nothing
                // changes and the list only refreshes.
                boolean isAllSelected = presenter.isAllSelected();
                presenter.setAllSelected(!isAllSelected, true);
            }
            break;
            case R.id.btn_delete:
                // The presenter removes the selected rows from the shared list and starts the
                // store deletion; exitEditMode then rebinds the shortened list.
                presenter.deleteSelected();
                exitEditMode();
                break;
        }
    }
}

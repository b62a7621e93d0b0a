/*
 * Lists a device's saved media files, with a video/picture switch, swipe-to-delete and a
 * multi-select edit mode. The presenter owns the file list and the selection state. File lists
 * reach the screen through showFiles, which builds a new adapter, and the activity reports taps,
 * checkbox changes and deletions back to the presenter. The adapter's selection mode decides
 * whether a tap opens a file, what the right-hand text does and what back does.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.ItemEvents;
import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class GalleryActivity extends BaseActivity<GalleryPresenter> implements GalleryContract.GalleryView {
    @BindView(R.id.btn_selectAll)
    Button                  mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button                  mBtnDelete;
    @BindView(R.id.select_menu)
    RelativeLayout          mSelectMenu;
    @BindView(R.id.btn_video)
    LinearLayout            mBtnVideo;
    @BindView(R.id.btn_picture)
    LinearLayout            mBtnPicture;
    @BindView(R.id.select_menu_gallery)
    LinearLayout            mSelectMenuGallery;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.tv_video)
    TextView                mTvVideo;
    @BindView(R.id.tv_picture)
    TextView                mTvPicture;
    @BindView(R.id.text_title)
    TextView                mTextTitle;
    @BindView(R.id.right_text)
    TextView                mRightText;
    @BindView(R.id.iv_video)
    ImageView               mIvVideo;
    @BindView(R.id.iv_picture)
    ImageView               mIvPicture;
    @BindView(R.id.tv_noFilesTip)
    TextView                mTvNoFilesTip;

    /**
     * Gives each row a single right-side swipe item, a red delete button. In a vertical menu, zero
     * height with weight 1 sizes the button by weight instead of a fixed height.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            rightMenu.setOrientation(LinearLayout.VERTICAL);
            SwipeMenuItem deleteItem = new SwipeMenuItem(GalleryActivity.this)
                    .setBackground(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_136px))
                    .setHeight(0)
                    .setWeight(1);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Only the three-argument onItemClick acts. A tap opens the file at that position unless edit
     * mode is on, in which case taps do nothing here.
     */
    private ItemEvents.ItemEventListener itemClickListener = new ItemEvents.ItemEventListener() {
        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            if (!adapter.isSelectionMode()) {
                presenter.openFile(position);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };

    /**
     * Index 0 is the delete item added by menuCreator. The menu is closed first, and the presenter
     * then drops the entry. After that the adapter is told the row at that position is gone, and
     * the empty tip is rechecked against the new row count.
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int adapterPosition = menuBridge.getAdapterPosition();
            menuBridge.closeMenu();

            if (menuBridge.getPosition() == 0) {
                presenter.deleteItem(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
                updateEmptyTip();
            }
        }
    };

    /**
     * Checkbox changes go straight to the presenter, which keeps the selection; the adapter only
     * reports them.
     */
    private GalleryAdapter.OnItemCheckedListener checkChangeListener = new GalleryAdapter.OnItemCheckedListener() {
        @Override
        public void onItemChecked(CompoundButton checkBox, int position, boolean isChecked) {
            presenter.setItemSelected(position, isChecked);
        }
    };

    /**
     * Created in showFiles and replaced on each later call, so the rows, the selection mode and
     * the listeners all belong to the most recent list.
     */
    private GalleryAdapter adapter;

    public static void launchForDeviceId(Activity from, String deviceId) {
        Intent intent = new Intent(from, GalleryActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        from.startActivity(intent);
    }

    /**
     * Shows the no-files text when the adapter has zero rows and hides it otherwise.
     */
    private void updateEmptyTip() {
        mTvNoFilesTip.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * The video icon starts out selected, and the first load uses the presenter's current suffix.
     * A subclass that changes the filter mode must therefore do so before this runs.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.gallery_page_title);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.message_edit);
        mIvVideo.setSelected(true);
        mIvPicture.setSelected(false);
        presenter.reloadFiles(true, presenter.getFileSuffix());
    }

    /**
     * Reconfigures the recycler view on every call and swaps in a new adapter built from fileList,
     * so any earlier adapter and its selection mode are dropped. Long-press drag is turned off,
     * which leaves swipes free for the delete menu.
     */
    @Override
    public void showFiles(List<FileData> fileList) {
        LogUtil.debug("GalleryActivity", "initView >>> fileList.size()=" + fileList.size());
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setSwipeMenuCreator(menuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mRecyclerView.setHasFixedSize(true);

        adapter = new GalleryAdapter(fileList);
        adapter.setItemEventListener(itemClickListener);
        adapter.setCheckedListener(checkChangeListener);
        mRecyclerView.setAdapter(adapter);

        updateEmptyTip();
    }

    /**
     * The presenter passes a View visibility constant, which is applied to the video/picture bar.
     */
    @Override
    public void onItemRemoved(int visibility) {
        mSelectMenuGallery.setVisibility(visibility);
    }

    /**
     * Rebinds all rows after the presenter has changed the list or the selections in place, then
     * rechecks the empty tip.
     */
    @Override
    public void refreshView() {
        adapter.notifyDataSetChanged();
        updateEmptyTip();
    }

    /**
     * The video and picture buttons reload with a fixed suffix, .mp4 or .jpg, and move the
     * selected icon. Select-all flips the presenter's state: if every file is selected it clears
     * them, otherwise it selects them all. Delete removes the selected files and then leaves edit
     * mode.
     */
    @OnClick({R.id.btn_video, R.id.btn_picture, R.id.btn_selectAll, R.id.btn_delete, R.id.back_img, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_video:
                presenter.reloadFiles(false, ".mp4");
                mIvVideo.setSelected(true);
                mIvPicture.setSelected(false);
                break;
            case R.id.btn_picture:
                presenter.reloadFiles(false, ".jpg");
                mIvPicture.setSelected(true);
                mIvVideo.setSelected(false);
                break;
            case R.id.btn_selectAll:
                presenter.selectAll(!presenter.isAllSelected(), true);
                break;
            case R.id.btn_delete:
                presenter.deleteSelected();
                exitEditMode();
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            // Toggles edit mode. Entering it hides the video/picture bar, shows the select/delete
            // menu and relabels this text as the exit action.
            case R.id.right_text:
                if (adapter.isSelectionMode()) {
                    exitEditMode();
                } else {
                    mSelectMenuGallery.setVisibility(View.GONE);
                    mRightText.setText(R.string.message_exit_edit);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    adapter.enterSelectionMode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves selection mode and clears every selection. The video and picture bar returns only
     * when presenter.getFilterMode() reports ShowAll.
     */
    public void exitEditMode() {
        mRightText.setText(R.string.message_edit);
        mSelectMenu.setVisibility(View.GONE);
        // Example: GalleryActivityCM sets OnlyShowPicture, so leaving edit mode on that screen
        // keeps the bar hidden.
        if (presenter.getFilterMode() == GalleryContract.FilterMode.ShowAll) {
            mSelectMenuGallery.setVisibility(View.VISIBLE);
        }
        presenter.selectAll(false, false);
        adapter.exitSelectionMode();
    }

    @Override
    public void onBackPressed() {
        // While edit mode is on, back only leaves edit mode; a second back then closes the screen.
        if (adapter.isSelectionMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }
}

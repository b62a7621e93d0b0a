/*
 * Keeps the message center's rows and turns data-store results into list updates. reloadMessages
 * asks DataModule for every stored message. The answer comes back through
 * onResult(PushMsgRequest), which converts each PushMessage into a MessageData row and hands the
 * list to the view. That same list instance goes to the adapter, so the view's row indices are
 * indices into messages, and each change here is followed by a view notify call. Most methods that
 * read or change the list are synchronized on the presenter.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.view.View;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.pushmsg.request.AddPushMsgRequest;
import com.zaldefen.ulifeplus.data.pushmsg.request.PushMsgRequest;
import com.zaldefen.ulifeplus.data.pushmsg.request.QueryAllPushMsgRequest;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.NotificationHelper;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class MessageCenterPresenter extends BasePresenter<MessageCenterContract.View> implements MessageCenterContract.Presenter {

    private List<MessageData> messages;
    /**
     * Formats tsDisplay, read as milliseconds since the epoch, in the default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MessageCenterPresenter(){
        messages = new ArrayList();
    }

    private MessageData toMessageData(PushMessage message) {
        int drawableId = R.drawable.message_type1_image;

        // Codes 0 and 1 share the first image; code 0 is also rewritten to 1 in the message itself
        // before falling through. Codes not listed keep the first image too.
        switch (message.alarmType) {
            case 0:
                message.alarmType = 1;
            case 1:
                drawableId = R.drawable.message_type1_image;
                break;
            case 2:
            case 3:
                drawableId = R.drawable.message_type2_image;
                break;
            case 4:
                drawableId = R.drawable.message_type3_image;
                break;
            case 6:
            case 7:
                drawableId = R.drawable.ic_setting_temperature;
                break;
            case 22:
                drawableId = R.drawable.ic_alerm_doobell_calling;
                break;
            case 20:
                //电量低报警
                drawableId=R.drawable.ic_alerm_battery_power_low;
                break;
            default:
                break;
        }

        MessageData messageData = new MessageData();
        messageData.setPushMessage(message);
        messageData.setMessageTypeDrawableId(drawableId);
        messageData.setTimestamp(dateFormat.format(new Date(message.tsDisplay)));
        messageData.setSelected(false);
        // Unread messages show the unread marker; read ones hide it but keep its space, because it
        // uses INVISIBLE rather than GONE.
        messageData.setMessageIsReadImageVisible(message.isRead ? View.INVISIBLE : View.VISIBLE);
        return messageData;
    }

    /**
     * 进入编辑状态删除选定的推送消息
     */
    public synchronized void deleteSelected() {

        // Loading shows until the store reports the deletion (onResult hides it).
        showLoading();

        //将选定的消息取出来 放到链表中
        List<PushMessage> deletingMsgs = new ArrayList();
        // Walking backwards keeps the unvisited indices valid. For example, with rows 1 and 3 of 5
        // selected, removing row 3 first leaves row 1 where it was.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).isSelected()) {
                PushMessage deletingMsg = messages.remove(i).getPushMessage();

                //取消该消息对应的通知栏消息
                NotificationHelper.getInstance().cancelNotification(deletingMsg.uid, deletingMsg.id);

                deletingMsgs.add(deletingMsg);
            }
        }

        // Without a selection no store request is made, so no result will hide the loading
        // indicator; it is hidden here instead.
        if (deletingMsgs.size() > 0) {
            DataModule.getInstance().deleteMessages(deletingMsgs);
        } else {
            hideLoading();
        }
    }

    public synchronized void deleteItem(int position) {
        LogUtil.debug("MessageCenterPresenter", "deletePushMsg >>> position=" + position);

        // The row is removed here, before the caller's notifyItemRemoved, so the adapter's count
        // already matches.
        PushMessage pushMessage = messages.remove(position).getPushMessage();

        //首先取消掉通知栏中对应的通知消息
        NotificationHelper.getInstance().cancelNotification(pushMessage.uid, pushMessage.id);

        //然后再删除该消息
        DataModule.getInstance().deleteMessage(pushMessage);
    }

    public synchronized void setItemSelected(int position, boolean isChecked) {
        LogUtil.debug("MessageCenterPresenter", "setItemSelectStatus >>> position=" + position + " >>> selected=" + isChecked);

        messages.get(position).setSelected(isChecked);
    }

    @Override
    public void onResult(ApiResponse result) {

    }

    @Override
    public void onResult(PushMsgRequest request) {
        super.onResult(request);

        PushMsgRequest.RequestType requestType = request.getType();
        int errcode = request.getRequestCode();

        // A zero request code means success; any other code is turned into an error message for
        // the view.
        if (errcode == 0) {
            if (requestType == PushMsgRequest.RequestType.queryForAllPushMsg) {

                QueryAllPushMsgRequest queryAllPushMsgRequest = (QueryAllPushMsgRequest) request;
                List<PushMessage> messages = queryAllPushMsgRequest.getMessages();

                //加载所有的消息到列表中
                addMessages(messages);

            }
            else if (requestType == PushMsgRequest.RequestType.deletePushMsgList) {

                hideLoading();
                // The rows were already removed from the list in deleteSelected, so only a full
                // refresh is left to do.
                view.notifyDataChanged();

            } else if (requestType == PushMsgRequest.RequestType.addPushMsg) {

                PushMessage pushMessage = ((AddPushMsgRequest) request).getMessage();
                addMessage(pushMessage);
            }
        } else {
            String msg = ErrorMessages.getErrorMessage(errcode);
            showError(msg);
        }

        hideLoading();
    }

    protected synchronized void addMessage(PushMessage pushMessage) {
        // New messages go to the top without re-sorting, and the view scrolls to them.
        messages.add(0, toMessageData(pushMessage));
        view.insertItem(0);
    }

    @Override
    public void onDevResult(String cbflag, DevResult result) {

    }

    protected synchronized void addMessages(List<PushMessage> loaddingMsgList) {

        // Loaded messages are appended to the rows already held. Null or empty input skips
        // straight to showing the current list.
        if (loaddingMsgList != null && loaddingMsgList.size() > 0) {
            for (PushMessage message : loaddingMsgList) {
                messages.add(toMessageData(message));
            }

            //按时间的倒序对消息进行排序
            Collections.sort(messages);
        }

        // Runs even when nothing was loaded, so after a successful query the view still gets its
        // adapter.
        view.showMessages(messages);
    }

    public synchronized void setAllSelected(boolean selected, boolean notifyView) {
        for (int i = 0; i < messages.size(); i++) {
            messages.get(i).setSelected(selected);
        }

        // notifyView is false when the caller refreshes the rows itself, as exitEditMode does.
        if (notifyView) {
            view.notifyDataChanged();
        }
    }

    public void reloadMessages() {
        // Loading shows until the list arrives in onResult.
        showLoading();
        // 重新加载所有消息列表
        DataModule.getInstance().queryAllMessages();
    }

    public synchronized void markAsRead(int position) {
        LogUtil.debug("MessageCenterPresenter", "updatePushMsgReadStatus >>> position=" + position);

        MessageData messageData = messages.get(position);
        PushMessage message = messageData.getPushMessage();
        // isRead is set on the shared PushMessage object, so the detail screen opened next
        // receives it already marked read.
        message.isRead = true;

        messageData.setMessageIsReadImageVisible(View.INVISIBLE);

        DataModule.getInstance().insertMessage(message, true);
    }

    public synchronized PushMessage getPushMessage(int position) {
        return messages.get(position).getPushMessage();
    }

    public synchronized boolean isAllSelected() {
        // An empty list counts as not all selected, so select-all on an empty list selects rather
        // than clears.
        if (messages.size() == 0) {
            return false;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (!messages.get(i).isSelected()) {
                return false;
            }
        }
        return true;
    }
}

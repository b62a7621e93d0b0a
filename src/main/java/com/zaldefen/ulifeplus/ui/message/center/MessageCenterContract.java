/*
 * Declares the list updates the presenter asks of the message center screen; the presenter side
 * adds nothing to the base presenter.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import com.zaldefen.ulifeplus.entity.MessageData;

import java.util.List;

public class MessageCenterContract {

    interface View {
        void insertItem(int adapterPosition);

        void showMessages(List<MessageData> messages);

        void notifyDataChanged();
    }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {

    }

}

package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

/**
 * View receives the menu list. Presenter adds nothing to the base contract.
 */
public interface CloudDetailContract {

    interface View
    {
        void showCloudSetMenuInfos(List<CloudSetMenuInfo> adapter);
    }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter{
    }
}

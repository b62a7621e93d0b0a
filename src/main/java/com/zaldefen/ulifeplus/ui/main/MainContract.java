/*
 * Declares what the main screen offers its presenter: showing or updating device lists, toggling
 * an empty state and hiding loading. The presenter contract adds nothing to Presenter.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.Presenter;

import java.util.List;

public class MainContract {
    interface MainView {
        /* presenter add devices */
        void showDevices(List<Device> devices);

        /* presenter upadate devices*/
        void updateDevices(List<Device> devices);

        /* set empty view*/
        void showEmptyView(boolean show);

        void hideLoading();
    }

    interface MainPresenterContract extends Presenter {

    }
}

/*
 * Declares the presenter and view contract for the save-video screen, where the view shows minute
 * and second wheels and the selected duration.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;


import java.util.List;

public interface SaveVideoContract {

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {

    }

    interface View {

        void showSecondWheel(List<String> secondStrs, int currentItem);

        void showWheels(List<String> minutes, List<String> seconds, int minuteIndex, int secondIndex);

        void showDuration(String duration);
    }
}

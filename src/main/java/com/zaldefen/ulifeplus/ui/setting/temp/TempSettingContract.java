/*
 * Declares the MVP pairing for the temperature alarm screen: a marker presenter interface on the
 * base one, and the view calls the presenter uses to show limits, picker lists, selection and
 * title.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import com.obravia.platform.device.model.TempInfo;

import java.util.List;

public class TempSettingContract {

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {

    }

    interface View {

        public void showTempInfo(TempInfo tempInfo);

        public String getUpperTempLimit();

        public String getLowerTempLimit();

        public void showTempList(List<String> tempList);

        public void selectTempIndex(int index);

        public void showTempValues(String upperLimitStr, String lowerLimitStr);

        public void showTitle(String title);
    }

}

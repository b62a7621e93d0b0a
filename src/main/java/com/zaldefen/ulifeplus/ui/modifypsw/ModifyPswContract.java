package com.zaldefen.ulifeplus.ui.modifypsw;

public class ModifyPswContract {
    /**
     * Callback that ModifyPswActivityCM exposes to its presenter.
     */
    interface View {

        boolean validatePasswords(String paswd1, String paswd2);
    }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {

    }
}

package com.zaldefen.ulifeplus.ui.devadd.qrscan;

/**
 * Contract for the scan step in this package; the presenter drives View.
 */
public class ScanDevInfoContract {

    /**
     * Adds nothing beyond the base Presenter.
     */
    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {
    }

    /**
     * isQrUnsupported and isLanUnsupported let the view decide whether AP and wired adds reject
     * devices without those features.
     */
    interface View {


        /**
         * 绑定失败时关闭界面
         */
        void finishView();

        /**
         * 显示添加方式对应的提示
         */
        void showTip(boolean isShareAdd, String tipTitle, String tipMsg);

        /**
         * 打开配置界面
         *
         * @param devId      uid
         * @param deviceType 设备类型
         * @param addType    添加方式（随身，配网，热点等）
         */
        void openConfigPage(String devId, int deviceType, int addType);

        /**
         * 启动绑定流程
         *
         * @param devId   uid
         * @param devName 名字
         * @param addType 添加方式
         */
        void openBindPage(String devId, String devName, int addType);

        /**
         * @return true: 不支持扫码配网的设备将被拒绝
         */
        boolean isQrUnsupported();

        /**
         * @return true: 不支持有线的设备将被拒绝
         */
        boolean isLanUnsupported();

        /**
         * 绑定成功后调用
         */
        void showLoading();
    }
}

package com.zaldefen.lan.a;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.e.BaseResult;

/**
 * 结果监听器
 */

public interface ResultListener {

    /**
     * 结果出来时回调的方法，回调到主线程中
     */
    public void onResult(LanDevice device, BaseResult result);

}

package com.obravia.platform.api.callback;

import com.obravia.platform.api.task.ApiResponse;

/**
 * 回调接口
 *
 */
public interface ResultListener
{
	/**
	 * 返回的操作结果
	 *
	 * @param r
	 * 			操作响应结果的实体
	 */
	void onResult(ApiResponse r);
}

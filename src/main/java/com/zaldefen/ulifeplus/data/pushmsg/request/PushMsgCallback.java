package com.zaldefen.ulifeplus.data.pushmsg.request;

/**
 * 服务请求的统一回调
 */
public interface PushMsgCallback {
    
	/**
	 * request 执行结果
	 */
    public void onResult(PushMsgRequest _request);
}

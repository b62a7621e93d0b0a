/*
 * Base for push message requests, holding a RequestType that names the operation and a
 * caller-chosen requestCode; each subclass fixes the type in its constructor and adds its own
 * payload.
 */
package com.zaldefen.ulifeplus.data.pushmsg.request;

/**
 * 一些request的基类，定义一些共有的属性和服务
 */
public class PushMsgRequest {
    
    public enum RequestType{
    	addPushMsg,
		deleteDevicePushMsg,
		deletePushMsg,
		deletePushMsgList, 
    	updatePushMsg,
		queryForAllPushMsg,
		queryByDeviceId
    }
    
    protected RequestType type;
    protected int requestCode = 0;
    
    public PushMsgRequest(RequestType type, int requestCode) {
        this.type = type;
        this.requestCode = requestCode;
    }
    
	/**
	 *  request的类型
	 */
    public RequestType getType() {
        return type;
    }

    public int getRequestCode() {
		return requestCode;
	}
}

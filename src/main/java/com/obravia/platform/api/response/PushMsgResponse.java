package com.obravia.platform.api.response;

public class PushMsgResponse extends BaseResponse
{
    public ResponseBody Body;

    public class ResponseBody extends BaseResponse.SessionResponseBody
    {
        // Msg type, 1: GATEWAY msg; 2: DEV msg; 3: sns msg
        public String Type;
        // Msg date, yyyymmddHHMMss
        public String Date;
        // GateWay of message
        public GateWay GATEWAY;

        /**
         * Device message; its int type uses its own codes, separate from the String Type field
         * above.
         */
        public TypeTwo Type2;
    }

    /**
     * Non-static inner class; creating one needs an enclosing PushMsgResponse instance.
     */
    public class GateWay
    {
        public String Id;
        public String Session;
    }

    /**
     * Codes here are ints, while ResponseBody.Type holds its codes as text.
     */
    public class TypeTwo
    {
        // 消息类型， 1， 表示升级；2，表示红外移动侦测；3表示门铃
        public int type;

        // in time dev id
        public String devid;

        // message
        public String msg;

        // time
        public String time;

        // channel
        public int channel;
    }
}

package com.obravia.platform.api.request;

import com.obravia.platform.api.constant.NumberConstants;

public class GetMsgRequest extends Request {

    public GetMsgRequest(String terminal, String userName, String appId, String uuid, String date,
                         String msgType,int begin, int end, int msgId, int between) {
        super(MsgType.GetMsgRequest);

        Body body = new Body();
        body.AppId = appId;
        body.UUID = uuid;
        body.Terminal = terminal;
        body.UserName = userName;
        body.Date = date;
        body.MsgType = msgType;
        body.MsgIdBetween = new MsgIdBetween();
        body.MsgIdBetween.Begin = begin;
        body.MsgIdBetween.End = end;

        // between decides which bound msgId fills: front sets Front, back sets Back. Any other
        // value leaves both at 0, and Gson still writes Front and Back as 0.
        if (NumberConstants.front == between) {
            body.MsgIdBetween.Front = msgId;
        } else if(NumberConstants.back == between) {
            body.MsgIdBetween.Back = msgId;
        }
        Body = body;
    }

    /**
     * 数据内部类
     */
    public class Body extends SessionBody {

        String AppId;
        String Date;
        String MsgType;
        String Terminal;
        String UUID;
        String UserName;
        MsgIdBetween MsgIdBetween;

    }

    public class MsgIdBetween {
        int Back;
        int Begin;
        int End;
        int Front;
    }
}

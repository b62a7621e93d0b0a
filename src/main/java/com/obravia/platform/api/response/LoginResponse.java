package com.obravia.platform.api.response;

/**
 * Login reply; all data sits in Body, which stays null unless something fills it.
 */
public class LoginResponse extends BaseResponse
{
    // Body
    public ResponseBody Body;

    /**
     * Non-static inner class, so each instance needs an enclosing LoginResponse.
     */
    public class ResponseBody
    {
        // session id
        public String SessionId;
        public String UserToken;
        public String UserName;
        public String AreaId;
        // how long shall we keep alive
        public int KeepAliveTime;
    }
}

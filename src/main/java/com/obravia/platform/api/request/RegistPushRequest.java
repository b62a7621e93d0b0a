/*
 * Builds a push-registration message carrying terminal, languages, user name, token, UUID and app
 * id in a session body.
 */
package com.obravia.platform.api.request;

public class RegistPushRequest extends Request {

    public RegistPushRequest(String terminal, String CurLanguage, String DefLanguage, String userName, String token, String UUID, String AppId) {
        // Tagged with MsgType.LoginRequest, so its MessageType string is "LoginRequest".
        super(MsgType.LoginRequest);
        Body body = new Body();

        body.Terminal = terminal;
        // The two languages are nested under a Language object with Cur and Def keys, not sent as
        // top-level fields.
        body.Language = new Lan();
        body.Language.Cur = CurLanguage;
        body.Language.Def = DefLanguage;
        body.UserName = userName;
        body.Token = token;
        body.UUID = UUID;
        body.AppId = AppId;

        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body extends SessionBody{
        public String Terminal;
        public Lan Language;
        public String UserName;
        public String Token;
        public String UUID;
        public String AppId;
    }
    class Lan {
        public String Cur;
        public String Def;
    }
}

/*
 * Shuts down a session. With cmdType 102 it opens no channel; it closes the Pm and Am channels,
 * releases the native session, and reports success.
 */
package com.zaldefen.lan.d;

import com.zaldefen.lan.e.BaseResult;
import com.zaldefen.lan.jni.LanSession;

/**
 * 释放命令
 */
public abstract class ReleaseCommand extends Command<BaseResult> {

    public ReleaseCommand(LanSession session) {
        super(session, 102, BaseResult.CmdType.release);
    }

    @Override
    protected BaseResult createResult(int nativeResult) {
        return new BaseResult(BaseResult.CmdType.release, nativeResult);
    }

    @Override
    protected BaseResult createErrorResult(int errorCode) {
        return new BaseResult(BaseResult.CmdType.release, errorCode);
    }

    @Override
    protected int nativeCall(int nativeResult) {
        session.closePmChannel();
        session.closeAmChannel();
        session.NativeRelease();
        // Returning 0 means run always calls createResult(0), so a release result never carries an
        // error code.
        return 0;
    }

}

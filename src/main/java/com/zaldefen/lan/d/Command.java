/*
 * Base for one device request run on a pool thread. run first opens a native channel chosen by
 * cmdType, then calls the subclass's nativeCall with the channel value, then builds a success or
 * error result and passes it to deliverResult. cmdType 101 opens the Pm channel, 100 opens the Am
 * channel, 102 opens none, and any other value fails at once.
 */
package com.zaldefen.lan.d;

import com.zaldefen.lan.e.BaseResult;
import com.zaldefen.lan.jni.LanSession;

/**
 * 执行某个具体命令的类 ，它可以是查询也可以是动作，不同的查询，动作创建不同的命令实现类
 * 这个是抽象类，不同的命令实现类，实现这个抽象类
 * 参数泛型是执行后后 获取的结果 结果类的父类
 */
public abstract class Command<T extends BaseResult> implements Runnable {

    protected LanSession session;
    protected BaseResult.CmdType resultType;
    private int cmdType;
    /**
     * Holds the value returned by the last channel open; it stays -1 for cmdType 102, so such
     * commands receive -1 in nativeCall.
     */
    private int nativeResult = -1;

    public Command(LanSession session, int cmdType, BaseResult.CmdType resultType) {
        super();
        this.session = session;
        this.cmdType = cmdType;
        this.resultType = resultType;
    }

    public Command(LanSession session,
                   BaseResult.CmdType resultType) {
        // Without an explicit cmdType, a command opens the Pm channel.
        this(session, 101, resultType);
    }

    /**
     * @param nativeResult  native模式返回的值，取值是成功与否的标志
     */
    protected abstract T createResult(int nativeResult);

    protected abstract T createErrorResult(int errorCode);

    /**
     * 查询命令执行方法,原生模式的调用
     *
     * @return 成功与否标志
     */
    protected boolean executeQuery() {
        // A value of zero or more counts as an open channel and is kept for nativeCall. A negative
        // value makes run report unknownError, and that value is dropped.
        nativeResult = session.openAmChannel();
        if (nativeResult >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 动作命令执行方法,是原生模式的调用
     *
     * @return 成功与否标志
     */
    protected boolean executeAction() {
        nativeResult = session.openPmChannel();
        if (nativeResult >= 0) {
            return true;
        } else {
            return false;
        }
    }

    protected abstract int nativeCall(int nativeResult);

    /**
     * 执行命令支持的模式
     */
    protected boolean isSupportedMode() {
        // Example: cmdType 100 with openAmChannel returning 2 gives true and nativeResult 2, while
        // cmdType 7 gives false without any native call.
        boolean isSupported = false;
        if (101 == cmdType) {
            isSupported = executeAction();
        } else if (100 == cmdType) {
            isSupported = executeQuery();
        } else if (102 == cmdType) { //直接执行
            isSupported = true;
        }
        return isSupported;
    }

    /**
     * 输出结果
     */
    public abstract void deliverResult(T result);

    @SuppressWarnings("rawtypes")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Command other = (Command) obj;
        if (resultType != other.resultType) {
            return false;
        }
        if (session == null) {
            if (other.session != null) {
                return false;
            }
        } else if (!session.equals(other.session)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((resultType == null) ? 0 : resultType.hashCode());
        result = prime * result + ((session == null) ? 0 : session.hashCode());
        return result;
    }

    @Override
    public void run() {
        // deliverResult runs exactly once per run, on the pool thread, whichever branch is taken.
        if (isSupportedMode()) { //如果支持
            // This local shadows the field: the field carries the channel value in, and the local
            // holds the return code of nativeCall.
            int nativeResult = this.nativeCall(this.nativeResult);
            // Only an exact 0 is success. If nativeCall returns 5, run calls createErrorResult(5),
            // so the native code becomes the result's responseCode.
            if (nativeResult == BaseResult.ErrorCode.success) {
                T result = this.createResult(BaseResult.ErrorCode.success);
                deliverResult(result);
            } else {
                T result = this.createErrorResult(nativeResult);
                deliverResult(result);
            }
        } else {  //不支持模式
            T result = this.createErrorResult(BaseResult.ErrorCode.unknownError);
            deliverResult(result);
        }

    }

}

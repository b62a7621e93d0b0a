/*
 * Runs a local HTTP server thread on the loopback address that answers every connection with a
 * playlist rebuilt from a remote M3U8 source. getVideoPath stores the remote source and clears the
 * cached segments, then returns the local address a player should open. The accept loop in run
 * hands each socket to a new WriteDataTask, stopping the previous task first. That task reads the
 * request headers, then under the parser's lock re-fetches the remote playlist if needed, notifies
 * the listener, and writes an HTTP 200 reply whose body comes from M3U8Maker. mM3u8Parser holds
 * the shared segment data and is also the lock for it.
 */
package com.zaldefen.ulifeplus.entity.m3u8;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Scanner;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 *  M3U8 本地代理服务器
 *
 */

public class HttpProxy extends Thread {
    // 本地开启的化一个Server，模拟成网络串流
    private final String LocalIpAddress = "127.0.0.1";
    /**
     * The port is fixed, so each proxy built by getInstance binds the same address.
     */
    private int LocalPort = 54321;
    private ServerSocket mLocalServer = null;

    private boolean stopServer = false;
    private static volatile HttpProxy instance;
    /**
     * Written by getVideoPath and read by the accept thread when a connection arrives, so a new
     * path applies only to connections accepted after it is set.
     */
    private String mVideoPath;
    private M3u8Parser mM3u8Parser;
    private Context mcontext;
    /**
     * Holds only the most recent task; earlier tasks are closed when a new connection is accepted.
     */
    private WriteDataTask mTask;
    // Source the current segments were parsed from; guarded by mM3u8Parser.
    private String mParsedPath;

    private OnM3u8ParseCompleteListener mOnM3u8ParseCompleteListener;
    private MediaPlayer mediaplayer;
    private MediaPlayer.OnCompletionListener clistener;

    private HttpProxy() {
        mM3u8Parser = new M3u8Parser();
        try {
            mLocalServer = new ServerSocket(LocalPort, 1, InetAddress.getByName(LocalIpAddress));
            mLocalServer.setReuseAddress(true);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call both builds the proxy, binding the port, and starts its accept thread; later
     * calls return the same object until stopProxy clears it.
     */
    public static HttpProxy getInstance() {
        if (instance == null) {
            synchronized (HttpProxy.class) {
                if (instance == null) {
                    instance = new HttpProxy();
                    instance.start();
                }
            }
        }
        return instance;
    }

    /**
     * 设置源地址，返回本地代理的播放地址
     */
    public String getVideoPath(String path) {
        // An empty path keeps the previous source. Clearing the data under the lock makes the next
        // request fetch the new source instead of serving stale segments.
        if (!TextUtils.isEmpty(path)) {
            synchronized (mM3u8Parser) {
                mVideoPath = path;
                mM3u8Parser.getM3u8Data().clearData();
            }
        }

        return "http://" + LocalIpAddress + ":" + LocalPort + "/play.m3u8";
    }

    @Override
    public void run() {
        if (mLocalServer == null) {
            return;
        }
        // accept blocks; closing the server socket in stopProxy makes it throw, after which the
        // loop tests stopServer again.
        while (!stopServer) {
            try {
                final Socket socket = mLocalServer.accept();
                // A new connection closes the previous task's streams and socket, so at most one
                // reply is in progress.
                if (mTask != null && mTask.isAlive()) {
                    mTask.stopThread();
                }
                mTask = new WriteDataTask(socket, mVideoPath);
                mTask.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnM3u8ParseCompleteListener(OnM3u8ParseCompleteListener mOnM3u8ParseCompleteListener) {
        this.mOnM3u8ParseCompleteListener = mOnM3u8ParseCompleteListener;
    }

    /**
     * The flag is set before the server socket is closed so the accept loop exits on the resulting
     * exception instead of looping; clearing instance lets a later getInstance build a fresh
     * proxy.
     */
    public void stopProxy() {
        stopServer = true;
        if (mTask != null && mTask.isAlive()) {
            mTask.stopThread();
        }
        if (mLocalServer != null && !mLocalServer.isClosed()) {
            try {
                mLocalServer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        instance = null;
    }

    /**
     * 接听请求返回m3u8
     */
    private class WriteDataTask extends Thread {
        private String mTaskVideoPath;
        private OutputStream mLocalOutput;
        private InputStream mLocalInput;
        private Socket mLocalSocket = null;

        public WriteDataTask(Socket localSocket, String videoPath) {
            mLocalSocket = localSocket;
            mTaskVideoPath = videoPath;
        }

        @Override
        public void run() {
            try {
                // Linger with a zero timeout makes close reset the connection immediately rather
                // than waiting on unsent data.
                mLocalSocket.setSoLinger(true, 0);
                mLocalInput = mLocalSocket.getInputStream();

                final Scanner scanner = new Scanner(mLocalInput);
                // nextLine strips the line terminator, so the blank line ending the HTTP headers
                // arrives as an empty string; any request body is not read.
                while (scanner.hasNextLine()) {
                    String request = scanner.nextLine();
                    LogUtil.printDebug("HttpProxy", "request.length()=" + request.length());
                    if (TextUtils.isEmpty(request) || request.equals("\n") || request.equals("\r\n")) {
                        break;
                    }
                    LogUtil.printDebug("HttpProxy", "request=" + request);
                }

                String m3u8Text = null;
                // The lock keeps concurrent tasks from parsing or reading the shared segment list
                // at the same time. Only the first request after a clear, or for a different
                // source, fetches the remote playlist.
                synchronized (mM3u8Parser) {
                    LogUtil.printDebug("HttpProxy", "12121211212112");
                    // Example: after getVideoPath clears the data, the list is empty and the
                    // remote playlist is fetched; a second request for the same path reuses the
                    // parsed segments. If the fetch fails the list stays empty, so the next
                    // request retries.
                    if (mM3u8Parser.getM3u8Data().isEmpty() || !TextUtils.equals(mTaskVideoPath, mParsedPath)) {
                        LogUtil.printDebug("HttpProxy", "123123123123123");
                        mM3u8Parser.parseUrl(new URL(mTaskVideoPath));
                        mParsedPath = mTaskVideoPath;
                    }
                    // Runs on the task thread while the lock is held, once per request, not only
                    // after a fresh parse; isSuccess is true when at least one segment exists.
                    if (mOnM3u8ParseCompleteListener != null) {
                        mOnM3u8ParseCompleteListener.onM3u8ParseComplete(!mM3u8Parser.getM3u8Data().isEmpty(), mM3u8Parser.getM3u8Data());
                    }
                    // Built inside the lock so another task cannot clear the list while the text
                    // is generated. A failed parse still yields a playlist with header tags and no
                    // segments.
                    m3u8Text = M3U8Maker.createM3u8Text(mM3u8Parser.getM3u8Data());
                    LogUtil.printDebug("HttpProxy", "m3u8.size=" + mM3u8Parser.getM3u8Data().getSegmentInfoList().size());
                }

                mLocalOutput = mLocalSocket.getOutputStream();
                LogUtil.printDebug("HttpProxy", "1111111111111111111");
                String headers = "HTTP/1.1 200 OK\r\n";
                headers += "Content-Type: application/x-mpegURL\r\n";
                headers += "Content-Length: " + m3u8Text.length()
                        + "\r\n";
                headers += "Connection: close \r\n";
                headers += "Server: WebServer/1.1\r\n";
                headers += "\r\n";

                mLocalOutput.write(headers.getBytes());
                mLocalOutput.flush();
                LogUtil.printDebug("HttpProxy", "2222222222222222222");
                mLocalOutput.write(m3u8Text.getBytes());
                mLocalOutput.flush();

                LogUtil.printDebug("HttpProxy", "Write Data Finish !!!");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the streams and socket whether the reply was written or an exception was
                // thrown.
                stopThread();
            }
        }

        /**
         * Each close failure is printed and skipped so the remaining resources are still closed.
         * Also called from the accept thread on an older task while it may still be running.
         */
        public void stopThread() {
            if (mLocalOutput != null) {
                try {
                    mLocalOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mLocalInput != null) {
                try {
                    mLocalInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mLocalSocket != null && !mLocalSocket.isClosed()) {
                try {
                    mLocalSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * M3U8链接解析完成接口
     */
    public interface OnM3u8ParseCompleteListener {
        void onM3u8ParseComplete(boolean isSuccess, M3u8Data m3u8Data);
    }

}

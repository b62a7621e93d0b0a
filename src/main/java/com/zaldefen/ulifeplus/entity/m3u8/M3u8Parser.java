/*
 * Reads M3U8 text from a URL, a file or a string and fills a single M3u8Data that is reused across
 * parses. Each public entry clears the data, passes a stream to init, which reads all of it into
 * text and calls parseM3u8, and returns true only when at least one segment was found. parseUrl
 * also derives httpHost, the prefix for relative segment URIs; setHost replaces it. The class has
 * no locking of its own; HttpProxy synchronizes on the parser.
 */
package com.zaldefen.ulifeplus.entity.m3u8;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 *  解析原始M3U8
 *
 */

/**
 * M3U8解析类
 */

public class M3u8Parser {
    private M3u8Data mM3u8Data;
    /**
     * Starts empty and persists between parses, so parseFile and parseString use whatever host the
     * last parseUrl or setHost left.
     */
    private String httpHost = "";
    private String text;

    public M3u8Parser() {
        mM3u8Data = new M3u8Data();
    }

    public M3u8Data getM3u8Data() {
        return mM3u8Data;
    }

    private void init(InputStream inputStream) {
        final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[10240];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteStream.write(buffer, 0, len);
            }
            // Bytes are decoded with the platform default charset. A read failure is printed and
            // parsing still runs on whatever text holds.
            text = new String(byteStream.toByteArray());
            byteStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        parseM3u8();
    }

    /**
     * 分析http返回的m3u8问题
     */
    private void parseM3u8() {
        // Empty text leaves the cleared data untouched, so the caller returns false.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int index = 0;
        // Header tags are read only before the first #EXTINF line; a non-integer value throws
        // NumberFormatException, which none of the public parse methods catch.
        final String[] lines = text.split("\n");
        for (String line : lines) {
            if (line.contains("#EXT-X-VERSION:")) {
                mM3u8Data.setVersion(Integer.parseInt(line.replace("#EXT-X-VERSION:", "").trim()));
            } else if (line.contains("#EXT-X-MEDIA-SEQUENCE:")) {
                mM3u8Data.setMediaSequence(Integer.parseInt(line.replace("#EXT-X-MEDIA-SEQUENCE:", "").trim()));
            } else if (line.contains("#EXT-X-TARGETDURATION:")) {
                mM3u8Data.setTargetDuration(Integer.parseInt(line.replace("#EXT-X-TARGETDURATION:", "").trim()));
            } else if (line.contains("#EXTINF:")) {
                //有第一个就可以跳出循环了
                break;//第一个标签开始就跳出循环
            }
        }

        float startTime = 0;
        final List<SegmentInfo> segmentInfoTempList = new ArrayList<>();
        // Splitting on #EXTINF: yields pieces like "4.004,title\nseg1.ts": the duration is before
        // the first comma and the URI is the first later line that is not a tag. The header piece
        // has no comma and is skipped.
        text = text.replace("#EXT-X-DISCONTINUITY", "");
        text = text.replace("#EXT-X-ENDLIST", "");
        // Removing \r makes CRLF playlists split the same way as LF ones.
        text = text.replace("\r", "");
        String[] segs = text.split("#EXTINF:");
        for (String seg : segs) {
            if (seg.contains(",")) {
                final SegmentInfo segmentInfo = new SegmentInfo();
                final String[] segLines = seg.split("\n");
                // segInfo[1] stays empty if no URI line follows, giving a URL of httpHost alone.
                final String[] segInfo = {segLines[0].split(",")[0], ""};
                for (int i = 1; i < segLines.length; i++) {
                    final String segLine = segLines[i].trim();
                    if (!segLine.isEmpty() && !segLine.startsWith("#")) {
                        segInfo[1] = segLine;
                        break;
                    }
                }
                segmentInfo.setStartTime(startTime);
                // 时长截断到毫秒精度
                final float segTime = (int) (Float.parseFloat(segInfo[0].trim()) * 1000f) / 1000f;
                segmentInfo.setSegmentTime(segTime);
                // Summed in millisecond scale: start 0 plus 4.004 gives 4.004, then plus 5.005
                // gives (4004 + 5005) / 1000 = 9.009. Each end time is the next segment's start,
                // which the time lookup in M3u8Data depends on.
                startTime = (startTime * 1000 + segTime * 1000) / 1000f;
                segmentInfo.setEndTime(startTime);
                // Anything beginning with "http", https included, is treated as absolute; other
                // URIs are appended to httpHost.
                if (segInfo[1].startsWith("http")) {
                    segmentInfo.setUrl(segInfo[1].trim());
                } else {
                    segmentInfo.setUrl((httpHost + segInfo[1]).trim());

                }
                // Positions count parsed segments from 0, independent of the media sequence.
                segmentInfo.setPosition(index++);
                segmentInfoTempList.add(segmentInfo);
            }
        }

        // The total equals the last segment's end time, or 0 when there are no segments.
        mM3u8Data.setTotalTime(startTime);
        mM3u8Data.setSegmentInfoList(segmentInfoTempList);
        text = null;

    }

    /**
     * 通过文件解析M3U8
     *
     * @param file
     * @return
     */
    public boolean parseFile(File file) {
        mM3u8Data.clearData();
        try {
            InputStream is = new FileInputStream(file);
            try {
                init(is);
            } finally {
                is.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return !mM3u8Data.isEmpty();
    }

    /**
     * 通过M3U8文本解析
     */
    public boolean parseString(String data) {
        mM3u8Data.clearData();
        try {
            // A null data string throws NullPointerException, which is not caught.
            InputStream is = new ByteArrayInputStream(data.getBytes("UTF-8"));
            init(is);
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return !mM3u8Data.isEmpty();
    }

    /**
     * 根据url 解析网络m3u8数据
     *
     * @param url
     * @return
     */
    public boolean parseUrl(URL url) {
        mM3u8Data.clearData();
        httpHost = url.getProtocol() + "://" + url.getAuthority();
        final String[] strArray = url.getPath().split("/");
        for (int i = 0; i < strArray.length; i++) {
            if (!(strArray[i].contains("m3u8"))) {
                httpHost += strArray[i] + "/";
            }
        }
        try {
            // Ten-second connect and read limits; a connection or read failure is printed, the
            // data stays empty and false is returned.
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
            conn.connect();

            InputStream is = null;
            try {
                is = conn.getInputStream();
                init(is);
            } finally {
                if (is != null) {
                    is.close();
                }
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return !mM3u8Data.isEmpty();
    }

    /**
     * Overwritten by the next parseUrl, so it only affects parseFile and parseString.
     */
    public void setHost(String host) {
        this.httpHost = host;
    }
}

/*
 * Turns an M3u8Data into playlist text: the version, media-sequence and target-duration tags, then
 * one #EXTINF duration line and URL line per segment in list order, and finally #EXT-X-ENDLIST,
 * marking the list as complete. Any exception is printed and the text built up to that point is
 * returned.
 */
package com.zaldefen.ulifeplus.entity.m3u8;

/**
 * 就是实现M3U8 封装格式的生成
 *
 */

public class M3U8Maker {
    /**
     * 合成M3U8 字符串
     *
     * @param m3u8Data
     * @return 返回生成的M3U8字符串
     */
    public static String createM3u8Text(M3u8Data m3u8Data) {
        final StringBuilder m3u8Builder = new StringBuilder();
        try {
            m3u8Builder.append("#EXTM3U").append("\n");
            m3u8Builder.append("#EXT-X-VERSION:").append(String.valueOf(m3u8Data.getVersion())).append("\n");
            m3u8Builder.append("#EXT-X-MEDIA-SEQUENCE:").append(String.valueOf(m3u8Data.getMediaSequence())).append("\n");
            m3u8Builder.append("#EXT-X-TARGETDURATION:").append(String.valueOf(m3u8Data.getTargetDuration())).append("\n");
            for (SegmentInfo segmentInfo : m3u8Data.getSegmentInfoList()) {
                m3u8Builder.append("#EXTINF:").append(String.valueOf(segmentInfo.getSegmentTime())).append(",").append("\n");
                m3u8Builder.append(segmentInfo.getUrl()).append("\n");
            }
            m3u8Builder.append("#EXT-X-ENDLIST").append("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m3u8Builder.toString();
    }
}

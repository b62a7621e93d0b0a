/*
 * Buffers audio bytes in a FIFO queue one byte at a time and hands them out only in whole
 * fixed-size chunks. Every method is synchronized on the instance, so a write, a read and a clear
 * never interleave.
 */
package com.zaldefen.media.player.buffer;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 写入回调中创建的Byte数组到队列queue,并判断输出的Byte数组长度是否够用
 */

public class ByteQueue {
    public LinkedBlockingQueue<Byte> queue = new LinkedBlockingQueue<Byte>();

    public synchronized void writeBytes(byte[] data, int offset, int count) {
        final LinkedBlockingQueue<Byte> queue = this.queue;

        for (int i = offset; i < offset + count; i++) {
            queue.add(data[i]);
        }
    }

    public synchronized boolean readBytes(byte[] target) {
        final int targetLength = target.length;
        final LinkedBlockingQueue<Byte> queue = this.queue;

        // The read is all-or-nothing: with 3 bytes queued and an 8-byte target, it returns false
        // and leaves the queue untouched.
        if (queue.size() >= targetLength) {
            for (int i = 0; i < targetLength; i++) {
                target[i] = (byte) queue.poll();
            }
            return true;

        } else {
            return false;
        }
    }

    public synchronized void clear() {
        queue.clear();
    }
}

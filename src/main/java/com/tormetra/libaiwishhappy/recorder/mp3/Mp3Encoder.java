/*
 * Wraps the native mp3lame library, loaded once at class initialization, as static calls: init
 * configures the encoder, encode takes left and right PCM buffers, flush ends encoding.
 */
package com.tormetra.libaiwishhappy.recorder.mp3;

/**
 * Mp3编码器
 */
public class Mp3Encoder {
    static {
        System.loadLibrary("mp3lame");
    }

    /**
     * 初始化编码器
     */
    public static native void init(int sampleRate, int channelNums, int mp3Rate, int bitRate, int quality);

    /**
     * 编码左右声道数据
     */
    public static native int encode(short[] buffL, short[] buffR, int sampleRate, byte[] mp3Buf);

    /**
     * 结束编码
     */
    public static native int flush(byte[] mp3Buf);
}

/*
 * Stand-in for IFFmpegCallBack of the FFmpegCommand library (com.coder.ffmpeg, not served by Maven
 * Central); it is not that library. FFmpegCommand.runCmd reports one command's run through it.
 */
package com.coder.ffmpeg.call;

public interface IFFmpegCallBack {

    /** The command is about to run. */
    void onStart();

    /**
     * The command has processed {@code progress} percent of its input's duration; {@code pts} is the
     * position reached in the output, in milliseconds.
     */
    void onProgress(int progress, long pts);

    /** FFmpegCommand.cancel stopped the command before it finished. */
    void onCancel();

    /** The command finished with success. */
    void onComplete();

    /** The command could not run or failed: {@code errorCode} is its exit status (-1: did not run). */
    void onError(int errorCode, String errorMsg);
}

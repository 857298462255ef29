/*
 * Overlays a picture on a video with ffmpeg. run only submits applyEffect to the owner's cached
 * executor. applyEffect derives an output path beside the input, scales the picture to the video's
 * size, and lays it over the frame. The callback receives the new file when ffmpeg completes, and
 * the original path on cancel or error.
 */
package tasks;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.tormetra.baselib.mgr.EffectVideoCallback;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

/**
 * Lays the festival effect picture (effect 1: ai_koubo_pic/effict_happynewyear.png, stretched
 * over the whole frame) on a finished video with ffmpeg, off the main thread. The callback gets
 * the new video, or the plain one when the effect could not be applied.
 */
public final class DelayedEffectTask implements Runnable {
    public final EffectVideoCallback owner;
    public final String videoPath;
    public final FileUtils.FileCallback callback;
    public final int effect;

    public DelayedEffectTask(EffectVideoCallback owner, String videoPath, FileUtils.FileCallback callback, int effect) {
        this.owner = owner;
        this.videoPath = videoPath;
        this.callback = callback;
        this.effect = effect;
    }

    @Override
    public final void run() {
        // The work is handed to the executor so ffmpeg does not run on the caller's thread.
        owner.owner.getCachedExecutor().submit(new Runnable() {
            @Override
            public void run() {
                applyEffect();
            }
        });
    }

    public final void applyEffect() {
        String effectPath = FileUtils.getAppFilesDir(owner.activity, "ai_koubo_pic") + File.separator + "effict_happynewyear.png";
        int dot = videoPath.lastIndexOf('.');
        // The suffix goes before the extension only when the last dot comes after the last
        // separator: /a/b.mp4 gives /a/b_effect.mp4, but /a.dir/clip gives /a.dir/clip_effect.mp4.
        final String outputPath = dot > videoPath.lastIndexOf(File.separatorChar)
                ? videoPath.substring(0, dot) + "_effect" + videoPath.substring(dot)
                : videoPath + "_effect.mp4";
        // -y overwrites an earlier output, scale2ref sizes the picture (input 1) to the video,
        // overlay places it at the top-left, and -c:a copy keeps the audio unchanged.
        String[] command = {"ffmpeg", "-y", "-i", videoPath, "-i", effectPath, "-filter_complex",
                "[1:v][0:v]scale2ref[fx][base];[base][fx]overlay=0:0", "-c:a", "copy", outputPath};
        FFmpegCommand.runCmd(command, new IFFmpegCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress, long pts) {
            }

            @Override
            public void onCancel() {
                // On cancel or error the caller still receives a video path: the unmodified input.
                callback.onFinished(videoPath);
            }

            @Override
            public void onComplete() {
                callback.onFinished(outputPath);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onFinished(videoPath);
            }
        });
    }
}

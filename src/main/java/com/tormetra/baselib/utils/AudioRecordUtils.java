package com.tormetra.baselib.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import com.tormetra.baselib.entities.RecognizeResult;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import listeners.AudioRecognizeCallback;

/**
 * 录音与音频播放工具类。One shared instance plays one audio at a time (starting another stops the
 * first and tells its callback) and records voice input to a file.
 */
public class AudioRecordUtils {

    /** States passed to the state-change callbacks. */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;

    /** Progress is reported this often while audio plays. */
    public static final long PROGRESS_INTERVAL_MS = 100L;

    /** A sample whose absolute value is above this counts as sound (16-bit PCM). */
    public static final int SOUND_THRESHOLD = 64;

    public static volatile AudioRecordUtils instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public MediaPlayer mediaPlayer;
    public boolean prepared;
    /** True from the start of a playback until it is stopped or completes; pausing keeps it. */
    public boolean isAudioPlay;
    public PlaybackCallback playbackCallback;
    /** The id given to playAudioFromPath, -1 when none was given. */
    public int playedId = -1;
    /** The file set up by initAudioConfig. */
    public String audioFilePath = "";
    public OnAudioPlayedCallback onAudioPlayedCallback;

    public MediaRecorder mediaRecorder;
    public String recordFilePath;
    public boolean isRecording;

    /**
     * err_no of a {@link RecognizeResult} as the recognition callers read it: {@link #RECOGNIZE_FAILED}
     * makes them toast 识别失败, {@link #RECOGNIZE_SUCCESS} makes them take result.get(0).
     */
    public static final int RECOGNIZE_FAILED = 0;
    public static final int RECOGNIZE_SUCCESS = 1;

    /** The system recognizer while a voice input runs (see {@link #handle}). */
    public SpeechRecognizer speechRecognizer;
    /** Takes the text of the voice input that runs. */
    public AudioRecognizeCallback recognizeCallback;

    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (playbackCallback != null) {
                    playbackCallback.onProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public AudioRecordUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AudioRecordUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioRecordUtils.class) {
                if (instance == null) {
                    instance = new AudioRecordUtils(context);
                }
            }
        }
        return instance;
    }

    public boolean getIsAudioPlay() {
        return isAudioPlay;
    }

    /** Called each time any audio starts playing, e.g. to pause a video meanwhile. */
    public void setOnAudioPlayedCallback(OnAudioPlayedCallback callback) {
        this.onAudioPlayedCallback = callback;
    }

    /**
     * Prepares path for playAudio() without starting it, so its duration can be read at once. A
     * playback still running is stopped first.
     */
    public void initAudioConfig(String path, PlaybackCallback callback) {
        if (isAudioPlay) {
            stopAudioPlay();
        }
        releasePlayer();
        audioFilePath = path;
        playbackCallback = callback;
        playedId = -1;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaPlayer player = createPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            prepared = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            player.release();
            mediaPlayer = null;
        }
    }

    /** Starts or continues the audio set up by initAudioConfig. */
    public void playAudio() {
        if (mediaPlayer == null && !TextUtils.isEmpty(audioFilePath)) {
            initAudioConfig(audioFilePath, playbackCallback);
        }
        if (mediaPlayer == null || !prepared) {
            return;
        }
        startPlayer();
    }

    /** Pauses the current audio; getIsAudioPlay() stays true so it can be resumed. */
    public void pauseAudio() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressTask);
    }

    public void pauseAudioPlay() {
        pauseAudio();
    }

    /** Continues a paused playback; does nothing when none is active. */
    public void resumeAudioPlay() {
        if (isAudioPlay && mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            startPlayer();
        }
    }

    public void playAudioFromPath(String path, PlaybackCallback callback) {
        playAudioFromPath(-1, path, callback);
    }

    /**
     * Stops any audio playing and plays path (a file or a URL). The callback hears the start,
     * the progress and the end; id is handed back with the start and the end.
     */
    public void playAudioFromPath(int id, String path, PlaybackCallback callback) {
        stopAudioPlay();
        releasePlayer();
        playbackCallback = callback;
        playedId = id;
        if (TextUtils.isEmpty(path)) {
            finishPlayback();
            return;
        }
        final MediaPlayer player = createPlayer();
        isAudioPlay = true;
        try {
            player.setDataSource(path);
            if (path.startsWith("http")) {
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (mp == mediaPlayer) {
                            prepared = true;
                            startPlayer();
                        }
                    }
                });
                player.prepareAsync();
            } else {
                player.prepare();
                prepared = true;
                startPlayer();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            finishPlayback();
        }
    }

    /** Stops the current audio and tells its callback that playback ended. */
    public void stopAudioPlay() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (isAudioPlay) {
            finishPlayback();
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Duration of the prepared audio in milliseconds, 0 when none is prepared. */
    public int getAudioDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Whether the file has an audio track with any sample louder than {@link #SOUND_THRESHOLD};
     * a file without audio or with a silent track has no sound.
     */
    public boolean checkIfAudioHasSound(String path) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                    break;
                }
            }
            if (format == null) {
                return false;
            }
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(10000L);
                    if (inIndex >= 0) {
                        ByteBuffer inBuffer = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(inBuffer, 0);
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000L);
                if (outIndex >= 0) {
                    ByteBuffer outBuffer = codec.getOutputBuffer(outIndex);
                    if (outBuffer != null && info.size > 0) {
                        outBuffer.position(info.offset);
                        outBuffer.limit(info.offset + info.size);
                        ShortBuffer samples = outBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                        while (samples.hasRemaining()) {
                            if (Math.abs(samples.get()) > SOUND_THRESHOLD) {
                                codec.releaseOutputBuffer(outIndex, false);
                                return true;
                            }
                        }
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return false;
                    }
                } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER && inputDone) {
                    // The decoder may still hold output; wait for its end-of-stream buffer.
                    continue;
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (RuntimeException ignored) {
                }
                codec.release();
            }
            extractor.release();
        }
    }

    /** 开始录音: records the microphone to recordFilePath (AMR wide band, 16 kHz). */
    public void startRecordAudio() {
        if (isRecording) {
            return;
        }
        recordFilePath = new File(context.getCacheDir(), "record_audio.amr").getPath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            recorder.setAudioSamplingRate(16000);
            recorder.setOutputFile(recordFilePath);
            recorder.prepare();
            recorder.start();
            mediaRecorder = recorder;
            isRecording = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
        }
    }

    /**
     * 语音识别: the system speech recognizer listens to the microphone (zh-CN) until
     * {@link #stopRecordAudio()}, then callback gets the recognised text. A voice input already
     * running is cancelled. Runs on the main thread, as the recognizer requires.
     */
    public static void handle(final AudioRecordUtils utils, final AudioRecognizeCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            utils.handler.post(new Runnable() {
                @Override
                public void run() {
                    handle(utils, callback);
                }
            });
            return;
        }
        utils.cancelRecognize();
        if (!SpeechRecognizer.isRecognitionAvailable(utils.context)) {
            deliverRecognizeResult(callback, null);
            return;
        }
        SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(utils.context);
        utils.speechRecognizer = recognizer;
        utils.recognizeCallback = callback;
        recognizer.setRecognitionListener(utils.new RecognizeListener(recognizer, callback));
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        recognizer.startListening(intent);
        utils.isRecording = true;
    }

    /** Drops a voice input still running; its callback hears nothing. */
    public void cancelRecognize() {
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            speechRecognizer = null;
            recognizeCallback = null;
            isRecording = false;
        }
    }

    /** Hands the recognised texts (null or empty: recognition failed) to callback. */
    public static void deliverRecognizeResult(AudioRecognizeCallback callback, ArrayList<String> texts) {
        RecognizeResult result = new RecognizeResult();
        result.result = texts != null ? texts : new ArrayList<String>();
        result.err_no = result.result.isEmpty() || TextUtils.isEmpty(result.result.get(0))
                ? RECOGNIZE_FAILED : RECOGNIZE_SUCCESS;
        callback.onResult(result);
    }

    /** Takes the recognizer's answer for one voice input and frees the recognizer. */
    public class RecognizeListener implements RecognitionListener {
        public final SpeechRecognizer recognizer;
        public final AudioRecognizeCallback callback;

        public RecognizeListener(SpeechRecognizer recognizer, AudioRecognizeCallback callback) {
            this.recognizer = recognizer;
            this.callback = callback;
        }

        @Override
        public void onResults(Bundle results) {
            finish(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
        }

        @Override
        public void onError(int error) {
            finish(null);
        }

        public void finish(ArrayList<String> texts) {
            if (speechRecognizer == recognizer) {
                speechRecognizer = null;
                recognizeCallback = null;
                isRecording = false;
            }
            recognizer.destroy();
            deliverRecognizeResult(callback, texts);
        }

        // The recognizer's progress events need no answer here.
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }

    /**
     * 停止录音; the recording stays in recordFilePath. A running voice input stops listening and
     * its text then goes to its callback.
     */
    public void stopRecordAudio() {
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            return;
        }
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data: the file is unusable.
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
        isRecording = false;
    }

    public MediaPlayer createPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    finishPlayback();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    finishPlayback();
                }
                return true;
            }
        });
        mediaPlayer = player;
        prepared = false;
        return player;
    }

    public void startPlayer() {
        boolean firstStart = !isAudioPlay || mediaPlayer.getCurrentPosition() == 0;
        mediaPlayer.start();
        isAudioPlay = true;
        if (firstStart) {
            if (onAudioPlayedCallback != null) {
                onAudioPlayedCallback.onAudioPlayed();
            }
            if (playbackCallback != null) {
                playbackCallback.onPlayStart(playedId);
            }
        }
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /** Ends the current playback: frees the player, then tells the callback with the play id. */
    public void finishPlayback() {
        releasePlayer();
        isAudioPlay = false;
        PlaybackCallback callback = playbackCallback;
        int id = playedId;
        if (callback != null) {
            callback.onPlayStop(id);
        }
    }

    /** Playback events; each defaults to nothing, so a listener overrides only what it needs. */
    public interface PlaybackCallback {
        default void onPlayStart(int playedId) {
        }

        /** @param positionMs current playback position */
        default void onProgress(int positionMs) {
        }

        /** Playback stopped, completed or failed. */
        default void onPlayStop(int playedId) {
        }
    }

    /** Playback callback for hosts that take the events as they are. */
    public interface AudioCallback extends PlaybackCallback {
    }

    /** Player widgets: start and end of the audio set up by initAudioConfig. */
    public interface AudioPlayCallback extends PlaybackCallback {
        @Override
        void onPlayStart(int playedId);

        @Override
        void onPlayStop(int playedId);
    }

    /** Player widgets: progress and end of the audio set up by initAudioConfig. */
    public interface AudioPlaybackCallback extends PlaybackCallback {
        void onAudioProgress(int progress);

        void onAudioCompletion(int playedId);

        @Override
        default void onProgress(int positionMs) {
            onAudioProgress(positionMs);
        }

        @Override
        default void onPlayStop(int playedId) {
            onAudioCompletion(playedId);
        }
    }

    /** Playback state ({@link #STATE_PLAYING}, {@link #STATE_STOPPED}) and progress. */
    public interface PlaybackListener extends PlaybackCallback {
        void onPlayStateChanged(int state);

        void onPlayProgress(int progress);

        @Override
        default void onPlayStart(int playedId) {
            onPlayStateChanged(STATE_PLAYING);
        }

        @Override
        default void onProgress(int positionMs) {
            onPlayProgress(positionMs);
        }

        @Override
        default void onPlayStop(int playedId) {
            onPlayStateChanged(STATE_STOPPED);
        }
    }

    /** A PlaybackCallback to extend, overriding only the events needed. */
    public abstract static class DefaultPlaybackCallback implements PlaybackCallback {
    }

    /**
     * Listener for one playback. The end of playback also reaches onPlayCompleted, onAudioStopped
     * and onPlayStateChanged(STATE_STOPPED) (which goes on to onAudioStateChanged), so a listener
     * may override whichever it names.
     */
    public abstract static class AudioRecordListener extends DefaultPlaybackCallback {
        @Override
        public void onPlayStop(int playedId) {
            onPlayCompleted(playedId);
            onAudioStopped(playedId);
            onPlayStateChanged(STATE_STOPPED);
        }

        /** The playback state changed (also told when the audio could not be made). */
        public void onPlayStateChanged(int state) {
            onAudioStateChanged(state);
        }

        public void onPlayCompleted(int playedId) {
        }

        public void onAudioStopped(int playedId) {
        }

        public void onAudioStateChanged(int state) {
        }
    }

    public interface OnAudioPlayedCallback {
        void onAudioPlayed();
    }

    /** A view driven by a recording or playback (its MediaPlayer listeners hold it). */
    public interface RecordTarget {
    }

    public interface RecordListener extends RecordTarget {
    }
}

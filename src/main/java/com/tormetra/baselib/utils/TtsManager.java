/*
 * Process-wide text-to-speech wrapper using the Chinese locale. splitIntoChunks cuts long text
 * into a map of fixed-size pieces keyed by an index suffix. chunkIndex and that map are shared
 * with TtsProgressListener, which moves through the pieces as each utterance finishes and signals
 * listener at the end. stop() halts speech but keeps the engine, while shutdown() frees it and
 * clears the singleton.
 */
package com.tormetra.baselib.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

public final class TtsManager {

    public static volatile TtsManager instance;

    public final Context context;

    /**
     * Replaced on every initTts call; the init listener receives this manager, the locale and the
     * text to speak.
     */
    public TextToSpeech tts;

    public final HashMap<String, String> chunks;

    public String text;

    public PlaybackListener listener;

    /**
     * Position of the piece being read; TtsProgressListener.onDone advances it.
     */
    public int chunkIndex;

    public interface PlaybackListener {
    }

    public TtsManager(Context context) {
        this.context = context;
        chunks = new HashMap<>();
        String string = "";
        // The first engine is created with empty text.
        initTts(string);
    }

    public static TtsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager(context);
                }
            }
        }
        return instance;
    }

    public void shutdown() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            // The singleton slot is cleared only when an engine existed, so the next getInstance
            // builds a new manager.
            instance = null;
        }
    }

    /** Stops the speech in progress; the engine stays for the next text. */
    public void stop() {
        if (tts != null) {
            tts.stop();
        }
    }

    public void initTts(String text) {
        Locale locale = Locale.CHINA;
        try {
            tts = new TextToSpeech(context, new AiImgVideoTripleFragment(this, locale, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Splits long text into 650-character chunks stored as "assistant_<index>"
    public void splitIntoChunks(int index, String label) {
        int labelLength = label.length();
        int chunkSize = 650;
        // Each recursive call stores one piece; for example, 1500 characters give 0-650, 650-1300
        // and 1300-1500 under indexes 0, 1 and 2.
        if (labelLength > chunkSize) {
            int startIndex = index *  chunkSize;
            int endIndex = (index + 1) * chunkSize;

            Log.i("ReadAloud", "分割的阅读内容 index startIndex = " + startIndex);
            Log.i("ReadAloud", "分割的阅读内容 index endIndex = " + endIndex);
            Log.i("ReadAloud", "分割的阅读内容 index contentLength = " + labelLength);

            // When the length is an exact multiple, e.g. 1300, the last call stores an empty
            // piece, which the progress listener treats as the end.
            if (endIndex > labelLength) {
                String startContent = label.substring(startIndex);
                Log.i("ReadAloud", "分割的阅读内容 直接存储剩余部分 = " + startContent);
                chunks.put("assistant_" + index, startContent);
                return;
            }
            String startContent = label.substring(startIndex, endIndex);
            Log.i("ReadAloud", "分割的阅读内容 index startContent = " + startContent);
            Log.i("ReadAloud", "分割的阅读内容 index mapId = assistant_" + index);
            chunks.put("assistant_" + index, startContent);
            splitIntoChunks(index + 1, label);
        } else {
            chunks.put("assistant_" + index, label);
        }
    }
}

/*
 * Runs RecordService in MP3 format on one second of a tone fed through ShadowAudioRecord, and
 * checks that the file handed to RecordHelper's result listener is a real MP3. The service is
 * started once to record and once more to stop; a latch set by that listener blocks the test until
 * encoding ends. Recording runs off the main thread, so the test waits on the wall clock, not the
 * looper, until every sample has been read.
 */
package com.tormetra.libaiwishhappy.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * A recording started and stopped through RecordService in the MP3 format is encoded by the app's
 * native mp3lame library (here the JNI wrapper over the machine's LAME, target/native) into a real MP3.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {

    /**
     * The source, RecordService.currentConfig and the listener are all static, so each is reset
     * here to keep them from reaching the next test.
     */
    @After
    public void resetRecorder() {
        ShadowAudioRecord.clearSource();
        RecordService.currentConfig = new RecordConfig();
        RecordHelper.getInstance().resultListener = null;
    }

    @Test
    public void mp3RecordingIsEncodedByLame() throws Exception {
        // The microphone: one second of a 440 Hz tone at 16 kHz, then silence it has not got yet.
        short[] tone = new short[16000];
        // 16000 samples at 16 kHz make one second of a 440 Hz tone with peak 8000.
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000));
        }
        int[] position = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = 0;
                // Each sample is written low byte then high byte, only when both bytes fit; once
                // all 16000 are given, reads return 0.
                for (; n + 1 < size && position[0] < tone.length; n += 2, position[0]++) {
                    data[offset + n] = (byte) tone[position[0]];
                    data[offset + n + 1] = (byte) (tone[position[0]] >> 8);
                }
                return n;
            }
        });
        // The format is set on the static config before the start command, so the service picks up
        // MP3 for this take.
        RecordService.currentConfig.format = RecordConfig.AudioFormat.MP3;
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        // The listener receives the finished file's path; the latch lets the test block until
        // encoding is done.
        RecordHelper.getInstance().resultListener = path -> {
            result.set(path);
            done.countDown();
        };
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice.mp3");

        Intent start = new Intent(RuntimeEnvironment.getApplication(), RecordService.class);
        start.putExtra("action_type", RecordService.ACTION_START_RECORD);
        start.putExtra("path", target.getPath());
        Robolectric.buildService(RecordService.class, start).create().startCommand(0, 1);
        // The wait is capped at five seconds of real time, after which the stop is sent
        // regardless.
        long end = System.currentTimeMillis() + 5000;
        while (position[0] < tone.length && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Intent stop = new Intent(RuntimeEnvironment.getApplication(), RecordService.class);
        stop.putExtra("action_type", RecordService.ACTION_STOP_RECORD);
        // The stop is delivered to a fresh service instance with start id 2; it must still end the
        // take the first instance started.
        Robolectric.buildService(RecordService.class, stop).create().startCommand(0, 2);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals(target.getPath(), result.get());
        byte[] mp3 = Files.readAllBytes(target.toPath());
        // An MP3 frame starts with eleven set bits: all of the first byte (0xFF) and the top three
        // of the second (mask 0xE0).
        boolean frameSync = (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0;
        // An encoder may instead put an ID3 tag, starting "ID3", before the first frame.
        boolean id3 = mp3[0] == 'I' && mp3[1] == 'D' && mp3[2] == '3';
        assertTrue("starts with an MP3 frame or ID3 tag", frameSync || id3);
        // a second of 32 kbit/s MPEG-2 audio: about 4 kB of frames
        assertTrue(mp3.length > 2000);
    }
}

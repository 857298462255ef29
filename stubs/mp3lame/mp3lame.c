/*
 * Stand-in for the app's own native library "mp3lame" (its bundled LAME build, not in the tree): the JNI
 * side of com.tormetra.libaiwishhappy.recorder.mp3.Mp3Encoder, over the machine's LAME (Debian's
 * libmp3lame-dev). The Maven build compiles it with the machine's C compiler into
 * target/native/libmp3lame.so, which System.loadLibrary("mp3lame") finds on java.library.path.
 *
 * One encoder at a time, as RecordHelper uses it: init starts it (closing one left open), encode turns
 * PCM samples into MP3 bytes, flush writes the last frames and ends it.
 */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *lame = NULL;

static void end_encoder(void) {
    if (lame != NULL) {
        lame_close(lame);
        lame = NULL;
    }
}

JNIEXPORT void JNICALL
Java_com_tormetra_libaiwishhappy_recorder_mp3_Mp3Encoder_init(JNIEnv *env, jclass cls, jint sampleRate,
        jint channelNums, jint mp3Rate, jint bitRate, jint quality) {
    end_encoder();
    lame = lame_init();
    lame_set_in_samplerate(lame, sampleRate);
    lame_set_num_channels(lame, channelNums);
    lame_set_out_samplerate(lame, mp3Rate);
    lame_set_brate(lame, bitRate);
    lame_set_quality(lame, quality);
    if (lame_init_params(lame) < 0) {
        end_encoder();
    }
}

/* Encodes samples samples of each channel (the right one is ignored for mono); returns the MP3 bytes
 * written to mp3Buf, or a negative LAME error (-1 buffer too small, -3 not initialised ...). */
JNIEXPORT jint JNICALL
Java_com_tormetra_libaiwishhappy_recorder_mp3_Mp3Encoder_encode(JNIEnv *env, jclass cls, jshortArray buffL,
        jshortArray buffR, jint samples, jbyteArray mp3Buf) {
    if (lame == NULL) {
        return -3;
    }
    jshort *left = (*env)->GetShortArrayElements(env, buffL, NULL);
    jshort *right = (*env)->GetShortArrayElements(env, buffR, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3Buf, NULL);
    int written = lame_encode_buffer(lame, left, right, samples, (unsigned char *) out,
            (*env)->GetArrayLength(env, mp3Buf));
    (*env)->ReleaseShortArrayElements(env, buffL, left, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, buffR, right, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3Buf, out, 0);
    return written;
}

/* Writes the frames still buffered to mp3Buf and ends the encoder; returns the bytes written. */
JNIEXPORT jint JNICALL
Java_com_tormetra_libaiwishhappy_recorder_mp3_Mp3Encoder_flush(JNIEnv *env, jclass cls, jbyteArray mp3Buf) {
    if (lame == NULL) {
        return -3;
    }
    jbyte *out = (*env)->GetByteArrayElements(env, mp3Buf, NULL);
    int written = lame_encode_flush(lame, (unsigned char *) out, (*env)->GetArrayLength(env, mp3Buf));
    (*env)->ReleaseByteArrayElements(env, mp3Buf, out, 0);
    end_encoder();
    return written;
}

package com.tormetra.deepvideoAIgenerator.ui.test;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The function-test page whose picked videos the dispatchers hand back on its UI thread. One pick
 * flag tells which test slot the next picked video is for (none set means the double-video
 * slot); each slot shows the path of its test video.
 */
public class FuncTestActivity extends AppCompatActivity {
    public boolean pickingSingleVideo;
    public boolean pickingWordVideo;
    public boolean pickingVideoFunc;

    public String singleVideoPath;
    public String wordVideoPath;
    public String videoFuncVideoPath;
    public String doubleVideoPath;

    public void showSingleVideo(String path) {
        singleVideoPath = path;
    }

    public void showWordVideo(String path) {
        wordVideoPath = path;
    }

    public void showVideoFuncVideo(String path) {
        videoFuncVideoPath = path;
    }

    public void showDoubleVideo(String path) {
        doubleVideoPath = path;
    }
}

package com.tormetra.deepvideoAIgenerator.ui.test;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The function-test page whose picked videos the dispatchers hand back on its UI thread.
 */
public class FuncTestActivity extends AppCompatActivity {
}

package com.tormetra.libaiwishhappy.recorder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Starts and stops the recording of RecordHelper. An intent with "action_type" 1 starts recording
 * into the file named by "path"; action_type 2 stops it. currentConfig is the configuration every
 * new recording uses.
 */
public class RecordService extends Service {
    public static final int ACTION_START_RECORD = 1;
    public static final int ACTION_STOP_RECORD = 2;

    public static RecordConfig currentConfig = new RecordConfig();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getIntExtra("action_type", 0)) {
                case ACTION_START_RECORD:
                    RecordHelper.getInstance().start(intent.getStringExtra("path"), currentConfig);
                    break;
                case ACTION_STOP_RECORD:
                    RecordHelper.getInstance().stop();
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }
}

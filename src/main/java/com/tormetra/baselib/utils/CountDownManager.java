/*
 * Runs one countdown per manager, whose finish time is kept in the current user's
 * countDownFinishMillisMap and keyed by the length in minutes, so restarting the same length
 * resumes rather than starting over. startCountDown works out the remaining time, cancels any
 * running timer, and starts a CountDownTimer. Each tick splits the remaining millis into hours,
 * minutes, seconds and millis and hands them to the listener as zero-padded strings. getInstance
 * supplies a single process-wide manager.
 */
package com.tormetra.baselib.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class CountDownManager {

    public volatile static CountDownManager instance;

    public Context context;
    public CountDownTimer countDownTimer;

    public CountDownManager(Context context) {
        this.context = new WeakReference<>(context).get();
        new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking on the class with the volatile field builds at most one manager. The
     * context from the first call is kept, and later context arguments are ignored.
     */
    public static CountDownManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CountDownManager.class) {
                if (instance == null) {
                    instance = new CountDownManager(context);
                }
            }
        }
        return instance;
    }

    public void startCountDown(int countDownTime, int millisInFuture, CountDownListener listener) {
        UserBean userBean = UserManage.getUserBean();
        // Holds the current time, the base for both a new finish time and the remaining time.
        long finishMillis = System.currentTimeMillis();
        Long member = userBean.countDownFinishMillisMap.get(countDownTime);
        if (member == null) {
            member = 0L;
        }
        long remainingMillis;
        // A missing or zero entry, or one already past, sets a new finish time of now plus
        // countDownTime minutes; the 60L keeps the product in long. For example, 5 minutes at now
        // = 1,000,000 stores 1,300,000 and gives 300,000 ms. A call 120,000 ms later finds 180,000
        // ms left and keeps the stored end.
        if (member == 0) {
            member = finishMillis + countDownTime * 60L * 1000;
            userBean.countDownFinishMillisMap.put(countDownTime, member);
            remainingMillis = member - finishMillis;
        } else {
            remainingMillis = member - finishMillis;
            if (remainingMillis <= 0) {
                member = finishMillis + countDownTime * 60L * 1000;
                userBean.countDownFinishMillisMap.put(countDownTime, member);
                remainingMillis = member - finishMillis;
            }
        }
        Log.d("devtag", "devtag countDownTime millis => " + remainingMillis);
        // Only one timer runs per manager: the previous one is cancelled before being replaced, so
        // its listener gets no more ticks and no onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // CountDownTimer posts its callbacks through a Handler on the looper of the thread that
        // calls startCountDown.
        countDownTimer = new CountDownTimer(remainingMillis, 1) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // For example, 3,723,456 ms remaining gives hour 1, minute 2, second 3 and millis
                // 456. Hours do not wrap, so 25 hours shows as 25.
                int hour = (int) (millisUntilFinished / (3600 * 1000));
                int minute = (int) (millisUntilFinished / (60 * 1000) % 60);
                int second = (int) (millisUntilFinished / 1000 % 60);
                int millis = (int) (millisUntilFinished % 1000);
                String formatMinStr = String.format(Locale.getDefault(), "%02d:%02d:%03d", minute, second, millis);
                if (millisInFuture == 1000) {
                    formatMinStr = String.format(Locale.getDefault(), "%02d:%02d:%02d:%03d", hour, minute, second, millis);
                }
                listener.onTick2(formatTime(hour, 2), formatTime(minute, 2), formatTime(second, 2), formatTime(millis, 3));
            }

            @Override
            public void onFinish() {
                listener.onFinish2();
            }
        }.start();
    }

    /**
     * Pads with zeros to digit places: formatTime(7, 2) gives "07" and formatTime(45, 3) gives
     * "045". Longer numbers are not cut.
     */
    public static String formatTime(int time, int digit) {
        String formatStr = "%0" + digit + "d";
        return String.format(Locale.getDefault(), formatStr, time);
    }

    public interface CountDownListener {
        void onTick2(String h, String m, String s, String ms);

        void onFinish2();
    }
}

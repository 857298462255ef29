package timeformat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import adapter.BaseView;
import startup.StartupInitializer;

/**
 * Play-time texts ("mm:ss", "HH:mm:ss" from one hour on), the current date, short toasts from
 * any thread, and the presenters the chat and drawing screens create for a view.
 */
public class TimeFormatter {

    public TimeFormatter() {
    }

    // ---- play times ----

    /** A length in seconds as "mm:ss", e.g. 136 gives "02:16"; "HH:mm:ss" from one hour on. */
    public static String formatSeconds(long seconds) {
        long total = Math.max(0L, seconds);
        long hours = total / 3600L;
        long minutes = (total % 3600L) / 60L;
        long secs = total % 60L;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    public static String formatDuration(long seconds) {
        return formatSeconds(seconds);
    }

    public static String 时间格式化(long seconds) {
        return formatSeconds(seconds);
    }

    /** A position in milliseconds as "mm:ss", e.g. 136000 gives "02:16". */
    public static String formatTime(long millis) {
        return formatSeconds(millis / 1000L);
    }

    public static String format(long millis) {
        return formatTime(millis);
    }

    /** Today's date as "yyyy-MM-dd". */
    public static String formatNow() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    // ---- start-up ----

    /**
     * The splash screen's start of the init that needs the agreement (see StartupInitializer),
     * when the agreement was given on an earlier run.
     */
    public static void startTimeTicker(Context context, Object listener) {
        StartupInitializer.initialize(context, listener);
    }

    // ---- toasts ----

    /** A short toast; posted to the main thread when called from another one. Nothing without a context. */
    public static void showToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showWarning(Context context, String message) {
        showToast(context, message);
    }

    public static void mutateFiniteAlpha(Context context, String message) {
        showToast(context, message);
    }

    // ---- presenters for a view ----

    /** The text and picture audit helper reporting to view. */
    public static AliOssWarnCheckUtils createChecker(BaseView view) {
        return new AliOssWarnCheckUtils(view);
    }

    public static AliOssWarnCheckUtils create(BaseView view) {
        return createChecker(view);
    }

    public static AliOssWarnCheckUtils createOssUtils(BaseView view) {
        return createChecker(view);
    }

    public static BasePresenter createBgmPresenter(BaseView view) {
        return new BasePresenter(view);
    }
}

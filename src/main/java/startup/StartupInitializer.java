package startup;

import android.content.Context;

import app.AppContextHolder;

/**
 * The start-up init that waits for the user's agreement, under the name the consent popup uses.
 * SplashActivity starts the same init (as TimeFormatter.startTimeTicker) when the agreement was
 * given on an earlier run; both pass the splash screen as context and as agreement listener.
 */
public class StartupInitializer extends AppContextHolder {

    /**
     * Runs the init that needs the agreement: AppContextHolder.initAfterAgreement, whose flag the
     * splash polls before it moves on. Running it again once it has run changes nothing.
     */
    public static void initialize(Context context, Object listener) {
        initAfterAgreement();
    }
}

package app;

/**
 * The application holder under the name most of the code uses: application, appContext,
 * getCurrentActivity() and the rest are those of AppContextHolder.
 */
public class AppLifecycleManager extends AppContextHolder {
}

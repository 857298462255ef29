package contract;

/** Asks for several runtime permissions at once ({@link LauncherOptions}). */
public class RequestPermissionsContract extends LauncherOptions {
}

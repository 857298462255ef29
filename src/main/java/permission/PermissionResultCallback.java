package permission;

import contract.LauncherOptions;

/**
 * The several-permissions request contract (contract.LauncherOptions, androidx's
 * RequestMultiplePermissions) under the name the gameplay and board screens register it with.
 */
public class PermissionResultCallback extends LauncherOptions {
}

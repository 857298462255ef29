package contracts;

/** Asks for one runtime permission ({@link PickerOptions}). */
public class PermissionContract extends PickerOptions {
}

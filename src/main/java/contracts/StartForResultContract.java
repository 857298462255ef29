package contracts;

/** Starts an activity for its result ({@link ResultOptions}). */
public class StartForResultContract extends ResultOptions {
}

package voice;

/**
 * The database helper voice records are saved through, handed over as one value.
 */
public final class DbHelper {
}

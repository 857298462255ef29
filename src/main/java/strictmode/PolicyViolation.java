package strictmode;

/**
 * A use of a fragment that the strict mode policy forbids.
 */
public class PolicyViolation extends RuntimeException {
    public PolicyViolation(String message) {
        super(message);
    }
}

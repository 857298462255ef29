package presenter;

/**
 * Switch table for flash states (1 UNKNOWN, 2 NONE, 3 READY, 4 FIRED), indexed by the state's
 * 0-based ordinal: READY gives case 1, NONE case 2, FIRED case 3; UNKNOWN has no case.
 */
public final class FlashStateSwitchMap {
    public static final int[] flashStateCases = {0, 2, 1, 3};

    private FlashStateSwitchMap() {
    }
}

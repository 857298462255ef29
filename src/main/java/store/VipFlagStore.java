package store;

/**
 * The chat list's answer state shared between its adapters: whether the assistant is thinking
 * (vipFlag) and whether an answer is streaming in (sessionFlag).
 */
public final class VipFlagStore {

    private static final VipFlagStore INSTANCE = new VipFlagStore();

    public Boolean vipFlag = Boolean.FALSE;
    public Boolean sessionFlag = Boolean.FALSE;

    private VipFlagStore() {
    }

    public static VipFlagStore getInstance() {
        return INSTANCE;
    }
}

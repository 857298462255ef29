package animtype;

/** The popup show and dismiss translations of {@link animation.AnimType}. */
public class PopAnimConfig extends animation.AnimType {

    private PopAnimConfig() {
    }
}

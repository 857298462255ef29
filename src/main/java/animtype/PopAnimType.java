package animtype;

/** The popup show and dismiss translations of {@link animation.AnimType}. */
public class PopAnimType extends animation.AnimType {

    private PopAnimType() {
    }
}

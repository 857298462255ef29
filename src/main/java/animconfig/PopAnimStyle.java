package animconfig;

/** The popup show (IN) and dismiss (OUT) translations of {@link animation.AnimType}. */
public class PopAnimStyle extends animation.AnimType {

    private PopAnimStyle() {
    }
}

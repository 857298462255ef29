package camera;

/**
 * A set of options, each stored under an Option key.
 */
public interface Config {

    /**
     * The key of one option. Keys are told apart by identity; id names the option.
     */
    final class Option {
        public final String id;

        public Option(String id) {
            this.id = id;
        }
    }
}

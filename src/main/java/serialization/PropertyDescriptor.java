package serialization;

/**
 * A property being written: its declared type is named when its value is reported as bad.
 */
public interface PropertyDescriptor {

    Object getType();

    /** A property given by its type alone. */
    final class Basic implements PropertyDescriptor {
        public final Object type;

        public Basic(Object type) {
            this.type = type;
        }

        @Override
        public Object getType() {
            return type;
        }
    }
}

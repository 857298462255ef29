package function;

/**
 * Turns one value into another, e.g. the result of one step into the input of the next.
 */
public interface Mapper {

    Object apply(Object input);
}

package stages;

/**
 * A stage of the image pipeline that takes the result of the step before it.
 */
public interface Stage {

    void setResult(Object result);
}

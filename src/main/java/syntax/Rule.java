package syntax;

/**
 * A grammar rule a parse channel follows.
 */
public interface Rule {
}

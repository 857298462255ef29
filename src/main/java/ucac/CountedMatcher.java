/*
 * Interface declaring one method, count, which returns an int.
 */
package ucac;

public interface CountedMatcher {
    int count();
}

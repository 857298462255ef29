/*
 * Tracks the smallest and largest long passed to extend.
 */
package ucac;

public final class LongRange
{
  /**
   * Starts inverted so the first extend sets both bounds to that value; min above max means
   * nothing was added.
   */
  public long min = Long.MAX_VALUE;
  public long max = Long.MIN_VALUE;

  public final void extend (final long v)
  {
    min = Math.min (min, v);
    max = Math.max (max, v);
  }
}

/*
 * Builds a comma-separated string lazily: every append goes through flushSeparator, which creates
 * the buffer and writes any pending ", ", while markChange queues a separator only when the buffer
 * grew since the last mark or reset. Callers mark between groups so that empty groups add no
 * separator.
 */
package ucac;

public final class SeparatedStringBuilder
{
  public boolean pendingSeparator = false;
  public int lastLength = 0;
  public StringBuilder buffer = null;

  @Override
  public final String toString ()
  {
    // Gives an empty string when nothing was ever appended or flushed.
    return buffer == null ? "" : buffer.toString ();
  }

  public final void appendInt (final int i)
  {
    flushSeparator ();
    buffer.append (i);
  }

  public final void appendText (final String text)
  {
    // Null or empty text is skipped entirely, so it neither creates the buffer nor uses up a
    // pending separator.
    if ((text != null) && (!text.isEmpty ()))
    {
      flushSeparator ();
      buffer.append (text);
    }
  }

  public final void flushSeparator ()
  {
    if (buffer == null) { buffer = new StringBuilder (); }

    if (pendingSeparator)
    {
      buffer.append (", ");
      pendingSeparator = false;
    }
  }

  public final void markChange ()
  {
    final int length = buffer != null ? buffer.length () : 0;

    // Example: after "a" is appended, length 1 differs from lastLength 0, so a separator is
    // queued; a second mark with no append finds equal lengths and queues nothing more.
    if (lastLength != length) { pendingSeparator = true; }

    lastLength = length;
  }

  public final void reset ()
  {
    pendingSeparator = false;
    lastLength = buffer != null ? buffer.length () : 0;
  }
}

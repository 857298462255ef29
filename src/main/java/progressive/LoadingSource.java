package progressive;

/**
 * The source of a progressive period: keeps the timeline facts its period reports.
 */
public class LoadingSource implements LoadingPeriod.Listener {
    public long durationUs = -9223372036854775807L;
    public boolean seekable;
    public boolean endOfStream;

    @Override
    public void onTimeline(long durationUs, boolean seekable, boolean endOfStream) {
        this.durationUs = durationUs;
        this.seekable = seekable;
        this.endOfStream = endOfStream;
    }
}

package app.media.analytics;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

import com.google.common.collect.ImmutableList;

import app.media.MediaSource;

/**
 * Collects playback analytics for one player: config tracks the player's queue of media periods,
 * which one is playing, which one is being read, and which one the player currently reports.
 */
public final class BandwidthMeter {
    public final Config config = new Config();
    public Player player;

    /** The tracked queue of media period ids. */
    public static final class Config {
        public ImmutableList<MediaSource.MediaPeriodId> mediaItems = ImmutableList.of();
        /** The period being played: the head of the queue. */
        public MediaSource.MediaPeriodId firstItem;
        /** The period being read. */
        public MediaSource.MediaPeriodId defaultItem;
        /** The queue entry the player currently reports. */
        public MediaSource.MediaPeriodId source;
        /** Scratch period used while looking up the player's current period. */
        public final Timeline.Period options = new Timeline.Period();
        /** The timeline the queue entries were last matched against. */
        public Timeline timeline;

        /**
         * The entry of queue whose period is the player's current period; the playing period when
         * the queue is empty and it matches; null when none matches.
         */
        public static MediaSource.MediaPeriodId create(Player player, ImmutableList<MediaSource.MediaPeriodId> queue,
                MediaSource.MediaPeriodId playingPeriod, Timeline.Period period) {
            Timeline timeline = player.getCurrentTimeline();
            if (timeline.isEmpty()) {
                return null;
            }
            Object playerPeriodUid = timeline.getPeriod(player.getCurrentPeriodIndex(), period, true).uid;
            for (MediaSource.MediaPeriodId id : queue) {
                if (id.periodUid.equals(playerPeriodUid)) {
                    return id;
                }
            }
            if (queue.isEmpty() && playingPeriod != null && playingPeriod.periodUid.equals(playerPeriodUid)) {
                return playingPeriod;
            }
            return null;
        }

        /** Matches the queue against the player's current timeline from now on. */
        public void setPosition(Timeline timeline) {
            this.timeline = timeline;
        }
    }
}

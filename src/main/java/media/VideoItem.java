package media;

/**
 * One event payload of a player: its type code.
 */
public final class VideoItem {

    public final int type;

    public VideoItem(int type) {
        this.type = type;
    }
}

package bgm;

/**
 * The location of a parse state in its source.
 */
public interface BgmListSubscriber {
}

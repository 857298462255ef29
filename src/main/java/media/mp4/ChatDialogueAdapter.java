package media.mp4;

/**
 * The encryption box of an mp4 track: a Track keeps one per sample description and a
 * TrackFragment the one its samples use. Nothing here reads its contents, so it declares no
 * members.
 */
public final class ChatDialogueAdapter {
}

package common;

/**
 * Posted on the event bus when the enhancement page starts uploading its audited picture.
 */
public final class UploadStartEvent {
}

package core;

/**
 * Per-view-model companion object of RequestHelper, created with it. Its view models read no
 * member of it; it carries no state of its own.
 */
public final class RequestSupport {
}

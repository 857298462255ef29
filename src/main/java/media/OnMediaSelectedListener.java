package media;

/**
 * Marks who asked for a picked video to be submitted (ExchangeVideoPresenter.submitVideo); the
 * submit result itself goes to the presenter's view.
 */
public interface OnMediaSelectedListener {
}

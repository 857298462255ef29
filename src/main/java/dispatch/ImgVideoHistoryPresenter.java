package dispatch;

/**
 * Shows the picture-video history; refresh loads it again.
 */
public interface ImgVideoHistoryPresenter {
    void refresh();
}

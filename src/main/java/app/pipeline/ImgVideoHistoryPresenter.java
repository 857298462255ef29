package app.pipeline;

/**
 * A factory of the pipeline's finishing phase.
 */
public interface ImgVideoHistoryPresenter extends Transformer {
}

package listener;

/**
 * The goods-explain-video make screen, as AiPelreNorControl holds it: the control casts it back to
 * AiPelreNorMakeFragment to reach its view model, make parameters and activity.
 */
public interface AiGoodsVcrControlListener {
}

package selector;

/** The select page's result listener ({@link listener.OnVideoSelectedListener}) under the name the gameplay widgets use. */
public interface OnVideoSelectListener extends listener.OnVideoSelectedListener {
}

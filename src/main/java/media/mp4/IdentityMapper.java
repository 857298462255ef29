/*
 * Guava Function that returns its Track argument unchanged; the held extractor is touched only by
 * getClass(), which throws NullPointerException if it is null.
 */
package media.mp4;

import androidx.media3.extractor.mp4.FragmentedMp4Extractor;

import com.google.common.base.Function;

public final class IdentityMapper implements Function {
    public final FragmentedMp4Extractor presenter;

    public IdentityMapper(FragmentedMp4Extractor addOrderPresenter) {
        this.presenter = addOrderPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        FragmentedMp4Extractor addOrderPresenter = this.presenter;
        Track track = ((Track) obj);
        addOrderPresenter.getClass();
        return track;
    }
}

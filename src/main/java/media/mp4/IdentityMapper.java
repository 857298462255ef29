package media.mp4;

import text.Function;

public final class IdentityMapper implements Function {
    public final AddOrderPresenter presenter;

    public IdentityMapper(AddOrderPresenter addOrderPresenter) {
        this.presenter = addOrderPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        AddOrderPresenter addOrderPresenter = this.presenter;
        // The same Track is returned unchanged. getClass() only throws NullPointerException if
        // presenter is null.
        Track track = (Track) ((Track) obj);
        addOrderPresenter.getClass();
        return track;
    }
}

package callbacks;

import listeners.UserStore;

/** A guide host ({@link UserStore}) as the guide activities implement it. */
public interface ClickCallback extends UserStore {
}

package core;

import java.util.ArrayList;

/**
 * A list of key-to-handler entries, filled by the media helpers.
 */
public final class ImgVideoInputFragment extends ArrayList<EntryFactory.Entry> {
}

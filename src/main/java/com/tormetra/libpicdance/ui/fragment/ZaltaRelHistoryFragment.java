package com.tormetra.libpicdance.ui.fragment;

/**
 * The photo-dance history page under the name the history pager and the list listeners use; the
 * page itself is AiZaltaRelHistoryFragment.
 */
public class ZaltaRelHistoryFragment extends AiZaltaRelHistoryFragment {
}

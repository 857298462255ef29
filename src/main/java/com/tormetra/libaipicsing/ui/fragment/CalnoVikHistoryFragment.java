package com.tormetra.libaipicsing.ui.fragment;

/**
 * The picture-sing history page under the name the history pager and the list listeners use; the
 * page itself is DallaVoFragment.
 */
public class CalnoVikHistoryFragment extends DallaVoFragment {
}

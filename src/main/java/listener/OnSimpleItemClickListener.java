package listener;

import android.view.View;

/**
 * A screen that handles clicks on its own views in one onClick.
 */
public interface OnSimpleItemClickListener extends View.OnClickListener {
}

/*
 * Opens the CalnoVik guide through AppNavigator on every tap, whatever the row's state.
 */
package app.calnovik.ui;

import android.view.View;

import com.tormetra.baselib.utils.AppNavigator;

public final class TutorialClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      AppNavigator.getInstance().showCalnoVikGuide();
   }
}

/*
 * Wraps the prompt text box for a game mode with a character counter and a clear control, taking
 * its limits from the mode's detail. bindDetail reads a "min-max" word range and an initial
 * prompt. updateCounter rewrites the counter, and isLengthValid checks the current text against
 * minNum. A runnable posted from the constructor finishes setup once construction is done.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import views.ViewBinders;
import app.ui.binding.EditTextBinding;

import com.tormetra.baselib.entities.AiGamePlayCustomizeDetail;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;

public class AiGamePlayEditWidget extends FrameLayout implements View.OnClickListener {

  /**
   * These defaults hold until bindDetail parses a range: a maximum of 300 and a minimum of 0,
   * where a zero minimum turns off length checks.
   */
  public static final int DEFAULT_VALUE = 0;
  public int maxNum = 300;
  public int minNum = DEFAULT_VALUE;

  public EditTextBinding binding;

  public AiGamePlayEditWidget(@NonNull Context context) {
    this(context , null);
  }

  public AiGamePlayEditWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AiGamePlayEditWidget(@NonNull Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Context inflaterContext = (Context) PhotoViewListener.getWeakContext(context);
    View root = LayoutInflater.from(inflaterContext)
        .inflate(2131558938, this, false);

    // Three containers are only checked for presence; the binding keeps just the edit text and the
    // two labels.
    int missingId = 2131361952;
    QuateTorPrinterEditText editText = (QuateTorPrinterEditText) ViewBinders.findChildViewById(2131361952, root);
    if (editText != null) {
      missingId = 2131362359;
      if ((ConstraintLayout) ViewBinders.findChildViewById(2131362359, root) != null) {
        missingId = 2131362360;
        if ((ConstraintLayout) ViewBinders.findChildViewById(2131362360, root) != null) {
          missingId = 2131363423;
          if ((NestedScrollView) ViewBinders.findChildViewById(2131363423, root) != null) {
            missingId = 2131364198;
            TextView firstTextView = (TextView) ViewBinders.findChildViewById(2131364198, root);
            if (firstTextView != null) {
              missingId = 2131364395;
              TextView secondTextView = (TextView) ViewBinders.findChildViewById(2131364395, root);
              if (secondTextView != null) {
                this.binding = new EditTextBinding((ConstraintLayout) root, editText, firstTextView, secondTextView);
                editText.setWidgetEditable(true);
                // titleText works as a clear button for the edit text.
                binding.titleText.setOnClickListener(this);
                addView(binding.root);

                binding.editText.post(new SwitchRunnable(23, this));
                return;
              }
            }
          }
        }
      }
    }
    String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onClick(View view) {
    if(view == binding.titleText){
      binding.editText.setText("");
    }
  }

  public final void bindDetail(AiGamePlayCustomizeDetail customizeDetail) {
    // wordNum is read as "min-max": "10-200" gives minNum 10, maxNum 200, a counter of "10/200"
    // and a 200-character limit. Any other number of parts leaves the earlier limits in place.
    if (!TextUtils.isEmpty(customizeDetail.wordNum)) {
      String[] split = customizeDetail.wordNum.split("-");
      if (split.length == 2) {
        minNum = PlaybackStats.parseIntOrDefault(0, split[0]);
        // parseIntOrDefault is called with 0 for the first part and 100 for the second.
        maxNum = PlaybackStats.parseIntOrDefault(100, split[1]);
        binding.subtitleText.setText(minNum +"/"+ maxNum);
        binding.editText.setMaxLength(maxNum);
      }
    }
    if (!TextUtils.isEmpty(customizeDetail.prompt)) {
      binding.editText.setText(customizeDetail.prompt);
    }
  }

  public final void updateCounter(int length) {
    // Shows the typed length over maxNum, for example "12/200".
    CharSequence text = String.format("%s/%s", length, maxNum);
    binding.subtitleText.setText(text);
  }

  /**
   * With minNum 0 every text passes. Otherwise strict mode needs at least minNum characters and
   * lenient mode only needs non-empty text; with minNum 10 and 5 characters, strict fails and
   * lenient passes.
   */
  public final boolean isLengthValid(boolean strict) {
    if (minNum == 0) {
      return true;
    }
    String text = getText();
    int length = 0;
    if (!TextUtils.isEmpty(text)) {
      length = text.length();
    }
    if (strict) {
      return length >= minNum;
    } else {
      return length > 0;
    }
  }

  public String getText() {
    // Any exception while reading the text becomes an empty string.
    try {
      return binding.editText.getText().toString();
    } catch (Exception e) {
      return "";
    }
  }

  public int getMaxNum() {
    return maxNum;
  }

  public int getMinNum() {
    return minNum;
  }

}

/*
 * Sets EmojiInputFilter as the only filter of an EditText. Plain text with full-width punctuation
 * must be kept as typed, while an appended chunk of plain characters plus one surrogate-pair emoji
 * must be rejected whole, not just its emoji.
 */
package com.tormetra.baselib.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The narration script box (DallaVoMakeFragment) filters what is typed through EmojiInputFilter. */
@RunWith(RobolectricTestRunner.class)
public class EmojiInputFilterTest {

    @Test
    public void scriptBoxKeepsTextAndDropsEmoji() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setFilters(new InputFilter[]{new EmojiInputFilter()});
        input.setText("大家好，欢迎光临");
        assertEquals("大家好，欢迎光临", input.getText().toString());
        input.getText().append("好看\uD83D\uDE00");
        assertEquals("大家好，欢迎光临", input.getText().toString());
    }
}

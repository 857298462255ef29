/*
 * Wraps an input form as a ViewBinding rooted at a LinearLayoutCompat. The constructor receives
 * the form's buttons, layouts, inputs and text views. It stores the root, the two EditText inputs
 * and the five label TextViews as fields, and getRoot returns the root.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 输入表单 UI 持有者
 */
public final class InputFormHolder implements ViewBinding {
    public final LinearLayoutCompat root;


    /**
     * inputOne and inputTwo are the sixth and seventh constructor arguments, following the two
     * Buttons and two ConstraintLayouts.
     */
    public final EditText inputOne;
    public final EditText inputTwo;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;

    /**
     * Arguments arrive in a fixed sequence of 29. textOne and textTwo sit just before labelOne and
     * are also TextViews, so shifting the labels by one slot still compiles, and labelOne would
     * then hold the view meant for textTwo.
     */
    public InputFormHolder(
            LinearLayoutCompat root,
            Button buttonOne,
            Button buttonTwo,
            ConstraintLayout layoutOne,
            ConstraintLayout layoutTwo,
            EditText inputOne,
            EditText inputTwo,
            ConstraintLayout layoutThree,
            ConstraintLayout layoutFour,
            ConstraintLayout layoutFive,
            ConstraintLayout layoutSix,
            ConstraintLayout layoutSeven,
            ConstraintLayout layoutEight,
            ConstraintLayout layoutNine,
            ConstraintLayout layoutTen,
            ConstraintLayout layoutEleven,
            ConstraintLayout layoutTwelve,
            ConstraintLayout layoutThirteen,
            ConstraintLayout layoutFourteen,
            ConstraintLayout layoutFifteen,
            ConstraintLayout layoutSixteen,
            ConstraintLayout layoutSeventeen,
            TextView textOne,
            TextView textTwo,
            TextView labelOne,
            TextView labelTwo,
            TextView labelThree,
            TextView labelFour,
            TextView labelFive) {
        this.root = root;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}

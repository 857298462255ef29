package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSecondLevelToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * 二级工具栏页面绑定。
 */
public final class SecondLevelToolbarBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Fields are grouped loosely by screen area. The constructor takes them in a different order,
     * so match arguments by name, not by position.
     */
    public final ConstraintLayout headerLayout;
    public final CardView firstCard;
    public final LinearLayoutCompat optionsLayout;
    public final TextView labelText;
    public final ImageView imagView;
    public final LinearLayoutCompat actionsLayout;
    public final ConstraintLayout bodyLayout;
    public final TextView statusText;
    public final ConstraintLayout previewLayout;

    public final TextView taskMetaText;
    public final LinearLayout tagsLayout;
    public final ProgressBar progressBar;
    public final TextView countText;
    public final ConstraintLayout promptLayout;
    public final TextView detailText;
    public final TextView noteText;
    public final TextView nameText;

    public final QuateTorSecondLevelToolbar toolbar;
    public final ImageView backButton;
    public final ImageView moreButton;
    public final CardView secondCard;
    public final TextView taskTitleText;
    public final ConstraintLayout progressLayout;
    public final TextView priceText;
    public final TextView descriptionText;

    /**
     * There are twenty-six positional arguments, ten of them TextView and six ConstraintLayout.
     * Only the type check guards the order, so swapping same-typed arguments goes unnoticed.
     * imagView comes last here although its field is declared in the first group.
     */
    public SecondLevelToolbarBinding(
        ConstraintLayout rootLayout,
        QuateTorSecondLevelToolbar toolbar,
        ImageView backButton,
        ImageView moreButton,
        ConstraintLayout headerLayout,
        CardView firstCard,
        CardView secondCard,
        LinearLayoutCompat optionsLayout,
        LinearLayoutCompat actionsLayout,
        ConstraintLayout bodyLayout,
        TextView labelText,
        ConstraintLayout previewLayout,
        ConstraintLayout progressLayout,
        LinearLayout tagsLayout,
        ProgressBar progressBar,
        ConstraintLayout promptLayout,
        TextView statusText,
        TextView taskMetaText,
        TextView countText,
        TextView detailText,
        TextView noteText,
        TextView nameText,
        TextView taskTitleText,
        TextView priceText,
        TextView descriptionText,
        ImageView imagView
    ) {
        this.root = rootLayout;
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.moreButton = moreButton;
        this.headerLayout = headerLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.optionsLayout = optionsLayout;
        this.actionsLayout = actionsLayout;
        this.bodyLayout = bodyLayout;
        this.labelText = labelText;
        this.previewLayout = previewLayout;
        this.progressLayout = progressLayout;
        this.tagsLayout = tagsLayout;
        this.progressBar = progressBar;
        this.promptLayout = promptLayout;
        this.statusText = statusText;
        this.taskMetaText = taskMetaText;
        this.countText = countText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.nameText = nameText;
        this.taskTitleText = taskTitleText;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.imagView = imagView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

/*
 * Binds the music disc widget's views and checks each one while building, so a broken layout fails
 * at once with the missing id's name. inflate creates the tree and attaches it if asked. It then
 * runs the five lookups in a fixed order and constructs the binding only when all five are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.libaimusic.R;

/**
 * Views of layout_ai_music_disc (the music disc widget): the disc card with its cover and the
 * default disc picture, the song title and its tags.
 */
public final class AddOrderPresenter implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CardView cardDisc;
    public final ImageView imgDiscCard;
    public final ImageView imgDefaultDisc;
    public final TextView titleText;
    public final View tagsText;

    /**
     * tagsText is accepted as a TextView but stored in a View field, so callers need a cast to set
     * its text.
     */
    public AddOrderPresenter(@NonNull ConstraintLayout rootView, @NonNull CardView cardDisc, @NonNull ImageView imgDiscCard,
                             @NonNull ImageView imgDefaultDisc, @NonNull TextView titleText, @NonNull TextView tagsText) {
        this.rootView = rootView;
        this.cardDisc = cardDisc;
        this.imgDiscCard = imgDiscCard;
        this.imgDefaultDisc = imgDefaultDisc;
        this.titleText = titleText;
        this.tagsText = tagsText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating against the parent with attach set to false lets the parent generate the root's
     * layout params, and addView then attaches the root by hand. The parent must be non-null
     * whenever attachToParent is true, or addView throws NullPointerException.
     */
    public static AddOrderPresenter inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_ai_music_disc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is reassigned just before each lookup, so when a lookup returns null, id still holds
        // that view's id. For example, a layout without img_default_disc falls through with id
        // equal to R.id.img_default_disc, and the exception names that resource.
        int id = R.id.card_disc;
        CardView cardDisc = root.findViewById(id);
        if (cardDisc != null) {
            id = R.id.img_disc_card;
            ImageView imgDiscCard = root.findViewById(id);
            if (imgDiscCard != null) {
                id = R.id.img_default_disc;
                ImageView imgDefaultDisc = root.findViewById(id);
                if (imgDefaultDisc != null) {
                    id = R.id.tv_music_name;
                    TextView titleText = root.findViewById(id);
                    if (titleText != null) {
                        id = R.id.tv_music_tags;
                        TextView tagsText = root.findViewById(id);
                        if (tagsText != null) {
                            return new AddOrderPresenter((ConstraintLayout) root, cardDisc, imgDiscCard, imgDefaultDisc, titleText, tagsText);
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the root's resources turn the
        // numeric id into its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}

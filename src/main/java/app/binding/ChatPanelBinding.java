/*
 * Binds three unrelated layouts through one class. bindingType is set to 0, 1 or 2 by the
 * constructor used, and every child slot is widened to View so that a CheckBox, a ViewPager2 or a
 * RecyclerView can sit in the same field. The type 1 and type 2 constructors do not always store
 * an argument in the field of the same name; they route views into the slots their pages read, so
 * what a field holds depends on bindingType. inflate builds type 2 from its layout and checks
 * every child for null, while inflatePicDetail builds type 1.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.AiMusicSpanTextView;
import com.yy.mobile.rollingtextview.RollingTextView;

import android.view.LayoutInflater;
import views.ViewFinder;
import com.tormetra.deepvideoAIgenerator.R;

public final class ChatPanelBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int bindingType;

  /**
   * This is the inflated layout's root in all three types. inflate and inflatePicDetail cast the
   * inflated view to ConstraintLayout, so a layout with another root type would throw
   * ClassCastException there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A CheckBox in type 0, the points view (points_view) in type 1, and the cl_ppt_content layout
   * in type 2.
   */
  @NonNull
  public final View primaryLayout;

  /**
   * A RollingTextView in type 0, cl_prompt_edit in type 1, and cl_watch_all_template in type 2.
   */
  @NonNull
  public final View secondaryLayout;

  /**
   * A TextView in type 0, the cl_bottom_panel layout in type 1, and the tv_clear_input text in
   * type 2.
   */
  @NonNull
  public final View tertiaryLayout;

  /**
   * A TextView in type 0 and the ll_regenerate row in type 1. In type 2 it is the
   * make_ppt_btn_view layout, which the type 2 constructor receives as its footerContainer
   * argument.
   */
  @NonNull
  public final View listContainer;

  /**
   * Declared TextView because every type passes one here: a plain TextView in type 0 and an
   * EditText in the others (et_prompt in type 1, et_input_ppt_content in type 2), since EditText
   * is a TextView subclass.
   */
  @NonNull
  public final TextView inputText;

  /**
   * A TextView in type 0, the Group helper group_tools in type 1, and tv_make_power_point_btn in
   * type 2.
   */
  @NonNull
  public final View groupView;

  /**
   * A TextView in type 0, img_more in type 1, and tv_template_all in type 2.
   */
  @NonNull
  public final View iconView;

  /**
   * Holds the ViewPager2 vp_pictures only in type 1. Type 0 passes the span text view here, and
   * type 2 passes the rv_template RecyclerView.
   */
  @NonNull
  public final View pager;

  /**
   * A TextView in type 0, img_back in type 1, and tv_template_title in type 2.
   */
  @NonNull
  public final View labelView;

  /**
   * A TextView in type 0 and img_edit_prompt in type 1. In type 2 it is tv_full_screen_change,
   * which arrives as the constructor's listContainer argument.
   */
  @NonNull
  public final View contentView;

  /**
   * A TextView in type 0, the ll_download row in type 1, and the img_template image in type 2.
   */
  @NonNull
  public final View sideContainer;

  /**
   * A TextView in type 0 and ll_share in type 1. In type 2 it is the rv_template_title list,
   * passed as the dividerView argument.
   */
  @NonNull
  public final View footerContainer;

  /**
   * A TextView in type 0, ll_prompt in type 1, and the rv_call_word list in type 2.
   */
  @NonNull
  public final View bottomContainer;

  /**
   * A TextView in type 0. In both other types it receives the constructor's titleText argument:
   * cl_recent_image in type 1 and rv_tab in type 2.
   */
  @NonNull
  public final View bannerContainer;

  /**
   * A TextView in type 0. In types 1 and 2 it receives the inputText argument: et_prompt in type 1
   * and tv_horizontal_number in type 2. In type 1 this makes it the same object as the inputText
   * field.
   */
  @NonNull
  public final View titleText;

  /**
   * A plain View in type 0, view_divider in type 1, and in type 2 the rv_kinds_of_template list,
   * passed as the bannerContainer argument.
   */
  @NonNull
  public final View dividerView;

  /**
   * Type 0: each argument goes to the field of the same name, unlike in the other two
   * constructors.
   */
  public ChatPanelBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox primaryLayout,
      @NonNull RollingTextView secondaryLayout, @NonNull TextView tertiaryLayout,
      @NonNull TextView listContainer, @NonNull TextView inputText, @NonNull TextView groupView,
      @NonNull TextView iconView, @NonNull AiMusicSpanTextView pager,
      @NonNull TextView labelView, @NonNull TextView contentView,
      @NonNull TextView sideContainer, @NonNull TextView footerContainer,
      @NonNull TextView bottomContainer, @NonNull TextView bannerContainer,
      @NonNull TextView titleText, @NonNull View dividerView) {
    this.bindingType = 0;
    this.rootView = rootView;
    this.primaryLayout = primaryLayout;
    this.secondaryLayout = secondaryLayout;
    this.tertiaryLayout = tertiaryLayout;
    this.listContainer = listContainer;
    this.inputText = inputText;
    this.groupView = groupView;
    this.iconView = iconView;
    this.pager = pager;
    this.labelView = labelView;
    this.contentView = contentView;
    this.sideContainer = sideContainer;
    this.footerContainer = footerContainer;
    this.bottomContainer = bottomContainer;
    this.bannerContainer = bannerContainer;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Type 2 layout (the slides page, ElvoLiaConfigFragment). Parameters follow the layout's views
   * in id order; the fields take the slots that page reads: the input box goes to inputText, the
   * 30-character counter to titleText, the full-screen button to contentView, the tab, tag and
   * all-templates lists to bannerContainer, dividerView and footerContainer.
   */
  public ChatPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout primaryLayout, @NonNull ConstraintLayout secondaryLayout,
      @NonNull EditText contentView, @NonNull ImageView sideContainer,
      @NonNull ConstraintLayout footerContainer, @NonNull RecyclerView bottomContainer,
      @NonNull RecyclerView bannerContainer, @NonNull RecyclerView titleText,
      @NonNull RecyclerView pager, @NonNull RecyclerView dividerView,
      @NonNull TextView tertiaryLayout, @NonNull TextView listContainer,
      @NonNull TextView inputText, @NonNull TextView groupView, @NonNull TextView iconView,
      @NonNull TextView labelView) {
    this.bindingType = 2;
    this.rootView = rootView;
    this.primaryLayout = primaryLayout;
    this.secondaryLayout = secondaryLayout;
    this.contentView = listContainer;
    this.sideContainer = sideContainer;
    this.footerContainer = dividerView;
    this.bottomContainer = bottomContainer;
    this.bannerContainer = titleText;
    this.titleText = inputText;
    this.pager = pager;
    this.dividerView = bannerContainer;
    this.tertiaryLayout = tertiaryLayout;
    this.listContainer = footerContainer;
    this.inputText = contentView;
    this.groupView = groupView;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  /**
   * Type 1 layout (the picture detail page, AiPicDetailActivity): groupView holds a
   * ConstraintLayout Group helper. The page reads its prompt box as titleText and its "edit the
   * uploaded picture" entry (a ConstraintLayout) as bannerContainer, so those views go there.
   */
  public ChatPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuateTorPointsView primaryLayout, @NonNull ConstraintLayout secondaryLayout,
      @NonNull ConstraintLayout tertiaryLayout, @NonNull LinearLayout listContainer,
      @NonNull EditText inputText, @NonNull Group groupView, @NonNull ImageView iconView,
      @NonNull ImageView labelView, @NonNull ImageView contentView,
      @NonNull LinearLayout sideContainer, @NonNull LinearLayout footerContainer,
      @NonNull LinearLayout bottomContainer, @NonNull LinearLayout bannerContainer,
      @NonNull ConstraintLayout titleText, @NonNull ViewPager2 pager,
      @NonNull View dividerView) {
    this.bindingType = 1;
    this.rootView = rootView;
    this.primaryLayout = primaryLayout;
    this.secondaryLayout = secondaryLayout;
    this.tertiaryLayout = tertiaryLayout;
    this.listContainer = listContainer;
    this.inputText = inputText;
    this.groupView = groupView;
    this.iconView = iconView;
    this.labelView = labelView;
    this.contentView = contentView;
    this.sideContainer = sideContainer;
    this.footerContainer = footerContainer;
    this.bottomContainer = bottomContainer;
    this.bannerContainer = titleText;
    // From here on, titleText and inputText refer to the same prompt EditText, so text set through
    // either field shows in one view.
    this.titleText = inputText;
    this.pager = pager;
    this.dividerView = dividerView;
  }

    /**
     * Inflates the PPT config page (type 2) without a parent. Every child is required; the first
     * one not found aborts with an exception naming its id.
     */
    public static ChatPanelBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root unattached, and the
        // root's own layout attributes have no parent to resolve against.
        View view = inflater.inflate(R.layout.ai_power_point_config_layout, null, false);
        // id is reassigned before every lookup, so a null result falls through to the throw with
        // id still naming that child. For example, if rv_tab is absent, the checks from
        // cl_ppt_content through rv_kinds_of_template pass and the message ends with the resource
        // name of rv_tab.
        int id = R.id.cl_ppt_content;
        ConstraintLayout primaryLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (primaryLayout != null) {
            id = R.id.cl_watch_all_template;
            ConstraintLayout secondaryLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (secondaryLayout != null) {
                id = R.id.et_input_ppt_content;
                EditText contentView = (EditText) ViewFinder.findChildViewById(id, view);
                if (contentView != null) {
                    id = R.id.img_template;
                    ImageView sideContainer = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (sideContainer != null) {
                        id = R.id.make_ppt_btn_view;
                        ConstraintLayout footerContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                        if (footerContainer != null) {
                            id = R.id.rv_call_word;
                            RecyclerView bottomContainer = (RecyclerView) ViewFinder.findChildViewById(id, view);
                            if (bottomContainer != null) {
                                id = R.id.rv_kinds_of_template;
                                RecyclerView bannerContainer = (RecyclerView) ViewFinder.findChildViewById(id, view);
                                if (bannerContainer != null) {
                                    id = R.id.rv_tab;
                                    RecyclerView titleText = (RecyclerView) ViewFinder.findChildViewById(id, view);
                                    if (titleText != null) {
                                        id = R.id.rv_template;
                                        RecyclerView pager = (RecyclerView) ViewFinder.findChildViewById(id, view);
                                        if (pager != null) {
                                            id = R.id.rv_template_title;
                                            RecyclerView dividerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
                                            if (dividerView != null) {
                                                id = R.id.tv_clear_input;
                                                TextView tertiaryLayout = (TextView) ViewFinder.findChildViewById(id, view);
                                                if (tertiaryLayout != null) {
                                                    id = R.id.tv_full_screen_change;
                                                    TextView listContainer = (TextView) ViewFinder.findChildViewById(id, view);
                                                    if (listContainer != null) {
                                                        id = R.id.tv_horizontal_number;
                                                        TextView inputText = (TextView) ViewFinder.findChildViewById(id, view);
                                                        if (inputText != null) {
                                                            id = R.id.tv_make_power_point_btn;
                                                            TextView groupView = (TextView) ViewFinder.findChildViewById(id, view);
                                                            if (groupView != null) {
                                                                id = R.id.tv_template_all;
                                                                TextView iconView = (TextView) ViewFinder.findChildViewById(id, view);
                                                                if (iconView != null) {
                                                                    id = R.id.tv_template_title;
                                                                    TextView labelView = (TextView) ViewFinder.findChildViewById(id, view);
                                                                    if (labelView != null) {
                                                                        // Arguments are passed in lookup order, which the
                                                                        // type 2 parameter list mirrors. The rerouting into
                                                                        // fields happens in the constructor: for example,
                                                                        // et_input_ppt_content is passed third as
                                                                        // contentView and ends up in inputText.
                                                                        return new ChatPanelBinding((ConstraintLayout) view, primaryLayout, secondaryLayout, contentView, sideContainer, footerContainer, bottomContainer, bannerContainer, titleText, pager, dividerView, tertiaryLayout, listContainer, inputText, groupView, iconView, labelView);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when some lookup returned null. getResourceName gives the full
        // package:type/entry name of the id assigned last.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    /**
     * Inflates the picture detail page (type 1) without a parent.
     */
    public static ChatPanelBinding inflatePicDetail(LayoutInflater inflater) {
        // As in inflate, no parent is given, so the returned root is detached from any view
        // hierarchy.
        View view = inflater.inflate(R.layout.activity_ai_pic_detail, null, false);
        // Arguments go in the type 1 parameter order. cl_recent_image sits in the titleText
        // position, and the constructor then stores it in bannerContainer while et_prompt also
        // lands in titleText.
        return new ChatPanelBinding((ConstraintLayout) view, (QuateTorPointsView) view.findViewById(R.id.points_view),
                (ConstraintLayout) view.findViewById(R.id.cl_prompt_edit), (ConstraintLayout) view.findViewById(R.id.cl_bottom_panel),
                (LinearLayout) view.findViewById(R.id.ll_regenerate), (EditText) view.findViewById(R.id.et_prompt),
                (Group) view.findViewById(R.id.group_tools), (ImageView) view.findViewById(R.id.img_more),
                (ImageView) view.findViewById(R.id.img_back), (ImageView) view.findViewById(R.id.img_edit_prompt),
                (LinearLayout) view.findViewById(R.id.ll_download), (LinearLayout) view.findViewById(R.id.ll_share),
                (LinearLayout) view.findViewById(R.id.ll_prompt), (LinearLayout) view.findViewById(R.id.ll_title_bar),
                (ConstraintLayout) view.findViewById(R.id.cl_recent_image), (ViewPager2) view.findViewById(R.id.vp_pictures),
                view.findViewById(R.id.view_divider));
    }
}

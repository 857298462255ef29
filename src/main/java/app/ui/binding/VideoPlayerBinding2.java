/*
 * Gives three player-style layouts one binding type whose fields hold differently typed views,
 * with variant recording which layout the views came from. Each constructor fixes variant, and
 * Java picks the constructor from the static types of the arguments, so the local variable types
 * in an inflate method decide which variant it builds. inflate() builds variant 0 and
 * inflate(inflater, parent, attachToParent) builds variant 2. Variant 1 can only come from its
 * constructor. Callers must check variant before casting any field other than the two TextViews.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorControlVideoView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.ScalableVideoView;

/**
 * Player binding shared by three layouts. Only titleText and subtitleText are TextViews in all of
 * them; the rest change type with variant.
 */
public final class VideoPlayerBinding2 implements LayoutBinding {
    // Tells which of the layouts sharing this class the binding was built for
    public final int variant;

    /**
     * The inflated top view itself; both inflate methods cast it, so each of their layouts needs a
     * ConstraintLayout root.
     */
    public final ConstraintLayout rootView;

    public final TextView subtitleText;

    /**
     * LinearLayoutCompat in variant 0, QuateTorPrinterEditText in variants 1 and 2.
     */
    public final View inputOne;

    /**
     * ImageView in variant 0, QuateTorPrinterEditText in variant 1, LinearLayout in variant 2;
     * inputThree follows the same pattern.
     */
    public final View inputTwo;

    public final View inputThree;

    /**
     * ImageView in variant 0, LinearLayout in variant 1, LottieAnimationView in variant 2.
     */
    public final View footerView;

    /**
     * A TextView in variants 0 and 2 but a LottieAnimationView in variant 1, so a TextView cast
     * works only when variant is not 1.
     */
    public final View animationView;

    /**
     * TextView in variant 0, NestedScrollView in variant 1, RecyclerView in variant 2; only
     * variant 2 can take a RecyclerView adapter here.
     */
    public final View listView;

    public final TextView titleText;

    /**
     * ScalableVideoView in variant 0, VideoView in variant 1, QuateTorControlVideoView in variant
     * 2.
     */
    public final View videoView;

    /**
     * Variant 0 stores a LinearLayoutCompat, ImageView controls, TextView seek and Wi-Fi views,
     * and a ScalableVideoView.
     */
    public VideoPlayerBinding2(ConstraintLayout rootView,
                              LinearLayoutCompat inputOne,
                              ImageView inputTwo,
                              ImageView inputThree,
                              ImageView footerView,
                              TextView titleText,
                              TextView subtitleText,
                              TextView animationView,
                              TextView listView,
                              ScalableVideoView videoView) {
        // Paired with the no-argument inflate, whose ImageView locals select this overload.
        this.variant = 0;
        this.rootView = rootView;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.footerView = footerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.animationView = animationView;
        this.listView = listView;
        this.videoView = videoView;
    }

    /**
     * Every branch returns rootView, so variant 0, 1 or 2 makes no difference here.
     */
    public final ConstraintLayout getRoot() {
        // Variant 2 has no case of its own and is answered by default.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Variant 2 puts a RecyclerView in listView, a LottieAnimationView in footerView and an
     * QuateTorControlVideoView in videoView.
     */
    public VideoPlayerBinding2(ConstraintLayout rootView,
                              QuateTorPrinterEditText inputOne,
                              LinearLayout inputTwo,
                              LinearLayout inputThree,
                              LottieAnimationView footerView,
                              RecyclerView listView,
                              TextView titleText,
                              TextView subtitleText,
                              TextView animationView,
                              QuateTorControlVideoView videoView) {
        // Paired with inflate(inflater, parent, attachToParent); its LinearLayout second argument
        // separates this overload from variant 1, which also starts with a
        // QuateTorPrinterEditText.
        this.variant = 2;
        this.rootView = rootView;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.footerView = footerView;
        this.listView = listView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.animationView = animationView;
        this.videoView = videoView;
    }

    /**
     * Variant 1 stores QuateTorPrinterEditText controls, a LottieAnimationView in animationView, a
     * NestedScrollView in listView and a plain VideoView.
     */
    public VideoPlayerBinding2(ConstraintLayout rootView,
                              QuateTorPrinterEditText inputOne,
                              QuateTorPrinterEditText inputTwo,
                              QuateTorPrinterEditText inputThree,
                              LinearLayout footerView,
                              LottieAnimationView animationView,
                              NestedScrollView listView,
                              TextView titleText,
                              TextView subtitleText,
                              VideoView videoView) {
        // No inflate method here selects this overload; code that builds variant 1 must find the
        // views itself and pass them in this order.
        this.variant = 1;
        this.rootView = rootView;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.footerView = footerView;
        this.animationView = animationView;
        this.listView = listView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.videoView = videoView;
    }

    /**
     * Inflates the dance inspiration page (variant 0) without a parent. Every child is required;
     * the first one not found aborts with an exception naming its id.
     */
    public static VideoPlayerBinding2 inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_calno_vik_dance_inspiration, null, false);
        // id is set before every lookup, so on failure it holds the last id tried and the throw
        // names that view.
        int id = R.id.inputOne;
        // findViewById is generic, so the assignment to a typed local casts the result; a view of
        // another class under this id throws ClassCastException rather than reaching the null
        // check.
        LinearLayoutCompat inputOne = view.findViewById(id);
        if (inputOne != null) {
            id = R.id.inputTwo;
            ImageView inputTwo = view.findViewById(id);
            if (inputTwo != null) {
                id = R.id.inputThree;
                ImageView inputThree = view.findViewById(id);
                if (inputThree != null) {
                    id = R.id.footerView;
                    ImageView footerView = view.findViewById(id);
                    if (footerView != null) {
                        id = R.id.titleText;
                        TextView titleText = view.findViewById(id);
                        if (titleText != null) {
                            id = R.id.subtitleText;
                            TextView subtitleText = view.findViewById(id);
                            if (subtitleText != null) {
                                id = R.id.animationView;
                                TextView animationView = view.findViewById(id);
                                if (animationView != null) {
                                    id = R.id.listView;
                                    TextView listView = view.findViewById(id);
                                    if (listView != null) {
                                        id = R.id.videoView;
                                        ScalableVideoView videoView = view.findViewById(id);
                                        // Example: if inputThree is missing, inputOne and inputTwo
                                        // pass, id equals R.id.inputThree, every later if is
                                        // skipped, and control falls through to the throw.
                                        if (videoView != null) {
                                            // The layout root must be a ConstraintLayout, or this
                                            // cast throws ClassCastException.
                                            return new VideoPlayerBinding2((ConstraintLayout) view, inputOne, inputTwo,
                                                    inputThree, footerView, titleText, subtitleText, animationView,
                                                    listView, videoView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName converts the id into its
        // package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates the guide feature list page (variant 2). parent only supplies layout params unless
     * attachToParent is set.
     */
    public static VideoPlayerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the real parent but false gives the root layout params from parent
        // without attaching it, which leaves the choice to attachToParent.
        View view = inflater.inflate(R.layout.fragment_guide_func, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException. The view is added before the lookups below, so it is already
            // inside parent if one of them then fails.
            parent.addView(view);
        }
        int id = R.id.inputOne;
        QuateTorPrinterEditText inputOne = view.findViewById(id);
        if (inputOne != null) {
            id = R.id.inputTwo;
            LinearLayout inputTwo = view.findViewById(id);
            if (inputTwo != null) {
                id = R.id.inputThree;
                LinearLayout inputThree = view.findViewById(id);
                if (inputThree != null) {
                    id = R.id.footerView;
                    LottieAnimationView footerView = view.findViewById(id);
                    if (footerView != null) {
                        id = R.id.listView;
                        // Looked up before titleText to follow the variant-2 parameter order; the
                        // order of lookups only decides which missing id gets reported first.
                        RecyclerView listView = view.findViewById(id);
                        if (listView != null) {
                            id = R.id.titleText;
                            TextView titleText = view.findViewById(id);
                            if (titleText != null) {
                                id = R.id.subtitleText;
                                TextView subtitleText = view.findViewById(id);
                                if (subtitleText != null) {
                                    id = R.id.animationView;
                                    TextView animationView = view.findViewById(id);
                                    if (animationView != null) {
                                        id = R.id.videoView;
                                        QuateTorControlVideoView videoView = view.findViewById(id);
                                        if (videoView != null) {
                                            // The argument order differs from the variant-0 call
                                            // because listView comes right after footerView in
                                            // this overload.
                                            return new VideoPlayerBinding2((ConstraintLayout) view, inputOne, inputTwo,
                                                    inputThree, footerView, listView, titleText, subtitleText,
                                                    animationView, videoView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

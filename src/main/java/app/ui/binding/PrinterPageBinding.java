/*
 * Holds the views of a prompt-and-generate page that exists in two layout forms, recorded in
 * variant as 0 or 1. inflate inflates the page layout and looks up each required view by id in a
 * fixed order. When all are present, it passes them to the variant-0 constructor; the first absent
 * view stops the chain and raises a NullPointerException naming that view's resource. The
 * variant-1 constructor is filled by a caller that found its views some other way. Fields typed
 * View hold different classes per variant, so readers check variant before casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import app.base.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import views.ViewFinder;

public final class PrinterPageBinding implements LayoutBinding {
   // Tells which of the layouts sharing this class the binding was built for
   public final int variant;
   public final ConstraintLayout rootView;

   public final View apiEditText;
   public final View avatarEditText;
   public final View emailEditText;
   public final LinearLayout llPrompts;
   /**
    * Typed ImageView because the variant-0 LottieAnimationView is an ImageView subclass and
    * variant 1 passes a plain ImageView.
    */
   public final ImageView lottieProcessing;
   public final View nestedScrollView;
   public final TextView tvGenerate;
   public final TextView tvRegenerate;
   public final View videoView;

   public PrinterPageBinding(ConstraintLayout rootView, QuateTorPrinterEditText apiEditText,
           QuateTorPrinterEditText avatarEditText, QuateTorPrinterEditText emailEditText,
           LinearLayout llPrompts, LottieAnimationView lottieProcessing,
           NestedScrollView nestedScrollView, TextView tvGenerate, TextView tvRegenerate,
           VideoView videoView) {
     // Variant 0 holds QuateTorPrinterEditText, LottieAnimationView, NestedScrollView and VideoView.
     // This is the only form that inflate builds.
     this.variant = 0;
     this.rootView = rootView;
     this.apiEditText = apiEditText;
     this.avatarEditText = avatarEditText;
     this.emailEditText = emailEditText;
     this.llPrompts = llPrompts;
     this.lottieProcessing = lottieProcessing;
     this.nestedScrollView = nestedScrollView;
     this.tvGenerate = tvGenerate;
     this.tvRegenerate = tvRegenerate;
     this.videoView = videoView;
   }

   /**
    * Variant 1 puts different classes in the View slots: an ImageView for apiEditText and
    * emailEditText, a Group for avatarEditText, a ProgressBar for nestedScrollView and a
    * ConstraintLayout for videoView. Here lottieProcessing comes before llPrompts, the reverse of
    * the other constructor.
    */
   public PrinterPageBinding(ConstraintLayout rootView, ImageView apiEditText, Group avatarEditText,
           ImageView emailEditText, ImageView lottieProcessing, LinearLayout llPrompts,
           ProgressBar nestedScrollView, TextView tvGenerate, TextView tvRegenerate,
           ConstraintLayout videoView) {
     this.variant = 1;
     this.rootView = rootView;
     this.apiEditText = apiEditText;
     this.avatarEditText = avatarEditText;
     this.emailEditText = emailEditText;
     this.lottieProcessing = lottieProcessing;
     this.llPrompts = llPrompts;
     this.nestedScrollView = nestedScrollView;
     this.tvGenerate = tvGenerate;
     this.tvRegenerate = tvRegenerate;
     this.videoView = videoView;
   }

   /**
    * Both branches return rootView, so every variant yields the same root.
    */
   public final ConstraintLayout getRoot() {
     switch (variant) {
       case 0:
         return rootView;
       default:
         return rootView;
     }
   }

   public static PrinterPageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
     // The parent is passed only so the root's layout parameters can be resolved. attachToRoot is
     // false, and nothing in this method adds the view to the parent.
     View rootView = inflater.inflate(2131558708, parent, false);
     int id;
     // Each step sets id before its lookup. When any lookup returns null, the nested ifs fall out
     // of this labelled block with id still holding that view's id. For example, if the third
     // lookup finds nothing, id keeps the value set just before it and the message names that
     // view.
     missingId: {
       id = 2131361822;
       QuateTorPrinterEditText apiEditText = ViewFinder.findView(id, rootView);
       if (apiEditText != null) {
         id = 2131361823;
         QuateTorPrinterEditText avatarEditText = ViewFinder.findView(id, rootView);
         if (avatarEditText != null) {
           id = 2131361824;
           QuateTorPrinterEditText emailEditText = ViewFinder.findView(id, rootView);
           if (emailEditText != null) {
             id = 2131363193;
             LinearLayout llPrompts = ViewFinder.findView(id, rootView);
             if (llPrompts != null) {
               id = 2131363304;
               LottieAnimationView lottieProcessing = ViewFinder.findView(id, rootView);
               if (lottieProcessing != null) {
                 id = 2131363420;
                 NestedScrollView nestedScrollView = ViewFinder.findView(id, rootView);
                 if (nestedScrollView != null) {
                   id = 2131364225;
                   TextView tvGenerate = ViewFinder.findView(id, rootView);
                   if (tvGenerate != null) {
                     id = 2131364506;
                     TextView tvRegenerate = ViewFinder.findView(id, rootView);
                     if (tvRegenerate != null) {
                       id = 2131364866;
                       VideoView videoView = ViewFinder.findView(id, rootView);
                       if (videoView != null) {
                         // The cast needs the layout's root element to be a ConstraintLayout; any
                         // other root raises ClassCastException here.
                         return new PrinterPageBinding((ConstraintLayout) rootView, apiEditText,
                             avatarEditText, emailEditText, llPrompts, lottieProcessing,
                             nestedScrollView, tvGenerate, tvRegenerate, videoView);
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
     // getResourceName turns the numeric id into its package:type/entry name. This local shares
     // the label's name, which Java allows because labels live in their own namespace.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }

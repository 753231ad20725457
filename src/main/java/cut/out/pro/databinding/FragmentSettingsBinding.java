/*
 * Wraps the settings screen layout. It exposes the root ConstraintLayout and thirteen required
 * children: back and copy icons, seven action cards, a guideline, a progress bar, a toolbar
 * ConstraintLayout and a version text view. Every instance is built through bind, either directly
 * or through the inflate overloads, and bind refuses to build it unless all thirteen lookups
 * succeed. The references are final, so a binding describes one inflated tree for its whole life
 * and must be recreated if the layout is inflated again.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialCardView btnRate;

  @NonNull
  public final MaterialCardView btnShare;

  /**
   * Guideline is a View subclass, so it is looked up and required like any visible child, even
   * though it only positions other views.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final MaterialCardView manageDataBtn;

  @NonNull
  public final MaterialCardView premBtn;

  @NonNull
  public final MaterialCardView privacyBtn;

  /**
   * Required like the rest: the layout must contain it even when it is hidden, because bind throws
   * if it is absent.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialCardView supportBtn;

  @NonNull
  public final MaterialCardView termsBtn;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final MaterialTextView txtVersion;

  /**
   * Reached only from bind, once all thirteen children have been resolved.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialCardView btnRate, @NonNull MaterialCardView btnShare,
      @NonNull Guideline centerGuideline, @NonNull ImageView copyIcon,
      @NonNull MaterialCardView manageDataBtn, @NonNull MaterialCardView premBtn,
      @NonNull MaterialCardView privacyBtn, @NonNull ProgressBar progressBar,
      @NonNull MaterialCardView supportBtn, @NonNull MaterialCardView termsBtn,
      @NonNull ConstraintLayout toolbarLayout, @NonNull MaterialTextView txtVersion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRate = btnRate;
    this.btnShare = btnShare;
    this.centerGuideline = centerGuideline;
    this.copyIcon = copyIcon;
    this.manageDataBtn = manageDataBtn;
    this.premBtn = premBtn;
    this.privacyBtn = privacyBtn;
    this.progressBar = progressBar;
    this.supportBtn = supportBtn;
    this.termsBtn = termsBtn;
    this.toolbarLayout = toolbarLayout;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation; the root is added to it afterwards
   * when attachToParent is true, which then requires parent to be non-null.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, so the reported id is the first absent one in that order; e.g. a
    // layout missing both premBtn and txtVersion reports premBtn, because the break happens before
    // txtVersion is checked.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRate;
      MaterialCardView btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialCardView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The helper returns whatever type the variable declares, so a view of another class under
      // this id fails here with ClassCastException rather than a null result.
      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.copyIcon;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.manageDataBtn;
      MaterialCardView manageDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageDataBtn == null) {
        break missingId;
      }

      id = R.id.premBtn;
      MaterialCardView premBtn = ViewBindings.findChildViewById(rootView, id);
      if (premBtn == null) {
        break missingId;
      }

      id = R.id.privacyBtn;
      MaterialCardView privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.supportBtn;
      MaterialCardView supportBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportBtn == null) {
        break missingId;
      }

      id = R.id.termsBtn;
      MaterialCardView termsBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsBtn == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      MaterialTextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the given view is not a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, btnBack, btnRate, btnShare,
          centerGuideline, copyIcon, manageDataBtn, premBtn, privacyBtn, progressBar, supportBtn,
          termsBtn, toolbarLayout, txtVersion);
    }
    // getResourceName turns the failing id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

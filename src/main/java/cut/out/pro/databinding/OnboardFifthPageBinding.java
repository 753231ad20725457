/*
 * Binds the onboard_fifth_page layout to a typed holder that exposes its ConstraintLayout root and
 * one LinearLayout child. Both inflate overloads lead into bind, which looks up bottomLayout and
 * then either builds the holder or throws. Callers keep the returned object and read bottomLayout
 * or getRoot instead of searching the view tree again.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cut.out.pro.R;

/** OnboardFifthPageBinding */
public final class OnboardFifthPageBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LinearLayout bottomLayout;

  private OnboardFifthPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardFifthPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardFifthPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can derive layout params. Attaching is done separately
    // below, so this call returns the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.onboard_fifth_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardFifthPageBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after the child lookup has already succeeded.
      return new OnboardFifthPageBinding((ConstraintLayout) rootView, bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

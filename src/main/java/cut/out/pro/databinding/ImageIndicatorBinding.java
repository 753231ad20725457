/*
 * Binds a layout made of a single MaterialCardView with no required children, so the binding only
 * exposes that card through getRoot.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import cut.out.pro.R;

public final class ImageIndicatorBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ImageIndicatorBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageIndicatorBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is what rejects a null view; without it,
    // the null would be cast and stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not a MaterialCardView throws ClassCastException here.
    return new ImageIndicatorBinding((MaterialCardView) rootView);
  }
}

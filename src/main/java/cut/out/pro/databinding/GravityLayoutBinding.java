/*
 * Binds a layout whose root ConstraintLayout must contain one LinearLayout, exposed as
 * itemsLayout. The inflate overloads create the tree and pass its root to bind, which resolves
 * that single child.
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

public final class GravityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemsLayout;

  private GravityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemsLayout) {
    this.rootView = rootView;
    this.itemsLayout = itemsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GravityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GravityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gravity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GravityLayoutBinding bind(@NonNull View rootView) {
    // With only one required child there is no label and break; a null lookup throws at once, with
    // the message built from the full resource name of itemsLayout.
    int id = R.id.itemsLayout;
    LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
    if (itemsLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout, even when itemsLayout was
    // found.
    return new GravityLayoutBinding((ConstraintLayout) rootView, itemsLayout);
  }
}

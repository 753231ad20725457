/*
 * Binds the projects list layout: a root ConstraintLayout holding an empty-state LinearLayout, a
 * RecyclerView and a title text view. Both inflate overloads lead into bind. bind checks the three
 * children in declaration order and throws on the first one that is absent, so a returned binding
 * has all three set.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

public final class FragmentProjectsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView projectsRecycler;

  @NonNull
  public final MaterialTextView screenTitle;

  /**
   * Only reachable from bind, after every lookup has succeeded.
   */
  private FragmentProjectsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView projectsRecycler,
      @NonNull MaterialTextView screenTitle) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.projectsRecycler = projectsRecycler;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout parameters; attaching happens afterwards
   * through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentProjectsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_projects_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If emptyLayout and projectsRecycler resolve but screenTitle does not, id ends as
    // R.id.screenTitle, and that name goes into the exception message below.
    missingId: {
      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.projectsRecycler;
      RecyclerView projectsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (projectsRecycler == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      MaterialTextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for any root that is not a ConstraintLayout.
      return new FragmentProjectsListBinding((ConstraintLayout) rootView, emptyLayout,
          projectsRecycler, screenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

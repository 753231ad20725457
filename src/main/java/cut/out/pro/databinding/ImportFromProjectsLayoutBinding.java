/*
 * Binds the import_from_projects_layout views to typed fields: a ConstraintLayout root and five
 * required children, among them a RecyclerView and Material card and text views. inflate creates
 * the root unattached, adds it to the parent only when asked, and hands it to bind. bind searches
 * for the children in the order the fields are declared and builds the binding only if all five
 * are found. The first absent child ends the search, and its resource name goes into a
 * NullPointerException.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

/**
 * View Binding class for the {@code import_from_projects_layout} layout.
 */
public final class ImportFromProjectsLayoutBinding implements ViewBinding {
  /**
   * The root view of this layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields are assigned once in the constructor and never change, so a binding keeps the
   * same view instances for its whole life.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialCardView dragIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView projectsRecycler;

  @NonNull
  public final MaterialTextView title;

  private ImportFromProjectsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull MaterialCardView dragIcon,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView projectsRecycler,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dragIcon = dragIcon;
    this.emptyLayout = emptyLayout;
    this.projectsRecycler = projectsRecycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportFromProjectsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportFromProjectsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; parent only supplies layout parameters, and when attachToParent is
    // true it must be non-null for the addView below.
    View root = inflater.inflate(R.layout.import_from_projects_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportFromProjectsLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dragIcon;
      MaterialCardView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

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

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast then requires the root to be a
      // ConstraintLayout.
      return new ImportFromProjectsLayoutBinding((ConstraintLayout) rootView, btnClose, dragIcon,
          emptyLayout, projectsRecycler, title);
    }
    // Example: with btnClose present but dragIcon missing, id still equals R.id.dragIcon, so the
    // message names dragIcon and emptyLayout, projectsRecycler and title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

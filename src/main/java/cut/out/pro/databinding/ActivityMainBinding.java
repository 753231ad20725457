/*
 * Holds typed references to the views of the activity_main layout. inflate builds the view tree
 * and hands it to bind, which finds each required child by id and passes them all to the private
 * constructor. bind can also be called on a tree that was inflated elsewhere. The fields are
 * final, so an instance stays tied to the tree it was bound to.
 */
package cut.out.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import cut.out.pro.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNav;

  @NonNull
  public final MaterialTextView homeItem;

  /**
   * Refers to the same object as rootView, because bind casts the root itself for this field
   * instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FragmentContainerView navHostMain;

  @NonNull
  public final MaterialTextView projectsItem;

  @NonNull
  public final MaterialTextView settingsItem;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomNav,
      @NonNull MaterialTextView homeItem, @NonNull ConstraintLayout main,
      @NonNull FragmentContainerView navHostMain, @NonNull MaterialTextView projectsItem,
      @NonNull MaterialTextView settingsItem) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.homeItem = homeItem;
    this.main = main;
    this.navHostMain = navHostMain;
    this.projectsItem = projectsItem;
    this.settingsItem = settingsItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params for the root, and the
    // attaching below happens only on request; attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found;
    // only the first missing view in this order is reported.
    missingId: {
      id = R.id.bottomNav;
      LinearLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.homeItem;
      MaterialTextView homeItem = ViewBindings.findChildViewById(rootView, id);
      if (homeItem == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, after
      // bottomNav and homeItem were already found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nav_host_main;
      FragmentContainerView navHostMain = ViewBindings.findChildViewById(rootView, id);
      if (navHostMain == null) {
        break missingId;
      }

      id = R.id.projectsItem;
      MaterialTextView projectsItem = ViewBindings.findChildViewById(rootView, id);
      if (projectsItem == null) {
        break missingId;
      }

      id = R.id.settingsItem;
      MaterialTextView settingsItem = ViewBindings.findChildViewById(rootView, id);
      if (settingsItem == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNav, homeItem,
          main, navHostMain, projectsItem, settingsItem);
    }
    // getResourceName turns the numeric id into a name of the form package:id/homeItem for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

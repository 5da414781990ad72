/*
 * Turns the activity_main layout into a holder of typed references to its twelve named child
 * views, so callers read fields instead of repeating id lookups. Either inflate overload builds
 * the view tree and hands it to bind. bind resolves each id in a fixed order and returns a binding
 * only when all of them are found. The first missing id stops the search and is reported in a
 * NullPointerException. The root given to bind must be a LinearLayout, since it is cast to one
 * when the binding is built.
 */
package com.seldedor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view passed to bind, so the
   * public fields are all descendants of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final LinearLayout b1container;

  @NonNull
  public final LinearLayout b2container;

  @NonNull
  public final LinearLayout b3container;

  @NonNull
  public final LinearLayout b4container;

  @NonNull
  public final Button browse;

  @NonNull
  public final EditText dur;

  @NonNull
  public final EditText path;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final Spinner spinner3;

  @NonNull
  public final LinearLayout wall;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button apply,
      @NonNull LinearLayout b1container, @NonNull LinearLayout b2container,
      @NonNull LinearLayout b3container, @NonNull LinearLayout b4container,
      @NonNull Button browse, @NonNull EditText dur, @NonNull EditText path,
      @NonNull Spinner spinner1, @NonNull Spinner spinner2, @NonNull Spinner spinner3,
      @NonNull LinearLayout wall) {
    this.rootView = rootView;
    this.apply = apply;
    this.b1container = b1container;
    this.b2container = b2container;
    this.b3container = b3container;
    this.b4container = b4container;
    this.browse = browse;
    this.dur = dur;
    this.path = path;
    this.spinner1 = spinner1;
    this.spinner2 = spinner2;
    this.spinner3 = spinner3;
    this.wall = wall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching happens below only on request. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing id throws while the view is already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that failed. The
    // return inside is reached only when all twelve lookups succeed.
    missingId: {
      id = R.id.apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.b1container;
      LinearLayout b1container = ViewBindings.findChildViewById(rootView, id);
      if (b1container == null) {
        break missingId;
      }

      id = R.id.b2container;
      LinearLayout b2container = ViewBindings.findChildViewById(rootView, id);
      if (b2container == null) {
        break missingId;
      }

      id = R.id.b3container;
      LinearLayout b3container = ViewBindings.findChildViewById(rootView, id);
      if (b3container == null) {
        break missingId;
      }

      id = R.id.b4container;
      LinearLayout b4container = ViewBindings.findChildViewById(rootView, id);
      if (b4container == null) {
        break missingId;
      }

      id = R.id.browse;
      Button browse = ViewBindings.findChildViewById(rootView, id);
      if (browse == null) {
        break missingId;
      }

      id = R.id.dur;
      EditText dur = ViewBindings.findChildViewById(rootView, id);
      if (dur == null) {
        break missingId;
      }

      id = R.id.path;
      EditText path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.spinner3;
      Spinner spinner3 = ViewBindings.findChildViewById(rootView, id);
      if (spinner3 == null) {
        break missingId;
      }

      id = R.id.wall;
      LinearLayout wall = ViewBindings.findChildViewById(rootView, id);
      if (wall == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, apply, b1container, b2container,
          b3container, b4container, browse, dur, path, spinner1, spinner2, spinner3, wall);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing wall
    // yields a message ending in id/wall.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

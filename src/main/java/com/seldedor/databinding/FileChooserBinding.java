/*
 * Wraps the file_chooser layout, whose root is a ScrollView, as typed references to four named
 * child views. inflate builds the tree and passes it to bind. bind looks up each id in order and
 * throws a NullPointerException naming the first id that is absent, so a binding exists only when
 * every field is non-null.
 */
package com.seldedor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.R;

/**
 * Same lookup scheme as the main-screen binding, but the root type here is ScrollView.
 */
public final class FileChooserBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button exit;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l4;

  @NonNull
  public final TextView text;

  private FileChooserBinding(@NonNull ScrollView rootView, @NonNull Button exit,
      @NonNull LinearLayout l2, @NonNull LinearLayout l4, @NonNull TextView text) {
    this.rootView = rootView;
    this.exit = exit;
    this.l2 = l2;
    this.l4 = l4;
    this.text = text;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FileChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, only on request; with attachToParent true, a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.file_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileChooserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves id set to the lookup that failed, which the code after the block turns into a
    // name for the exception.
    missingId: {
      id = R.id.exit;
      Button exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l4;
      LinearLayout l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ScrollView.
      return new FileChooserBinding((ScrollView) rootView, exit, l2, l4, text);
    }
    // For example, if text is absent, the message ends with the resource name id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds view_apps_search, a LinearLayoutCompat holding an edit text and a search image, to typed
 * fields. bind looks up the two child ids in order, then casts the root and stores it both as root
 * and as container.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class ViewAppsSearchBinding implements ViewBinding {
  /**
   * Same object as container.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final AppCompatEditText etInputLang;

  @NonNull
  public final AppCompatImageView ivSearch;

  /**
   * Taken from the root view itself, not looked up by id.
   */
  @NonNull
  public final LinearLayoutCompat container;

  public ViewAppsSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText etInputLang, @NonNull AppCompatImageView ivSearch,
      @NonNull LinearLayoutCompat container) {
    this.root = rootView;
    this.etInputLang = etInputLang;
    this.ivSearch = ivSearch;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ViewAppsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. Attaching is optional, done
    // below, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_apps_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppsSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Stores each id before looking it up so a break reports that exact view. For example, if
    // et_input_lang succeeds but iv_search is missing, id is left at R.id.iv_search.
    missingId: {
      id = R.id.et_input_lang;
      AppCompatEditText etInputLang = rootView.findViewById(id);
      if (etInputLang == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      // This cast happens only after both lookups succeed; a root of another type throws
      // ClassCastException.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      return new ViewAppsSearchBinding(container, etInputLang, ivSearch,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

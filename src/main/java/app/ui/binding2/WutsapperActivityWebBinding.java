/*
 * Binds wutsapper_activity_web, a LinearLayout root with a progress bar, a WebView and a toolbar.
 * Inflating leads to bind, which checks the three ids in order and throws, naming the first
 * missing one. The root is cast and stored, not looked up.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.cydalin.cydalor.R;

public final class WutsapperActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Bound from R.id.progressBar1, which differs from the field name.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Toolbar whatsDeleteToolbar;

  public WutsapperActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull WebView webView,
      @NonNull Toolbar whatsDeleteToolbar) {
    this.root = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
    this.whatsDeleteToolbar = whatsDeleteToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WutsapperActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WutsapperActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so inflate returns the layout root. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.wutsapper_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WutsapperActivityWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id tracks the lookup in progress. If progressBar1 passes but webView is missing,
    // R.id.webView is left in id and the message reports it.
    missingId: {
      id = R.id.progressBar1;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.whats_delete_toolbar;
      Toolbar whatsDeleteToolbar = rootView.findViewById(id);
      if (whatsDeleteToolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, only after all three
      // views were found.
      return new WutsapperActivityWebBinding((LinearLayout) rootView, progressBar, webView,
          whatsDeleteToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Shows a three-row popup for picking a FileCategory and highlights the row whose index equals the
 * current category's value. Each row index from 0 to 2 ties together an icon, a label and a
 * clickable layout, held in three parallel lists that initViews builds. A click recolors the rows,
 * then after a short delay dismisses the popup and turns the row index back into a category
 * through RecoveryResultManager.
 */
package app.dialog.category;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydalin.drfoneapp.R;

import app.base2.BasePopupWindow;
import app.callback.ResultCallback;
import app.ui.binding.ImageTextRowBinding;

import java.util.ArrayList;
import java.util.List;

import scan.result.RecoveryResultManager;
import scan.result.RecoveryResultManager.FileCategory;

public class SortOptionDialog extends BasePopupWindow<ImageTextRowBinding> {
    public final ResultCallback<FileCategory> listener;
    public final int selectedIndex;
    public List<AppCompatImageView> iconViews;
    public List<AppCompatTextView> labelViews;
    public List<LinearLayoutCompat> itemLayouts;

    public SortOptionDialog(Activity activity, View anchor, ResultCallback<FileCategory> listener, FileCategory currentCategory) {
        super(activity, anchor);
        this.listener = listener;
        // The category's value is used as a row index, so it must be 0, 1 or 2, or the list
        // lookups in initData and onItemClicked throw IndexOutOfBoundsException.
        this.selectedIndex = currentCategory.getValue();
        initPopup();
    }

    private void selectAndDismiss(int index) {
        dismiss();
        listener.onResult(RecoveryResultManager.INSTANCE.categoryFromId(index));
    }

    private void onItemClicked(LinearLayoutCompat item, int index, View v) {
        // Clears the row that was selected when the popup opened; because the popup closes after
        // any click, that is the only earlier highlight.
        iconViews.get(selectedIndex).setVisibility(View.GONE);
        labelViews.get(selectedIndex).setTextColor(getColor2(R.color.normal_text));
        iconViews.get(index).setVisibility(View.VISIBLE);
        labelViews.get(index).setTextColor(getColor2(R.color.text_filter_category));
        // The 100 ms delay lets the new highlight show before the popup closes.
        item.postDelayed(() -> selectAndDismiss(index), 100L);
    }

    @Override
    public void initBinding() {
        binding = ImageTextRowBinding.inflate(getInflater());
    }

    @Override
    public void initViews() {
        // The three lists must stay the same length and in the same row order, because one index
        // reads all of them.
        iconViews = new ArrayList<>();
        labelViews = new ArrayList<>();
        itemLayouts = new ArrayList<>();

        iconViews.add(binding.imageStart);
        iconViews.add(binding.imageCenter);
        iconViews.add(binding.imageEnd);

        labelViews.add(binding.titleText);
        labelViews.add(binding.subtitleText);
        labelViews.add(binding.valueText);

        itemLayouts.add(binding.rowFirst);
        itemLayouts.add(binding.rowSecond);
        itemLayouts.add(binding.rowThird);
    }

    @Override
    public void initListeners() {
        for (int i = 0; i < itemLayouts.size(); i++) {
            LinearLayoutCompat item = itemLayouts.get(i);
            // Copies the loop counter into an effectively final local so the lambda can capture
            // it.
            int index = i;
            item.setOnClickListener(v -> onItemClicked(item, index, v));
        }
    }

    @Override
    public void initData() {
        // Depends on initViews having filled the lists first.
        iconViews.get(selectedIndex).setVisibility(View.VISIBLE);
        labelViews.get(selectedIndex).setTextColor(getColor2(R.color.text_filter_category));
    }
}

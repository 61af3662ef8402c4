/*
 * Fragment page that shows one image and one line of text taken from a VipActivity.BuyCardDataBean
 * passed under the "ARG_DATA" argument key.
 */
package com.cydalin.billing.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydalin.billing.R;

public class BuyCardPageFragment extends Fragment {
    public ImageView pageImage;
    public TextView pageContent;
    /**
     * Requires arguments holding a bean under "ARG_DATA"; if either is missing, reading imageResId
     * or content fails with a null reference.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Get the arguments from the bundle
        VipActivity.BuyCardDataBean data = getArguments().getParcelable("ARG_DATA");

        // Inflate the view
        View view = inflater.inflate(R.layout.buy_item_page, container, false);
        pageImage = view.findViewById(R.id.iv_page_bg);
        pageContent = view.findViewById(R.id.tv_page_content);

        // Set the data for the view
        pageImage.setImageResource(data.imageResId);
        pageContent.setText(data.content);

        return view;
    }
}

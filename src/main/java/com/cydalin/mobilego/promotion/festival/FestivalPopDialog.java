package com.cydalin.mobilego.promotion.festival;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.promotion.PromotionActivity;

/**
 * The festival picture that pops up at start: a tap opens the festival page in the promotion
 * screen and closes the picture.
 */
public class FestivalPopDialog extends Dialog {

    public final String url;
    public final String path;

    public FestivalPopDialog(Context context, String url, String path) {
        super(context, R.style.ToolSuite_Dialog);
        this.url = url;
        this.path = path;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView picture = new ImageView(context);
        picture.setAdjustViewBounds(true);
        picture.setImageBitmap(BitmapFactory.decodeFile(path));
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PromotionActivity.class);
                intent.putExtra(PromotionActivity.URL_KEY, FestivalPopDialog.this.url);
                getContext().startActivity(intent);
                dismiss();
            }
        });
        setContentView(picture);
    }
}

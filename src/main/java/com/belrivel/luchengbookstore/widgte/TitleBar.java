/*
 * Compound title bar that inflates title_bar into itself and hands out its back image and title
 * text so each screen sets its own text and click handling.
 */
package com.belrivel.luchengbookstore.widgte;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivel.luchengbookstore.R;

/**
 * A title in the middle with a back arrow on its left.
 */
public class TitleBar extends FrameLayout {
    private final ImageView imgLeft;
    private final TextView txtTitle;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views as children, so the lookups
        // below find them.
        inflate(context, R.layout.title_bar, this);
        imgLeft = findViewById(R.id.img_left);
        txtTitle = findViewById(R.id.txt_title);
    }

    public ImageView getImgLeft() {
        return imgLeft;
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }
}

/*
 * Screen-width scaler created once with the design width. loadViewGroup walks a view tree
 * depth-first and multiplies sizes, margins, paddings and text sizes by one factor. Each call
 * scales whatever values the views currently hold, so running it twice on the same tree scales
 * twice.
 */
package com.fenrilio.helper.scale;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales sizes given in px for a design of designWidth px to the screen's width: layout sizes,
 * margins, paddings and text sizes of a whole view tree.
 */
public class ScaleScreenHelperFactory {
    private static ScaleScreenHelperFactory instance;
    private final float scale;

    private ScaleScreenHelperFactory(int designWidth) {
        // On a 1080 px wide screen with a design width of 750, scale is 1.44, so a 100 px width
        // becomes 144.
        scale = (float) Resources.getSystem().getDisplayMetrics().widthPixels / designWidth;
    }

    public static void create(int designWidth) {
        // Replaces any earlier instance; getInstance returns null until this has run.
        instance = new ScaleScreenHelperFactory(designWidth);
    }

    public static ScaleScreenHelperFactory getInstance() {
        return instance;
    }

    public void loadViewGroup(ViewGroup viewGroup) {
        loadView(viewGroup);
    }

    private void loadView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and 0 keep their
            // meaning.
            params.width = params.width > 0 ? px(params.width) : params.width;
            params.height = params.height > 0 ? px(params.height) : params.height;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                // Margins are scaled whatever their sign.
                margins.setMargins(px(margins.leftMargin), px(margins.topMargin), px(margins.rightMargin), px(margins.bottomMargin));
            }
        }
        view.setPadding(px(view.getPaddingLeft()), px(view.getPaddingTop()), px(view.getPaddingRight()), px(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is already in px, so the px unit stops the product being converted
            // again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                loadView(viewGroup.getChildAt(i));
            }
        }
    }

    private int px(int size) {
        // Rounds to the nearest pixel: 5 at scale 1.44 is 7.2, giving 7.
        return Math.round(size * scale);
    }
}

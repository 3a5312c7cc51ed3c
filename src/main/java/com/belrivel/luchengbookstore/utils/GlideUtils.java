/*
 * Thin wrappers over Glide that load a URL into an ImageView with the shared placeholder,
 * optionally rounding the corners or cropping to a circle.
 */
package com.belrivel.luchengbookstore.utils;

import android.content.Context;
import android.widget.ImageView;

import com.belrivel.luchengbookstore.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {

    public static void showNetImage(Context context, ImageView imageView, String url) {
        // The one-argument form always uses the shared placeholder image.
        showNetImage(context, imageView, url, R.mipmap.ic_zhanwei5);
    }

    public static void showNetImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }

    /**
     * radius is in pixels, as RoundedCorners takes it; showShape4Image fixes it at 4.
     */
    public static void showRadiusImage(Context context, ImageView imageView, String url, int radius) {
        Glide.with(context).load(url).placeholder(R.mipmap.ic_zhanwei5).transform(new RoundedCorners(radius)).into(imageView);
    }

    public static void showShape4Image(Context context, ImageView imageView, String url) {
        showRadiusImage(context, imageView, url, 4);
    }

    public static void showCirclepImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.mipmap.ic_zhanwei5).circleCrop().into(imageView);
    }
}

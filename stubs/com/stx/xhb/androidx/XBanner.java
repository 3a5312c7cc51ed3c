// Stand-in for the XBanner view, which no registry here serves: shows one page of the banner at a
// time and, while auto-play is on, moves to the next every 3 seconds.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class XBanner extends FrameLayout implements Runnable {
    private static final long INTERVAL_MS = 3000;
    private XBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int current;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Makes a page of layoutId for each model, loaded once by the adapter.
     */
    public void setBannerData(int layoutId, List<?> models) {
        removeAllViews();
        current = 0;
        for (int i = 0; i < models.size(); i++) {
            final View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            final Object model = models.get(i);
            final int position = i;
            view.setOnClickListener(v -> onItemClickListener.onItemClick(this, model, view, position));
            adapter.loadBanner(this, model, view, position);
            view.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(view);
        }
    }

    public void startAutoPlay() {
        removeCallbacks(this);
        postDelayed(this, INTERVAL_MS);
    }

    public void stopAutoPlay() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (getChildCount() > 0) {
            getChildAt(current).setVisibility(GONE);
            current = (current + 1) % getChildCount();
            getChildAt(current).setVisibility(VISIBLE);
        }
        postDelayed(this, INTERVAL_MS);
    }
}

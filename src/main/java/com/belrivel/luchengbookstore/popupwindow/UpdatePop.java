/*
 * Update prompt popup: it inflates pop_update, shows the offered version code from a VersionsBean,
 * and forwards its two buttons to a single OnUpdataClickListener.
 */
package com.belrivel.luchengbookstore.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrivel.luchengbookstore.R;
import com.belrivel.luchengbookstore.bean.VersionsBean;

import razerdp.basepopup.BasePopupWindow;

/**
 * Offers the update to a newer version.
 */
public class UpdatePop extends BasePopupWindow implements View.OnClickListener {
    private OnUpdataClickListener onUpdataClickListener;

    public interface OnUpdataClickListener {
        void cancelClick();

        void affirmClick();
    }

    public UpdatePop(Context context) {
        super(context);
        setContentView(R.layout.pop_update);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_update).setOnClickListener(this);
    }

    /**
     * Needs versionsBean.list set; the integer version code follows the prefix, so version 12
     * appears as the prefix then 12.
     */
    public void setData(VersionsBean versionsBean) {
        ((TextView) findViewById(R.id.tv_version)).setText("发现新版本：" + versionsBean.list.version);
    }

    public void setOnUpdataClickListener(OnUpdataClickListener onUpdataClickListener) {
        this.onUpdataClickListener = onUpdataClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and update views use this listener, so any click that is not cancel is
        // the update button; a listener has to be set before the first click.
        if (v.getId() == R.id.tv_cancel) {
            onUpdataClickListener.cancelClick();
        } else {
            onUpdataClickListener.affirmClick();
        }
    }
}

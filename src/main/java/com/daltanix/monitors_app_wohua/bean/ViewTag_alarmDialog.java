/*
 * Wraps one inflated view and finds its text and image children by id on first request, caching
 * each so later calls skip findViewById.
 */
package com.daltanix.monitors_app_wohua.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltanix.monitors_app_wohua.R;

public class ViewTag_alarmDialog {
    private TextView tv = null;
    private ImageView iv = null;
    private View view = null;

    public ViewTag_alarmDialog(View view) {
        this.view = view;
    }

    public TextView getTv_name() {
        // A missing id leaves the field null, so the lookup runs again on every call.
        if (tv == null) {
            tv = (TextView) view.findViewById(R.id.tv);
        }
        return tv;
    }

    public ImageView getImg_show() {
        if (iv == null) {
            iv = (ImageView) view.findViewById(R.id.iv);
        }
        return iv;
    }

}

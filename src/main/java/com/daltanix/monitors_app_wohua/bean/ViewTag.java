/*
 * Caches a grid cell's icon and name views. Each getter looks its view up with findViewById on the
 * first call and returns the cached view afterwards, so a recycled cell skips the lookup.
 */
package com.daltanix.monitors_app_wohua.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltanix.monitors_app_wohua.R;

/**
 * 网格的一格: 图标和名字, 各只查找一次
 */
public class ViewTag {
    private TextView tv = null;
    private ImageView iv = null;
    private View view = null;

    public ViewTag(View view) {
        this.view = view;
    }

    public TextView getTv_name() {
        if (tv == null) {
            tv = (TextView) view.findViewById(R.id.tv_main_name);
        }
        return tv;
    }

    public ImageView getImg_show() {
        if (iv == null) {
            iv = (ImageView) view.findViewById(R.id.iv_main_icon);
        }
        return iv;
    }

}

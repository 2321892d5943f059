/*
 * Wraps one deletable thumbnail item view and finds its name label, check box and image by id on
 * the first use of each getter, keeping each reference for later calls.
 */
package com.daltanix.monitors_app_wohua.bean;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltanix.monitors_app_wohua.R;

//缩略图删除的控制类
public class ViewTag_imgthumbnail_del {
	private TextView tv_name = null ;
	private ImageView img_show = null ;
	/**
	 * The field is public but stays null until getCb_name has run once, so callers should read it
	 * through that getter.
	 */
	public CheckBox checkBox =  null ;
	private View view = null ;//参数,总View
	
	public ViewTag_imgthumbnail_del(View view) {
		this.view = view ;
	}
	
	public TextView getTv_name() {
		if (tv_name == null) {
			tv_name = (TextView) view.findViewById(R.id.tv_imgname_del) ;
		}
		return tv_name;
	}
	
	public CheckBox getCb_name() {
		if (checkBox == null) {
			checkBox = (CheckBox) view.findViewById(R.id.cb_thumbnail_del_item);
		}
		return checkBox;
	}
	
	
	
	public ImageView getImg_show() {
		if (img_show == null) {
			img_show = (ImageView) view.findViewById(R.id.iv_imgthumbnail_del);
		}
		return img_show;
	}
}

/*
 * Wraps one inflated pager item view and finds its name label, quality label and image by resource
 * id the first time each getter is called, keeping the result so later calls skip findViewById.
 */
package com.daltanix.monitors_app_wohua.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltanix.monitors_app_wohua.R;

public class ViewTag_imgpager {
	private TextView tv_name = null ;
	private ImageView img_show = null ;
	private View view = null ;//参数,总View
	private TextView tv_imgpageritem_quality = null ;
	
	public ViewTag_imgpager(View view) {
		this.view = view ;
	}
	
	public TextView getTv_name() {
		// A null result from a missing id isn't kept, so the lookup repeats on every call until
		// the id is found.
		if (tv_name == null) {
			tv_name = (TextView) view.findViewById(R.id.tv_imgpageritem_name) ;
		}
		return tv_name;
	}
	public TextView gettv_imgpageritem_quality(){
		if(tv_imgpageritem_quality == null){
			tv_imgpageritem_quality = (TextView) view.findViewById(R.id.tv_imgpageritem_quality);
		}
		return tv_imgpageritem_quality ;
	}
	
	
	public ImageView getImg_show() {
		if (img_show == null) {
			img_show = (ImageView) view.findViewById(R.id.iv_imgpageritem_icon) ;
		}
		return img_show;
	}
	
}

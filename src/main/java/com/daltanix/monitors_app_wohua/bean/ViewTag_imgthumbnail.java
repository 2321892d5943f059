/*
 * Wraps one thumbnail item view and finds its ImageView by id on the first getImg_show call, then
 * hands back the kept reference on later calls.
 */
package com.daltanix.monitors_app_wohua.bean;

import android.view.View;
import android.widget.ImageView;

import com.daltanix.monitors_app_wohua.R;

//缩略图的控制类
public class ViewTag_imgthumbnail {
	private ImageView img_show = null ;
	private View view = null ;//参数,总View
	
	public ViewTag_imgthumbnail(View view) {
		this.view = view ;
	}
	
	//得到ViewImgThumbnail控制的图片对象
	public ImageView getImg_show() {
		if (img_show == null) {
			img_show = (ImageView) view.findViewById(R.id.iv_imgthumbnail);
		}
		return img_show;
	}
	
}

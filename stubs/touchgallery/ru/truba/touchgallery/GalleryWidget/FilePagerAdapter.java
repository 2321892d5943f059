/*
 * Each page is a new ImageView decoded from its path, added to the container on instantiate,
 * removed on destroy.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the TouchGallery library's file adapter (the library is not served): one page per
 * file path, showing that file's picture.
 */
public class FilePagerAdapter extends BasePagerAdapter {
	private final Context mContext;
	private final List<String> mResources;

	public FilePagerAdapter(Context context, List<String> filePaths) {
		mContext = context;
		mResources = filePaths;
	}

	@Override
	public int getCount() {
		return mResources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(mContext);
		iv.setImageBitmap(BitmapFactory.decodeFile(mResources.get(position)));
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

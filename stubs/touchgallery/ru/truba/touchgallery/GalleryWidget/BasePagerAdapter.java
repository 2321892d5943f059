package ru.truba.touchgallery.GalleryWidget;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Stand-in for the TouchGallery library's adapter base (the library is not served): it tells its
 * listener which page became the current one.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	public static interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}

	protected int mCurrentPosition = -1;
	protected OnItemChangeListener mOnItemChangeListener;

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mOnItemChangeListener = listener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (mCurrentPosition == position) {
			return;
		}
		mCurrentPosition = position;
		if (mOnItemChangeListener != null) {
			mOnItemChangeListener.onItemChange(position);
		}
	}
}

/*
 * Records the mall title bar's height into MallFragment.titleHeight after its first layout pass.
 */
package com.sytevio.commune.activity.mall;

import android.view.ViewTreeObserver;

class TabHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MallFragment fragment;
	
	TabHeightListener(MallFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onGlobalLayout() {
		// Removed on the first call, so the height is written once.
		fragment.titleTab.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		
		MallFragment.titleHeight = fragment.titleTab.getHeight();
	}
}

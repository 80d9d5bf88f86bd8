/*
 * Activity base that lets the user close the screen by swiping from the left edge, using the
 * swipe-back library's helper and layout. The helper is created in onCreate and completed in
 * onPostCreate, so getSwipeBackLayout and setSwipeEnabled work only after onCreate. Back presses
 * also slide the activity away rather than finishing it at once.
 */
package com.sytevio.commune.activity.base;

import android.os.Bundle;
import android.view.View;

import com.aiqu.lib.swipeback.SwipeBackHelper;
import com.aiqu.lib.swipeback.SwipeBackLayout;
import com.aiqu.lib.swipeback.SwipeBackUtils;

public class SwipeBackActivity extends BaseFragmentActivity {
	
	private SwipeBackLayout swipeLayout;
	private SwipeBackHelper swipeHelper;
	
	public void setSwipeEnabled(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}
	
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeBackLayout();
    }
    
    public void scrollToFinish() {
    	SwipeBackUtils.convertActivityToTranslucent(this);
		getSwipeBackLayout().scrollToFinishActivity();
    }
    
    @Override
    public View findViewById(int id) {
        View localView = super.findViewById(id);
        // Views missing from the content view are looked up through the helper; before onCreate
        // the helper is null and the plain result is returned.
        return localView != null || swipeHelper == null ? localView : swipeHelper.findViewById(id);
    }
    
    public void closeActivity() {
    	finish();
    }
	
    @Override
	public void onBackPressed() {
    	this.scrollToFinish();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeHelper = new SwipeBackHelper(this);
		swipeHelper.onActivityCreate();
		swipeLayout = getSwipeBackLayout();
		// Swipes are tracked from the left edge only, and the listener added below ignores every
		// event.
		swipeLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		swipeLayout.addSwipeListener(new SwipeBackListener(this));
	}
	
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.onPostCreate();
    }
}

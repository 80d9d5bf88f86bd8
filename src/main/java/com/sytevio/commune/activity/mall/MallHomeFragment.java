/*
 * A MallProductListFragment preset to field 1025.
 */
package com.sytevio.commune.activity.mall;

import android.os.Bundle;

/**
 * The mall's discover tab (发现): the paged waterfall of MallProductListFragment for field 1025.
 */
public class MallHomeFragment extends MallProductListFragment {

	public MallHomeFragment() {
		// Set in the no-argument constructor, which the system also uses when it recreates the
		// fragment.
		Bundle args = new Bundle();
		args.putString("field_id", "1025");
		setArguments(args);
	}
}

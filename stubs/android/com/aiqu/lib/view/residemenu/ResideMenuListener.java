// Stand-in for the side menu library's listener (com.aiqu.lib, not available here).
package com.aiqu.lib.view.residemenu;

public interface ResideMenuListener {
	void onMenuOpened();

	void onMenuClosed();
}

// Stand-in for the utility library's shake listener (com.aiqu.lib, not available here).
package com.aiqu.lib.sensor;

public interface OnShakeListener {
	void onShake();
}

/*
 * Declares content, gravity, listener and show calls for a hover popup; the nested callback's
 * method receives a View and this interface's own type, and returns a boolean.
 */
package com.samsung.android.libplatforminterface;

import android.view.View;

public interface HoverPopupWindowInterface {

	interface HoverPopupWindowListenerCallback {

		boolean onSetContentView(View value1, HoverPopupWindowInterface value2);
	}

	void setContent(View value);

	void setContent(CharSequence value);

	void setGravity(int value);

	void setHoverPopupListener(HoverPopupWindowListenerCallback value);

	void show();

	void show(int value);
}

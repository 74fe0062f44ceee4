/*
 * Callback that receives the chosen closing-line color as an IconColor ordinal and a display name.
 */
package com.gartatro.customtouch.dialogs;

public interface ColorSelectedListener {
	void onColorSelected(int closingColorIndex, String colorName);
}

/*
 * Categories of touch animations; the ordinals before GROUP_END act as group indices and as the
 * group count.
 */
package com.gartatro.customtouch.dialogs;

public enum AnmCategory {
		RIPPLE,
		ROLL,
		FADEIN,
		FADEOUT,
		MOVIE,
		GROUP_END
		, UNKOWN
}

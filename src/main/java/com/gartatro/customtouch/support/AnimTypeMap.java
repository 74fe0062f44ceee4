/*
 * Maps each animation type identifier string to the ordinal of the matching AnimType constant.
 */
package com.gartatro.customtouch.support;

import com.gartatro.customtouch.AnimType;

import java.util.HashMap;

/** アニメーション種類の識別子とアニメーション種類のマップ */
final class AnimTypeMap extends HashMap {
  
	/**
	 * Stores ordinals, so reordering AnimType changes the values readers get. Keys are matched
	 * case-sensitively.
	 */
	AnimTypeMap() {
		put("ripple", AnimType.RIPPLE.ordinal());
		put("burst", AnimType.BURST.ordinal());
		put("roll", AnimType.ROLL.ordinal());
		put("roll_half", AnimType.ROLL_HALF.ordinal());
		put("roll_emission", AnimType.ROLL_EMISSION.ordinal());
		put("fadein", AnimType.FADEIN.ordinal());
		put("fadeout", AnimType.FADEOUT.ordinal());
		put("emission", AnimType.EMISSION.ordinal());
		put("shine", AnimType.SHINE.ordinal());
		put("movie", AnimType.MOVIE.ordinal());
	}
}

/*
 * Keeps only ASCII letters and digits in the player-name field, and rejects any insertion at
 * position 0 that begins with a digit. For example, typing "a-b1" yields "ab1", while pasting
 * "1ab" at the start yields nothing.
 */
package com.midavel.android.highscore;

import android.text.InputFilter;
import android.text.Spanned;

final class NameInputFilter implements InputFilter {
	private HighScoreActivity activity;

	NameInputFilter(HighScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		int length = source.length();
		if (length == 0) {
			return source;
		} else if (dstart == 0 && length > 0) {
			// a name may not start with a digit
			if (source.charAt(0) >= '0' && source.charAt(0) <= '9')
				return "";
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		int len = source.length();
		while (i < len) {
			char code = source.charAt(i);
			if ((code >= '0' && code <= '9')
					|| ((code >= 'a' && code <= 'z') || (code >= 'A' && code <= 'Z'))) {
				sb.append(code);
			}
			++i;
		}
		return sb.subSequence(0, sb.length());
	}
}

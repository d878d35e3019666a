/*
 * Opens the market page of the game shown in the dialog's top slot when that slot is tapped.
 */
package com.midavel.android.moregames;

import android.view.View;

import com.midavel.android.common.DeviceUtils;
import com.midavel.android.common.TextFields;

final class FirstGameClickListener implements View.OnClickListener {
	
	private final TextFields game;
	private MoreGamesDialog dialog;

	FirstGameClickListener(MoreGamesDialog dialog, TextFields game) {
		this.dialog = dialog;
		this.game = game;
	}

	@Override
	public final void onClick(View view) {
		DeviceUtils.openMarket(this.dialog.activity, this.game.packageName);
	}
}

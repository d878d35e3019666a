package com.midavel.android.moregames;

import android.view.View;

import com.midavel.android.common.DeviceUtils;
import com.midavel.android.common.TextFields;

final class ItemClickListener implements View.OnClickListener {

	private final TextFields game;
	private MoreGamesAdapter adapter;
	
	ItemClickListener(MoreGamesAdapter adapter, TextFields game) {
		this.adapter = adapter;
		this.game = game;
	}
	
	@Override
	public final void onClick(View view) {
		// Opens the market page for the package name the dialog stores.
		DeviceUtils.openMarket(this.adapter.activity, this.game.packageName);
	}
}

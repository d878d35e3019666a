/*
 * Fills the dialog's list with every recommended game except the first, which the dialog shows
 * separately in its top slot. Rows are built from the live list passed in, not from the array copy
 * given to the base adapter, and each row opens that game's market page on click.
 */
package com.midavel.android.moregames;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.midavel.android.common.RemoteImageView;
import com.midavel.android.common.TextFields;
import com.midavel.gibbets.R;

import java.util.List;

public final class MoreGamesAdapter extends ArrayAdapter {
	
	final Activity activity;
	private final LayoutInflater inflater;
	private final List items;

	public MoreGamesAdapter(Activity activity, List items) {
		// The base adapter gets an array copy, but getCount and getView read the list field
		// instead.
		super(activity, R.layout.dialog_more_item, items.toArray());
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	@Override
	public final int getCount() {
		// One less than the list size because item 0 is shown in the dialog's top slot; with 4
		// games the list shows 3 rows.
		return items.size() - 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and does not reuse convertView.
		View view = inflater.inflate(R.layout.dialog_more_item, null);
		// Shifts by one to skip the top-slot game, so row 0 shows item 1.
		TextFields game = (TextFields) items.get(position + 1);
		((RemoteImageView) view.findViewById(R.id.img_more_item)).setAppIcon(game);
		((TextView) view.findViewById(R.id.title_more_item)).setText(game.title);
		((TextView) view.findViewById(R.id.desc_more_item)).setText(game.description);
		view.setOnClickListener(new ItemClickListener(this, game));
		return view;
	}
}

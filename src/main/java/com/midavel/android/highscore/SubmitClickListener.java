/*
 * Saves a changed name to preferences, then posts the score through SubmitRunnable. Nothing is
 * posted if the screen carries no score or the name is empty.
 */
package com.midavel.android.highscore;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.midavel.gibbets.R;

final class SubmitClickListener implements View.OnClickListener {
    private HighScoreActivity activity;
 
    SubmitClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }
 
    @Override
    public final void onClick(View v) {
        EditText input = (EditText)activity.findViewById(R.id.highscore_player_name);
        String name = input.getText().toString();
        // The name is stored even when it is empty or no score will be posted, so it prefills the
        // field next time.
        if(!name.equals(activity.playerName)) {
            activity.playerName = name;
            SharedPreferences prefs = activity.getSharedPreferences("MIDAVEL_HIGHSCORE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("MIDAVEL_HIGHSCORE_PLAYER_NAME", name);
            editor.commit();
        }
        int score = activity.getIntent().getIntExtra("MIDAVEL_HIGHSCORE_SCORE", 0);
        // Score 0, as sent by launchTop, means Submit only saves the name.
        if(score > 0) {
            if(name.length() == 0) {
                Toast.makeText(activity, "Please enter your name.", Toast.LENGTH_SHORT).show();
                activity.playerNameInput.requestFocus();
            }
            else {
            	activity.runOnUiThread(new SubmitRunnable(activity, name, score));
            }
        }
    }
}

/*
 * Screen that only inflates the activity_match_team layout in onCreate and adds no state or
 * behaviour beyond AppCompatActivity.
 */
package com.belnebex.Match.Live.score.Activity;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;

import com.belnebex.Match.Live.score.R;

public class MatchTeamActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_match_team);

  }
}

/*
 * Builds each leaderboard action by hand. Its type strings must equal the constants in the
 * LeaderboardActions companion, because the reducer and the epic's filter compare strings.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.yheriatovych.reductor.Action;

import java.util.List;

/**
 * Type strings and payloads as Leaderboard.LeaderboardReducer reads them.
 */
public final class LeaderboardActions_AutoImpl implements LeaderboardActions {
  @Override
  public Action reload() {
    // A reload carries no payload, only an empty array.
    return new Action("LEADERBOARD_RELOAD", new Object[]{});
  }

  @Override
  public Action loaded(List<? extends LeaderboardAttendee> items) {
    return new Action("LEADERBOARD_LOADED", new Object[]{items});
  }

  @Override
  public Action failed(Throwable error) {
    return new Action("LEADERBOARD_FAILED", new Object[]{error});
  }
}

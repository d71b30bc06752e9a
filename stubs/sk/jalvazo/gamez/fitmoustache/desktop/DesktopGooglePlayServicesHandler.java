package sk.jalvazo.gamez.fitmoustache.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectIntMap;

import sk.jalvazo.gamez.fitmoustache.GooglePlayServicesHandler;

/**
 * Stand-in for Google Play services on the desktop; ads, sign-in and leaderboards are not rebuilt.
 * It counts as signed in, logs each ad shown or hidden, keeps the best score submitted to each
 * leaderboard id, and logs that score when the leaderboard is opened.
 */
public class DesktopGooglePlayServicesHandler implements GooglePlayServicesHandler {

	static final String TAG = "GooglePlayServices";

	final ObjectIntMap<String> bestScores = new ObjectIntMap<>();

	@Override
	public void showAd(boolean show) {
		Gdx.app.log(TAG, show ? "ad shown" : "ad hidden");
	}

	@Override
	public boolean isSignedIn() {
		return true;
	}

	@Override
	public void submitScore(String leaderboardId, int score) {
		if (score > bestScores.get(leaderboardId, 0)) {
			bestScores.put(leaderboardId, score);
		}
		Gdx.app.log(TAG, "score " + score + " submitted to " + leaderboardId);
	}

	@Override
	public void getLeaderboard(String leaderboardId) {
		if (bestScores.containsKey(leaderboardId)) {
			Gdx.app.log(TAG, "leaderboard " + leaderboardId + ": best score " + bestScores.get(leaderboardId, 0));
		} else {
			Gdx.app.log(TAG, "leaderboard " + leaderboardId + ": no scores");
		}
	}
}

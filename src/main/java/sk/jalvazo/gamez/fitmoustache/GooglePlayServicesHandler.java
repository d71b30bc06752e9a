/*
 * Declares what the game asks of the platform's services. MoustacheGame only stores the
 * implementation it is given and returns it on request.
 */
package sk.jalvazo.gamez.fitmoustache;

/**
 * The game's own interface to Google Play services: ads, sign-in and leaderboards. The launcher of
 * each platform hands its implementation to MoustacheGame.
 */
public interface GooglePlayServicesHandler {

	public void showAd(boolean show);

	public boolean isSignedIn();

	public void submitScore(String leaderboardId, int score);

	public void getLeaderboard(String leaderboardId);
}

package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK, an outside sign-in and payment service that is not rebuilt here: two feature switches of the game, kept as given. */
public class FeatureSwitch {

	public final boolean first, second;

	public FeatureSwitch(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}
}

package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK, an outside sign-in and payment service that is not rebuilt here: two feature switches of the game, which the stand-in, having no such features, ignores. */
public class FeatureSwitch {

	public FeatureSwitch(boolean first, boolean second) {
	}
}

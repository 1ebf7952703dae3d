package cn.uc.gamesdk;

/** Stand-in for the UC game SDK, an outside sign-in and payment service that is not rebuilt here: the login UI that the game asks for. */
public enum UCLoginFaceType {
	USE_WIDGET
}

package cn.uc.gamesdk;

/** Stand-in for the UC game SDK, an outside sign-in and payment service that is not rebuilt here: thrown when a call is given no listener. */
public class UCCallbackListenerNullException extends Exception {
}

package cn.uc.gamesdk;

/** Stand-in for the UC game SDK, an outside sign-in and payment service that is not rebuilt here: how the SDK answers a call. */
public interface UCCallbackListener<T> {

	void callback(int code, T data);
}

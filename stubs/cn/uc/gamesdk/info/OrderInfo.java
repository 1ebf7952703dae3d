package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK, an outside sign-in and payment service that is not rebuilt here: the order of a paid payment. */
public class OrderInfo {

	private final String orderId;
	private final float orderAmount;

	public OrderInfo(String orderId, float orderAmount) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	/** The stand-in has one way to pay, 0. */
	public int getPayWay() {
		return 0;
	}

	public String getPayWayName() {
		return "stand-in";
	}
}

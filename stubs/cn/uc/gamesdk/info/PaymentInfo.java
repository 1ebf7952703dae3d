package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK, an outside sign-in and payment service that is not rebuilt here: a payment request, kept as set. */
public class PaymentInfo {

	public String customInfo, notifyUrl;
	public int serverId;
	public float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}

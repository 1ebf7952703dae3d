package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK, an outside sign-in and payment service that is not rebuilt here: the game's ids given to initSDK, kept as set; the feature switches are ignored. */
public class GameParamInfo {

	public int cpId, gameId, serverId;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
	}
}

package com.zenrotra.cjmgamesdk.entity;

import org.json.JSONObject;

import java.io.Serializable;

/** The player's real-name state in the activation answer. */
public class IdentifityEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// 0: not verified, 1: verified, 2: verified as a minor
	private int myState;
	// 1: the real name must be entered before playing
	private int nameUpState;
	private int fcmState;

	public static IdentifityEntity parse(JSONObject json) {
		IdentifityEntity entity = new IdentifityEntity();
		entity.myState = json.optInt("myState");
		entity.nameUpState = json.optInt("nameUpState");
		entity.fcmState = json.optInt("fcmState");
		return entity;
	}

	public int getMyState() {
		return myState;
	}

	public void setMyState(int myState) {
		this.myState = myState;
	}

	public int getNameUpState() {
		return nameUpState;
	}

	public int getFcmState() {
		return fcmState;
	}
}

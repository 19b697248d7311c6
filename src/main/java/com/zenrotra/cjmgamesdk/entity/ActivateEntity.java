/*
 * Holds the activation answer built by parse from the server's JSON. It is Serializable because
 * CacheUtils stores it as serialized bytes in preferences.
 */
package com.zenrotra.cjmgamesdk.entity;

import org.json.JSONObject;

import java.io.Serializable;

/** The activation answer: the update on offer (none when there is no link) and the identity state. */
public class ActivateEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Strings default to empty, so a missing field or an entity built without parse gives empty
	 * text, never null.
	 */
	private String name = "";
	private String ver = "";
	private String link = "";
	private String explain = "";
	private boolean must;
	/**
	 * Null when the answer had no identity object.
	 */
	private IdentifityEntity identifityEntity;

	public static ActivateEntity parse(JSONObject json) {
		ActivateEntity entity = new ActivateEntity();
		entity.name = json.optString("name");
		entity.ver = json.optString("ver");
		entity.link = json.optString("link");
		entity.explain = json.optString("explain");
		// A missing or unparseable must reads as false.
		entity.must = json.optBoolean("must");
		JSONObject identity = json.optJSONObject("identity");
		if (identity != null) {
			entity.identifityEntity = IdentifityEntity.parse(identity);
		}
		return entity;
	}

	public String getName() {
		return name;
	}

	public String getVer() {
		return ver;
	}

	public String getLink() {
		return link;
	}

	public String getExplain() {
		return explain;
	}

	public boolean isMust() {
		return must;
	}

	public IdentifityEntity getIdentifityEntity() {
		return identifityEntity;
	}
}

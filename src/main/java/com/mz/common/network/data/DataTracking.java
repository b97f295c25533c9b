/*
 * One tracking event with its offset and two flags, check and send, both false until set; all
 * three Strings start as null.
 */
package com.mz.common.network.data;

public class DataTracking {
	private String event;
	private String event_traking;
	private String offset;
	/**
	 * Plain booleans, so a new entry reads false for both, and only the setters change them.
	 */
	private boolean check;
	private boolean send;

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getEvent_traking() {
		return event_traking;
	}

	public void setEvent_traking(String event_traking) {
		this.event_traking = event_traking;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isSend() {
		return send;
	}

	public void setSend(boolean send) {
		this.send = send;
	}
}

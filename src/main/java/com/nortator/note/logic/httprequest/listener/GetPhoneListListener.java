/*
 * Single callback PortalService calls after a sent request succeeds or fails.
 */
package com.nortator.note.logic.httprequest.listener;

/**
 * 获取拨号列表监听
 *
 */
public interface GetPhoneListListener {

	void requestDone();
	
}

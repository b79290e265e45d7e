/*
 * Wraps an optional platform implementation of PurchaseInterface and forwards each call to it.
 * Shared game code can then make purchases, log analytics events, show dialogs, toasts and ads
 * without checking for a platform. When the wrapped object is null, the void calls do nothing and
 * the two memory queries return local fallbacks.
 */
package com.solsavan.towerdefence.utils;

import com.solsavan.towerdefence.interfaces.PurchaseInterface;

import java.util.Map;

public class PurchaseHelper implements PurchaseInterface {
	PurchaseInterface purchase;
	
	public PurchaseHelper(PurchaseInterface purchase) {
		this.purchase = purchase;
	}
	
	@Override
	public void puchase(int id) {
		if(isNull()) return;
		purchase.puchase(id);
	}

	public boolean isNull() {
		return purchase == null;
	}

	@Override
	public long getMemoryInfo() {
		// With no platform, reports free JVM heap in whole megabytes; 52,428,800 free bytes / 1024
		// / 1024 gives 50.
		return isNull() ? Runtime.getRuntime().freeMemory() / 1024 / 1024 : purchase.getMemoryInfo();
	}

	@Override
	public String printMemoryInfo() {
		// With no platform, a fixed message is returned in place of a memory report.
		return isNull() ? "run on device" : purchase.printMemoryInfo();
	}

	@Override
	public void showToast(String text) {
		if(purchase != null) purchase.showToast(text);
	}

	@Override
	public void flurryAgentLogEvent(String eventId) {
		if(isNull()) return;
		purchase.flurryAgentLogEvent(eventId);
	}
	
	@Override
	public void flurryAgentLogEvent(String eventId, boolean timed) {
		if(isNull()) return;
		purchase.flurryAgentLogEvent(eventId, timed);
	}
	
	@Override
	public void flurryAgentLogEvent(String eventId, Map<String, String> dParam) {
		if(isNull()) return;
		purchase.flurryAgentLogEvent(eventId, dParam);
	}

	@Override
	public void flurryAgentLogEvent(String eventId, Map<String, String> dParam,
			boolean timed) {
		if(isNull()) return;
		purchase.flurryAgentLogEvent(eventId, dParam, timed);
	}

	@Override
	public void flurryAgentEndTimedEvent(String eventId) {
		if(isNull()) return;
		purchase.flurryAgentEndTimedEvent(eventId);
	}
	
	@Override
	public void showDialog(String message) {
		if(isNull()) return;
		purchase.showDialog(message);
	}

	@Override
	public void showADMob(boolean loading, final Runnable callback) {
		if(isNull()) return;
		purchase.showADMob(loading, callback);
	}
	
	@Override
	public void showMoreGames() {
		if(isNull()) return;
		purchase.showMoreGames();
	}
	
	@Override
	public void showInterstitial() {
		if(isNull()) return;
		purchase.showInterstitial();
	}
}

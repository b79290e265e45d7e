/*
 * Declares the services the game core calls on its host platform: dialogs and toasts, starting a
 * purchase by item number, showing ads, logging analytics events and reporting memory. IAds is a
 * separate callback that receives an int resource id when ads load.
 */
package com.solsavan.towerdefence.interfaces;

import java.util.Map;

public interface PurchaseInterface {
	
	public interface IAds {
		public void onAdsLoad(int resId);
	}

	public void showMoreGames();
	
	public void showDialog(final String message);
	
	public void puchase(final int item);
	
	public void showToast(String msg);
	
	public void showInterstitial();
	
	public void showADMob(final boolean show, final Runnable onDisplay);
	
	public void flurryAgentLogEvent(final String eventId);

    public void flurryAgentLogEvent(final String eventId,
                                    final boolean timed);

    /**
     * The logging overloads differ only in the optional parameter map and the timed flag.
     */
    public void flurryAgentLogEvent(final String eventId,
                                    final Map<String, String> parameters);

    public void flurryAgentLogEvent(final String eventId,
                                    final Map<String, String> parameters,
                                    final boolean timed);
	
	public void flurryAgentEndTimedEvent(String event);
	
	public String printMemoryInfo();
	
	public long getMemoryInfo();

}

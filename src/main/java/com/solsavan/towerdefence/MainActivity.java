/*
 * Starts the game on Android with this activity as its PurchaseInterface and answers the game's
 * calls. Toasts and dialogs are posted to the UI thread. Memory figures are read from the system
 * ActivityManager and given in MiB. A purchase request only shows the toast held in the
 * billing_not_set string, and the ad and analytics calls return at once.
 */
package com.solsavan.towerdefence;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.solsavan.towerdefence.interfaces.PurchaseInterface;

import java.util.Map;

/**
 * The Android start: runs the game and answers its PurchaseInterface. Toasts, dialogs and memory
 * figures are real. Stand-ins, as the services behind them are not rebuilt: ads (showADMob,
 * showInterstitial, showMoreGames) and analytics (flurryAgent*) do nothing; billing (puchase) only
 * tells the player it is not set up and never grants anything.
 */
public class MainActivity extends AndroidApplication implements PurchaseInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this activity makes the game call back into the methods below for its messages,
        // memory figures and purchases.
        initialize(new GdxGame(this), new AndroidApplicationConfiguration());
    }

    // The game calls these from its render thread; Android's UI wants its own thread.
    @Override
    public void showToast(final String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showDialog(final String message) {
        // The OK button has a null listener, so pressing it just closes the dialog.
        runOnUiThread(() -> new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show());
    }

    /**
     * A new MemoryInfo is filled on every call, so each figure reflects the moment it is asked
     * for.
     */
    private ActivityManager.MemoryInfo memory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** The system's available memory in MiB. */
    @Override
    public long getMemoryInfo() {
        // The two integer divisions by 1024 truncate: 1,610,612,736 bytes give 1536.
        return memory().availMem / 1024 / 1024;
    }

    @Override
    public String printMemoryInfo() {
        ActivityManager.MemoryInfo info = memory();
        // The result reads like "available 1536 MiB, low below 216 MiB (low)". The suffix appears
        // only while the system flags low memory.
        return "available " + info.availMem / 1024 / 1024 + " MiB, low below " + info.threshold / 1024 / 1024
                + " MiB" + (info.lowMemory ? " (low)" : "");
    }

    @Override
    public void puchase(int item) {
        // The item number is never read, so every request shows the same toast.
        showToast(getString(R.string.billing_not_set));
    }

    @Override
    public void showADMob(boolean show, Runnable onDisplay) {
    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public void showMoreGames() {
    }

    @Override
    public void flurryAgentLogEvent(String eventId) {
    }

    @Override
    public void flurryAgentLogEvent(String eventId, boolean timed) {
    }

    @Override
    public void flurryAgentLogEvent(String eventId, Map<String, String> parameters) {
    }

    @Override
    public void flurryAgentLogEvent(String eventId, Map<String, String> parameters, boolean timed) {
    }

    @Override
    public void flurryAgentEndTimedEvent(String event) {
    }
}

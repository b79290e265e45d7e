/*
 * Checks MainActivity's answers to the game under Robolectric: toasts and dialogs asked for from
 * another thread, the unpaid purchase message, and the memory figures.
 */
package com.solsavan.towerdefence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J15: MainActivity's PurchaseInterface answers. The activity is attached, not created: libGDX's
 * initialize needs EGL natives that Robolectric lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * get() without create() gives an attached activity whose lifecycle has not run.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();

    /** Runs a call as the game does, from its render thread, then lets the UI thread catch up. */
    private void fromRenderThread(Runnable call) throws InterruptedException {
        // Joining waits for the call's own work; idling the main looper then runs whatever it
        // posted to the UI thread, so the asserts see the toast or dialog.
        Thread render = new Thread(call);
        render.start();
        render.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toastsAndDialogsShowOnTheUiThread() throws InterruptedException {
        fromRenderThread(() -> activity.showToast("Drag the zone"));
        assertEquals("Drag the zone", ShadowToast.getTextOfLatestToast());

        fromRenderThread(() -> activity.showDialog("Coming soon"));
        assertEquals("Coming soon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void purchasesAnswerUnpaid() throws InterruptedException {
        fromRenderThread(() -> activity.puchase(0));
        assertEquals(activity.getString(R.string.billing_not_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memoryInfoComesFromTheSystem() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 512 MiB available; getMemoryInfo must report it as 512, that is 512 * 1024 * 1024 bytes
        // divided by 1024 * 1024.
        info.availMem = 512L * 1024 * 1024;
        info.threshold = 64L * 1024 * 1024;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(info);

        assertEquals(512, activity.getMemoryInfo());
        // The printed text is both the failure message and the string searched for 512.
        assertTrue(activity.printMemoryInfo(), activity.printMemoryInfo().contains("512"));
    }
}

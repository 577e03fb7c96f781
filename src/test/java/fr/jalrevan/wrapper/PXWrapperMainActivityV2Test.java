/*
 * Robolectric tests that drive the wrapper activity through launch, touches, pause, resume,
 * destroy and unlock answers. UnityPlayerActivity hands each touch to the wrapper's onTouch before
 * the view tree, and PXInapp always reports the game locked with one unlock product at index 1.
 * Tests share the static showPopup flag, so each clears it before waiting. Polling state is read
 * by reflection from the private timer.
 */
package fr.jalrevan.wrapper;

import static fr.jalrevan.wrapper.PXWrapperMainActivityV2.showPopup;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.unity3d.player.UnityPlayerActivity;

import fr.jalrevan.pxinapp.PXInapp;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PXWrapperMainActivityV2Test {
	/**
	 * Zero down and event times, zero meta state; the point (100, 300) only needs to land inside
	 * the game view.
	 */
	private static MotionEvent down() {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0);
	}

	/**
	 * getDeclaredField throws NoSuchFieldException for an unknown name, which fails the calling
	 * test.
	 */
	private static Field field(String pName) throws Exception {
		Field field = PXWrapperMainActivityV2.class.getDeclaredField(pName);
		field.setAccessible(true);
		return field;
	}

	/** Lays out a view for the game; tells whether a touch reached it. */
	private static boolean[] gameView(UnityPlayerActivity pActivity) {
		View game = new View(pActivity);
		boolean[] reached = {false};
		game.setOnTouchListener((pView, pEvent) -> reached[0] = true);
		pActivity.setContentView(game);
		// Running posted main-thread work attaches the view before any touch is dispatched.
		shadowOf(Looper.getMainLooper()).idle();
		return reached;
	}

	/** A cancelled timer refuses new tasks; a live one takes this one, which never runs. */
	private static boolean polling(PXWrapperMainActivityV2 pActivity) throws Exception {
		// Timer.schedule throws IllegalStateException once the timer is cancelled; the 600000 ms
		// delay is ten minutes, longer than any test runs.
		try {
			((Timer) field("timer").get(pActivity)).schedule(new TimerTask() {
				public void run() {
				}
			}, 600000);
			return true;
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** Waits, boundedly, for polling to find the game locked. */
	private static void awaitPopup() throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds; each round idles the main looper so
		// work posted from the timer thread can set showPopup.
		for (int i = 0; i < 500 && !showPopup; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(showPopup);
	}

	@Test
	public void launchPollsUntilLockedThenTouchOpensUnlock() throws Exception {
		showPopup = false;
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		assertSame(activity, PXWrapperMainActivityV2.getInstance());
		awaitPopup();
		// Once the popup is due, polling is expected to have stopped.
		assertFalse(polling(activity));

		boolean[] reached = gameView(activity);
		int[] shown = {-1};
		PXInapp.setUICallback((pProduct, pProductIndex) -> shown[0] = pProductIndex);
		activity.dispatchTouchEvent(down());
		assertFalse(reached[0]);
		// Index 1 is the only index for which the SDK returns an unlock product.
		assertEquals(1, shown[0]);
		assertFalse(showPopup);
	}

	@Test
	public void touchWithNoPopupStartsChronometerAndGoesOn() {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		boolean[] reached = gameView(activity);
		showPopup = false;
		// Clearing the chronometer first means the assertion can only pass if the touch starts it.
		PXInapp.stopChronometer();
		activity.dispatchTouchEvent(down());
		assertTrue(PXInapp.isChronometerStarted());
		assertTrue(reached[0]);
	}

	@Test
	public void pauseStopsPollingResumeRestartsDestroyEnds() throws Exception {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity activity = controller.get();
		activity.onUI(null, 2);
		PXInapp.startChronometer();
		controller.pause();
		assertFalse(polling(activity));
		assertFalse(PXInapp.isChronometerStarted());

		shadowOf(Looper.getMainLooper()).idle();
		showPopup = false;
		controller.resume();
		awaitPopup();

		// After destroy, even an answer past index 1 must leave the timer cancelled.
		activity.onUI(null, 2);
		controller.destroy();
		assertFalse(polling(activity));
		PXInapp.startSdkUI(2, null);
		assertFalse(polling(activity));
	}

	@Test
	public void unlockAnswerRestartsPollingPastIndexOne() throws Exception {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		awaitPopup();
		// Answering with index 1 keeps polling stopped; index 2 restarts it.
		PXInapp.startSdkUI(1, null);
		assertFalse(polling(activity));

		showPopup = false;
		PXInapp.startSdkUI(2, null);
		awaitPopup();
	}

	@Test
	public void wrapperThatIsNotUnitysLeavesSdkAlone() throws Exception {
		// With the SDK cleared and the chronometer running, the base wrapper is expected to leave
		// both untouched.
		PXInapp.destroy();
		PXInapp.startChronometer();
		ActivityController<PXWrapperMainActivityV2> controller = Robolectric.buildActivity(PXWrapperMainActivityV2.class).setup();
		PXWrapperMainActivityV2 activity = controller.get();
		activity.onUI(null, 2);
		controller.pause().resume().destroy();
		assertNull(field("timer").get(activity));
		assertTrue(PXInapp.isChronometerStarted());

		// Sets the static instance directly so onTouch sees this activity; with showPopup set, the
		// touch is expected to pass through.
		field("wrapperActivityV2").set(null, activity);
		showPopup = true;
		assertFalse(PXWrapperMainActivityV2.onTouch(down()));
		assertTrue(showPopup);
	}
}

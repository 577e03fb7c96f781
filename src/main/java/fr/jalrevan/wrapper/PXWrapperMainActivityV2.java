/*
 * Ties an in-app payment SDK to the activity lifecycle, but only when the activity is an instance
 * of Unity's player activity class; otherwise each hook does nothing. onCreate stores the instance
 * for static access, registers both callbacks and starts a timer whose ticks run checkTime every
 * 500 ms. Once the game is locked under the unlock model and product 1 exists, checkTime stops the
 * timer and sets showPopup. The next touch-down then opens the SDK UI and clears the flag.
 */
package fr.jalrevan.wrapper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import fr.jalrevan.pxinapp.PXInapp;
import fr.jalrevan.pxinapp.PXInappProduct;

import java.util.Timer;
import java.util.TimerTask;

public class PXWrapperMainActivityV2 extends Activity implements PXInapp.PaymentCallback, PXInapp.UICallback {
	private static final String TAG = "PXWrapperMainActivityV2";
	/**
	 * Bound to the thread that constructs the activity, so timer ticks run checkTime there instead
	 * of on the Timer thread.
	 */
	private Handler handler = new Handler();
	private static PXWrapperMainActivityV2 wrapperActivityV2 = null;

	private Timer timer;
	private TimerTask timerTask;
	static boolean dummyActivity = false;
	static boolean showPopup = false;

	public static PXWrapperMainActivityV2 getInstance() {
		return wrapperActivityV2;
	}

	protected void onCreate(Bundle state) {
		super.onCreate(state);
		try {
			// If the Unity class is absent, Class.forName throws, the exception is swallowed and
			// nothing is set up.
			if (Class.forName("com.unity3d.player.UnityPlayerActivity").isInstance(this)) {
				wrapperActivityV2 = this;
				PXInapp.create(this, "YOUR_PXINAPP_APP_KEY", 2, false);
				PXInapp.setPaymentCallback(this);
				PXInapp.setUICallback(this);
				startTimer();
			}
		} catch (Exception e) {
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		try {
			if (Class.forName("com.unity3d.player.UnityPlayerActivity").isInstance(this)) {
				PXInapp.destroy();
				stopTimer();
			}
		} catch (Exception e) {
		}

	}

	protected void onPause() {
		super.onPause();
		try {
			if (Class.forName("com.unity3d.player.UnityPlayerActivity").isInstance(this)) {
				PXInapp.pause();
				stopTimer();
				PXInapp.stopChronometer();
			}
		} catch (Exception e) {
		}
	}

	protected void onResume() {
		super.onResume();
		try {
			if (Class.forName("com.unity3d.player.UnityPlayerActivity").isInstance(this)) {
				startTimer();
				PXInapp.resume();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true only when this touch opened the pending popup, e.g. showPopup true on
	 * ACTION_DOWN leads to startSdkUI and a true result.
	 */
	public static boolean onTouch(MotionEvent event) {
		boolean showSDKPopup = false;
		if (getInstance() != null) {
			try {
				if (Class.forName("com.unity3d.player.UnityPlayerActivity").isInstance(getInstance())) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (!PXInapp.isChronometerStarted() && !showPopup)
							PXInapp.startChronometer();
						else if (showPopup) {
							// a pending unlock popup is shown on the next touch
							PXInapp.startSdkUI(1, null);
							showPopup = false;
							showSDKPopup = true;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return showSDKPopup;
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			// A cancelled Timer cannot be scheduled again, so startTimer always builds a new one.
			timer.purge();

		}
	}

	void checkTime() {
		if (PXInapp.isGameLocked() && PXInapp.isUnlockModel()) {
			if (PXInapp.getUnlockProduct(1) != null) {
				stopTimer();
				showPopup = true;
			}
		}
	}

	public void onPayment(PXInappProduct pProduct, int pProductIndex) {

	}

	public void onUI(PXInappProduct pProduct, int pProductIndex) {
		try {
			if (Class.forName("com.unity3d.player.UnityPlayerActivity").isInstance(this)) {
				switch (pProductIndex) {
				case 0:
				// Indices 0 and 1 leave polling stopped; any other index restarts it.
				case 1:
					break;
				default:
					startTimer();
				}
			}
		} catch (Exception e) {
		}
	}

	void startTimer() {
		// Stopping first keeps repeated resume or onUI calls from leaving two timers polling.
		stopTimer();
		timer = new Timer();
		timerTask = new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						checkTime();
					}
				});
			}
		};
		// The first check runs after 1 ms, then every 500 ms.
		timer.schedule(timerTask, 1, 500);
	}
}

package fr.jalrevan.pxinapp;

import android.app.Activity;

/*
 * Stand-in for the in-app billing SDK, which no registry serves. There is no store and no server:
 * the trial is over and nothing is ever paid, so the game is always locked, with one unlock
 * product (index 1); the unlock popup closes at once, unpaid.
 */
public class PXInapp {
	public interface PaymentCallback {
		void onPayment(PXInappProduct pProduct, int pProductIndex);
	}

	public interface UICallback {
		void onUI(PXInappProduct pProduct, int pProductIndex);
	}

	private static final PXInappProduct unlockProduct = new PXInappProduct();
	private static UICallback uiCallback;
	private static boolean chronometerStarted;

	public static void create(Activity pActivity, String pAppKey, int pMode, boolean pDebug) {
	}

	public static void setPaymentCallback(PaymentCallback pCallback) {
	}

	public static void setUICallback(UICallback pCallback) {
		uiCallback = pCallback;
	}

	public static void destroy() {
		uiCallback = null;
		chronometerStarted = false;
	}

	public static void pause() {
	}

	public static void resume() {
	}

	public static void startChronometer() {
		chronometerStarted = true;
	}

	public static void stopChronometer() {
		chronometerStarted = false;
	}

	public static boolean isChronometerStarted() {
		return chronometerStarted;
	}

	public static boolean isGameLocked() {
		return true;
	}

	public static boolean isUnlockModel() {
		return true;
	}

	public static PXInappProduct getUnlockProduct(int pIndex) {
		return pIndex == 1 ? unlockProduct : null;
	}

	public static void startSdkUI(int pIndex, Object pParams) {
		if (uiCallback != null)
			uiCallback.onUI(getUnlockProduct(pIndex), pIndex);
	}
}

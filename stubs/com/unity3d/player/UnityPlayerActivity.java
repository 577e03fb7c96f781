package com.unity3d.player;

import android.view.MotionEvent;

import fr.jalrevan.wrapper.PXWrapperMainActivityV2;

/* Stand-in for Unity's player activity: it extends the wrapper, as the game's does, and hands it each touch. */
public class UnityPlayerActivity extends PXWrapperMainActivityV2 {
	@Override
	public boolean dispatchTouchEvent(MotionEvent pEvent) {
		if (onTouch(pEvent))
			return true;
		return super.dispatchTouchEvent(pEvent);
	}
}

/*
 * Animates a value from 0 up to 1 and back to 0 on the calling thread's Handler, stepping every 10
 * ms and reporting each step through callbacks. A step of 0.01/time per tick gives about time
 * seconds each way. For time 0.5, steps of 0.02 take 50 ticks to rise.
 */
package android.glblocks.components;

import android.os.Handler;

public class ViewFader {

	private Runnable updater;

	public ViewFader(float time, final ViewFaderEvent fadingEnd, final ViewFaderEvent updateValue, final ViewFaderEvent firstFadingEnd) {
		final float intervalMax = 0.01f / time;
		final Value val = new Value();
		final Handler handler = new Handler();
		updater = new Runnable() {
			@Override
			public void run() {
				switch(val.fadingMode) {
				case 0:
					// On reaching 1 it fires fadingEnd, then switches to counting down.
					val.value += intervalMax;
					if (val.value < 1) updateValue.execute(0, val.value);
					else {
						val.value = 1;
						val.fadingMode = 1;
						fadingEnd.execute(0, 1);
						updateValue.execute(0, 1);
					}
					handler.postDelayed(updater, 10L);
					break;
				case 1:
					val.value -= intervalMax;
					if(val.value > 0) {
						updateValue.execute(0, val.value);
						handler.postDelayed(updater, 10L);
					} else firstFadingEnd.execute(1, 0);
					break;
				}
			}
		};
		handler.postDelayed(updater, 10L);
	}
	
	public class Value {
		int fadingMode = 0;
		float value = 0;
	}

	public static abstract class ViewFaderEvent {
		public abstract void execute(int fadingMode, float value);
	}
}

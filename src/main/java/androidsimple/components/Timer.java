/*
 * Runs execute on a Handler tied to the looper of the thread that built the timer, first after
 * interval milliseconds and then again after each run. The Runnable reads complete and interval
 * each time, so setInterval changes the next delay, and calling stop inside execute prevents the
 * repost.
 */
package androidsimple.components;

import android.content.Context;
import android.os.Handler;

/**
 *	Repeats execute() on the creating thread's Handler every interval
 *	milliseconds until stop() is called.
 */
public class Timer {
	protected Context context;
	
	protected Handler taskHandler;
	protected boolean complete;
	protected long interval;
	private Runnable current;
	
	public Timer(Context context) {
		this.context = context;
		this.taskHandler = new Handler();
		this.complete = false;
		this.interval = 1;
		
		this.startTimer();
	}
	
	public Timer(Context context, int interval){
		this.context = context;
		this.taskHandler = new Handler();
		this.complete = false;
		this.interval = interval;
		
		this.startTimer();
	}
	
	
	public long getInterval(){
		return interval;
	}
	
	public void setInterval(long interval){
		this.interval = interval;
	}
	
	
	/**
	 * Called from both constructors, so the first run is already queued when construction
	 * finishes.
	 */
	protected final void startTimer(){
		this.current = new Runnable(){
			@Override
			public void run(){
				execute(context);
				if(!complete){
					taskHandler.postDelayed(this, interval);
				}
			}
		};
		this.taskHandler.postDelayed(this.current, interval);
	}
	
	public final void stop() {
		if(!complete){
			complete = true;
			// Removes the pending run; a run already in progress sees complete and does not post
			// again.
			taskHandler.removeCallbacks(current);
			taskHandler = null;
		}
	}
	
	/**
	 * Does nothing unless overridden.
	 */
	public void execute(Context context){
		
	}
}

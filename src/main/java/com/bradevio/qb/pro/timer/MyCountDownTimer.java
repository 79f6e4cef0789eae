/*
 * A TextView that counts down to a given end time as HH:MM:SS, ticking once a second through its
 * own message queue. setTimes splits the time left into hour, minute and second fields. beginRun
 * then drives run, which steps those fields down through ComputeTime, shows them and reposts
 * itself every 1000 ms until stopRun clears the flag or the fields reach zero. Call setTimes
 * before beginRun, or the first tick finds zeros and stops.
 */
package com.bradevio.qb.pro.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCountDownTimer extends TextView implements  Runnable{
	private boolean run = false;
	private long mhour; 
	private long mmin; 
	private long msecond; 
	public MyCountDownTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	//设置结束时间
	public void setTimes(String endtime) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date nowDate = new Date();
	
		Date endDate = null;
		try {
			endDate = sd.parse(endtime);
			// Example: 3,725,000 ms left gives 1 h, 2 min, 5 s. An end time in the past gives a
			// negative value, which the checks below turn into zeros.
			long dateL = endDate.getTime() - nowDate.getTime();
			long dateH = dateL;
			long dateM = dateL;
			long dateS = dateL;
			
			long nh = 3600*1000;
			long nm = 60*1000;
			long ns = 1000;
			
			
			if(dateH/nh < 0)
				mhour = 0;
			else{
				mhour = dateH/nh;
			}
			
			if(dateM%nh/nm < 0)
				mmin = 0;
			else{
				mmin = dateM%nh/nm;
			}
			
			if(dateS%nh%nm/ns < 0)
				msecond = 0;
			else
				msecond = dateS%nh%nm/ns;
				
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	private void ComputeTime() {
		boolean isFinish = mhour <= 0 & mmin <= 0 & msecond <= 0;
		if(isFinish){
			stopRun();
		}else{
			// Borrows like a clock, so 1:00:00 becomes 0:59:59.
			msecond--;
			if(msecond < 0){
				mmin--;
				msecond = 59;
				if(mmin < 0){
					mmin = 59;
					mhour--;
				}
			}
		}
	}
	public boolean isRun() {
		return run;
	}
	public void beginRun() {
		run = true;
		this.run();
	}
	public void stopRun() {
		run = false;
		this.removeCallbacks(this);
	}
	
	@Override
	public void run() {
		if (run) {
			ComputeTime();
			String strTime = (mhour<10?"0"+mhour:mhour) + ":" + (mmin<10?"0"+mmin:mmin) + ":" + (msecond<10?"0"+msecond:msecond);
			this.setText(strTime);

			postDelayed(this, 1000);
		} else {
			this.removeCallbacks(this);
		}
	}

}

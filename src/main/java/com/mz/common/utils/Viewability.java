/*
 * Measures how much of one view is on screen and reports it to a ViewAbleListener, raising an
 * impression once the view stays at or above a percentage threshold for a set time. request binds
 * a view and calls check, which registers a scroll listener; the start and each scroll call
 * visibleCheck, which schedules getViewPercentCheck after initCheckTime. That method computes the
 * visible percentage, reports changes through visible or hide, and arms or cancels a delayed
 * impression runnable. The impression fires at most once per request and only while the app is in
 * the foreground. Handlers bind to the looper of the thread that creates them.
 */
package com.mz.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.mz.common.MZUtils;
import com.mz.common.MzLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Viewability {
	/**
	 * In milliseconds; with initCheckTime 500 the impression runnable waits 1000 - 500 = 500 ms
	 * after the threshold is crossed, since the percentage check already ran 500 ms after its
	 * trigger.
	 */
	private long impressionCheckTime = 1000; // 1초 동안 50%이상 노출되면 impression
	/**
	 * Compared with >=, so exactly 50 percent counts as enough.
	 */
	private long impressionCheckPercent = 50; 
	private long initCheckTime = 500;
	private long viewLoadingTime = 0;
	public void setViewLoadingTime(long viewLoadingTime) {
		this.viewLoadingTime = viewLoadingTime;
	}
	/**
	 * isImpression holds the latest threshold result; isImpressionSent blocks further impressions
	 * until the next request.
	 */
	private boolean isImpression = false;
	private boolean isImpressionSent = false;
	private View checkView = null;
	private ViewAbleListener viewAbleListener;
	
	public  interface ViewAbleListener {
		
		void impression();
		
		/**
		 * visible receives a percentage only when it differs from the last reading; hide is raised
		 * once per change out of the visible state.
		 */
		void visible(int per);
		void hide();
	}
	
	public ViewAbleListener getViewAbleListener() {
		return viewAbleListener;
	}

	
	public void setViewAbleListener(ViewAbleListener viewAbleListener) {
		this.viewAbleListener = viewAbleListener;
	}

	private Handler checkHandler = null;
	private Runnable checkRunnable = null;
	private Handler impCheckHandler;
	private Runnable impCheckRunnable;
	private ViewTreeObserver viewTreeObserver;
	private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
	private Context ctx;
	
	private boolean isStart = false;
	/**
	 * -1 and "none" mark no prior reading, so the first measured percentage is always reported as
	 * a change.
	 */
	private int oldPercent = -1;
	private String oldStatus = "none";
	public void setImpressionCheckTime( long impressionCheckTime){
		this.impressionCheckTime = impressionCheckTime;
	}
	
	public Viewability(Context ctx) {
		MzLog.d("Viewability init");
		this.ctx = ctx;
		// stop runs before any view is set, so here it only resets the flag and the check handler
		// fields.
		stop();
		checkView = null;
		// Created once and reused for every impression runnable.
		impCheckHandler = new Handler();
	}
	
	public void destroy(){
		MzLog.d("Viewability destroy");
		stop();
		impressionDestroy();
	}
	
	public void request(View v){
		MzLog.d("Viewability request");
		// stop must run before checkView is replaced so the scroll listener is removed from the
		// old view's tree.
		stop();
		isImpressionSent = false;
		oldStatus = "none";
		oldPercent = -1;
		checkView = v;
		check();
	}
	
	
	private String getCurrentTime(){
		// Used only in log lines.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy_MM-dd-HH-mm-ss");
		
		Date now = new Date();
		
		return dateFormatter.format(now.getTime());
	}
	
	  private void impressionDestroy(){
		  if(impCheckRunnable != null){
			  MzLog.e("IMPRESSION DESTROY");
			  impCheckHandler.removeCallbacks(impCheckRunnable); 
			  impCheckRunnable = null;
		  }
		  // Setting "hide" makes the next visible reading count as a change, even at the same
		  // percentage.
		  oldStatus = "hide";
	    }
	  
	  private void stop() {
		  MzLog.d("Viewability  stop");
		  isStart = false;
		  if(checkHandler != null){
			  checkHandler.removeCallbacks(checkRunnable);
		  }
		  checkRunnable = null;
		  checkHandler = null;
		  if(checkView != null){
			  viewTreeObserver = checkView.getViewTreeObserver();
			  // Without this removal the old listener would keep calling visibleCheck for this
			  // instance.
			  viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener);
			  onScrollChangedListener = null;
			  viewTreeObserver = null;
		  }
		}
	  
	  private void check(){
		  MzLog.d("Viewability  check");
		  stop();
		  // Runnables still queued from earlier triggers only measure while isStart is true.
		  isStart = true;
		  checkHandler = new Handler();
		  // A view that is not yet attached gets no first measurement and waits for a scroll
		  // event.
		  if(checkView.getParent() != null){
			  visibleCheck();
		  }
		  // stop has just cleared viewTreeObserver for the non-null view, so this branch runs on
		  // each call.
		  if(viewTreeObserver == null){
			  viewTreeObserver = checkView.getViewTreeObserver();
			  onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
		            @Override
		            public void onScrollChanged() {
		            	visibleCheck();
		            }
		        };
		        
		        viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener);
		  }
	  }
	  
	  private void impressionCheck(){
		  impressionDestroy();
		  // impressionDestroy has just nulled the runnable, so only isImpressionSent decides; each
		  // crossing restarts the timer from zero.
		  if(impCheckRunnable  == null && !isImpressionSent){
		  impCheckRunnable = new Runnable() {
			  @Override
			  public void run() {
				  MzLog.e("------> IMP TRY CURRENT TIME " + getCurrentTime());
				  if(getViewAbleListener() != null){
					  if (isImpression) {
						  // A visible view while the app is in the background does not count, and
						  // no retry happens until a later percentage change arms the timer again.
						  if (MZUtils.isForeground(ctx)) {
							  MzLog.e("-----------> IMP SHOUT CURRENT TIME " + getCurrentTime());
							  getViewAbleListener().impression();
							  isImpressionSent = true;
						  } else {
							  MzLog.e("-----------> BACKROUND CURRENT TIME " + getCurrentTime());
						  }
					  } else  {
						  MzLog.e("-----------> IMP FAIL CURRENT TIME " + getCurrentTime());
					  }					  
				  }
				  impressionDestroy();
			  }
		  };
		  MzLog.d("berfore viewLoadingTime : " + viewLoadingTime);
		  MzLog.d("berfore viewLoadingTime impressionCheckTime: " + impressionCheckTime);
		  
		  long delay;
		  // Example: impressionCheckTime 300 is below initCheckTime 500, so the delay is 0 rather
		  // than negative.
		  if(impressionCheckTime >= initCheckTime){
			  delay = impressionCheckTime - initCheckTime;  
		  }else{
			  delay = 0;
		  }
		  
		  
		  MzLog.d("viewLoadingTime : " + viewLoadingTime);
		  MzLog.d("viewLoadingTime impressionCheckTime delay: " + delay);
		  
		  impCheckHandler.postDelayed(impCheckRunnable, delay);
		  }
	  }
	  
	  public void visibleCheck(){
		  // parent exist check
		  if(checkView == null || checkView.getParent() == null ){
			  // kill 
			  MzLog.e("visibleCheck stop");
			  stop();
		  }else{
			  if(checkHandler != null){
				  // Each trigger posts another runnable and replaces this field, so
				  // removeCallbacks in stop cancels only the one last stored.
				  checkRunnable = new Runnable(){
					  @Override
					  public void run() {
						  getViewPercentCheck();
					  }
					  
				  };
				  checkHandler.postDelayed(checkRunnable,initCheckTime);
			  }
		  }
	  }
	  
	  public int getViewPercentCheck(){
		  if(isStart){
			  if(checkView != null){
				  if(checkView.getParent() != null){
					  // The parent's hit rectangle only seeds the buffer; getLocalVisibleRect
					  // overwrites it and returns false when no part of the view is visible.
					  Rect viewRect = new Rect();
					  
					  ((View) checkView.getParent()).getHitRect(viewRect);
					  // view가 화면에 보이는가
					  if(checkView.getLocalVisibleRect(viewRect)){
						  // 포그라운드에 뷰가 보이는가
						  if(checkView.isShown()){
							  Rect r = new Rect();
							  checkView.getGlobalVisibleRect(r);
							  
							  // Example: a 200x100 view showing 200x60 gives 12000 * 100 / 20000 =
							  // 60 percent, which meets the threshold.
							  double visible = r.width()*r.height();
							  double total = checkView.getWidth()*checkView.getHeight();
							  int curPercent = (int)((100 * visible)/total);
							  String oldstatus = oldStatus+"_"+oldPercent;
							  String status = "visible_"+curPercent;
							  // Equal readings are skipped, so the impression timer is not
							  // restarted while the view rests at one percentage.
							  if(!status.equals(oldstatus)){
								  getViewAbleListener().visible(curPercent);
								  if(curPercent >= impressionCheckPercent){
									  // 50% 이상 노출
									  isImpression = true; 
									  MzLog.e("--> IMP CATCH CURRENT TIME " + getCurrentTime() + " ( PER : " +curPercent + "% )");
									  impressionCheck();  
								  }else{
									  if(isImpression){
									  MzLog.e("---------------------------------------> IMPRESSION CANCEL! ");
									  }
									  isImpression = false;
									  // Dropping below the threshold cancels a pending impression,
									  // so the full wait starts over on the next crossing.
									  impressionDestroy();
								  }
							  }
							  oldStatus = "visible";
							  oldPercent = curPercent;
							  return curPercent;
						  }else{
							  MzLog.e("---> checkView no show");
							  if(!"hide".equals(oldStatus)){
								  MzLog.e("---> HIDE");
								  getViewAbleListener().hide();
							  }
							  oldStatus ="hide";
							  oldPercent = -1;
						  }
						} else {
							 if(!"hide".equals(oldStatus)){
								 getViewAbleListener().hide();
							 }
							 oldStatus ="hide";
							 oldPercent = -1;
						}
				  }else{
					  MzLog.e("---> checkviewParent is null");
				  }
			  }else{
				  MzLog.e("---> checkview is null");
			  }
			  }else{
				  MzLog.e("---> isStart is false");
			  }
		  
		  // -1 means no percentage was measured: stopped, no view, no parent, or hidden.
		  return -1;
	  } 
	
	
	
	
	
}

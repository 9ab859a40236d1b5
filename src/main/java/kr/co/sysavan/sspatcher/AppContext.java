/*
 * Wraps the application context in a reusable Context and offers helpers for running work on the
 * main thread. Instances built before initialize wait weakly in pendingContexts and get their base
 * attached when initialize runs. Instances built afterwards attach at construction. The lock on
 * pendingContexts keeps construction and initialize from racing, so no instance is missed.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class AppContext extends ContextWrapper {
	private static AppContext instance = null;
	private static Context appContext = null;
	/**
	 * Weak keys let an unattached instance be collected if nothing else holds it.
	 */
	private static WeakHashMap<AppContext, Void> pendingContexts = new WeakHashMap<AppContext, Void>();
	
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public synchronized static AppContext sharedInstance() {
		if(AppContext.instance == null) {
			AppContext.instance = new AppContext();
		}
		
		return AppContext.instance;
	}
	
	public static Handler getMainHandler() {
		return AppContext.mainHandler;
	}
	
	public static void runOnMainThread(Runnable r) {
        if(Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
        	AppContext.mainHandler.post(r);
        }
    }
    
    /**
     * Always posts, so even on the main thread r runs only after the current message finishes.
     */
    public static void runOnMainThreadQueue(Runnable r) {
    	AppContext.mainHandler.post(r);
    }
    
	public AppContext() {
		super(null);
		
		synchronized(AppContext.pendingContexts) {
			if(AppContext.appContext != null) {
				this.attachBaseContext(appContext);
			} else {
				AppContext.pendingContexts.put(this, null);
			}
		}
	}
	
	public static void initialize(Context context) {
		synchronized(AppContext.pendingContexts) {
			// Only the first non-null call takes effect. An AppContext is refused, since its own
			// base may still be unset.
			if(context != null && AppContext.appContext == null && !(context instanceof AppContext)) {
				AppContext.appContext = context.getApplicationContext();
				
				Iterator<AppContext> itr = AppContext.pendingContexts.keySet().iterator();
				
				while(itr.hasNext()) {
					AppContext appContext = itr.next();
					
					if(appContext != null)
						appContext.attachBaseContext(AppContext.appContext);
				}
				
				AppContext.pendingContexts.clear();
			}
		}
	}
}

/*
 * This background thread refreshes weather data for one widget and redraws it. run() fetches the
 * weather source, then loops: it updates the weather for the configured location, rebuilds the
 * skin through the callback when needed, renders a bitmap with SkinRenderer and passes it to
 * onBitmapReady. init must be called before start. Other threads call requestUpdate or
 * requestRedraw to queue extra passes, each pass consumes one request, and the loop ends once none
 * are left.
 */
package com.nd.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.app.almanac.UpdateError;
import com.app.almanac.UpdateResult;
import com.nd.calendar.core.DataProvider;
import com.nd.calendar.core.DataProviderFactory;
import com.nd.calendar.util.net.NetworkUtils;
import com.nd.calendar.weather.WeatherSource;
import com.nd.weather.widget.skin.SkinData;
import com.nd.weather.widget.skin.SkinRenderer;

public final class WidgetRefreshThread extends Thread {

	private WidgetCallback callback;
    WeatherSource weatherSource;
    private SkinRenderer skinRenderer;
    private Context mContext;
    /**
     * Incremented by request methods from other threads while holding this thread's lock; each
     * pass of run() consumes one.
     */
    private Integer pendingUpdates = 0;
    /**
     * Set by requestRedraw, this makes the next pass rebuild the skin, and it is cleared after
     * that pass draws.
     */
    private boolean forceRedraw = false;
    private UpdateResult updateState = null;
    /**
     * This flag is handed to the renderer on each pass and does not stop the loop itself.
     */
    private boolean cancelled = false;
    private boolean failure = false;
    private DataProvider dataProvider;
	
	public void init(Context context, int appWidgetId, WidgetCallback callback) {
        this.mContext = context.getApplicationContext();
        // getApplicationContext() may return null; fall back to the given context
        if (this.mContext == null) {
            this.mContext = context;
        }
        
        this.callback = callback;
        this.skinRenderer = new SkinRenderer(context, appWidgetId);
        this.dataProvider = DataProviderFactory.getInstance(this.mContext);
	}

	public void cancel() {
		cancelled = true;		
	}
	
    public synchronized void requestRedraw() {
        this.pendingUpdates++;
        this.forceRedraw = true;
    }

    public synchronized void requestUpdate() {
        this.pendingUpdates++;
    }
    
    public boolean isFailure() {
        return this.failure;
    }
    
    @Override
    public void run() {
        // Without a callback from init, run() does nothing.
        if (callback != null) {
        	weatherSource = dataProvider.getWeatherSource();
            WidgetSettings config = WidgetSettings.getInstance(this.mContext);
            boolean isFirstRun = true;
            boolean forceRedrawSkin = false;
            
            // A source in state 0 requests a settings refresh when a network is available, and it
            // forces the skin build to use forceRedrawSkin=true.
            if (weatherSource.getState() == 0) {
                if (NetworkUtils.isNetworkAvailable(this.mContext)) {
                    config.requestRefresh();
                }
                forceRedrawSkin = true;
            }
            
            updateState = new UpdateResult(1);
            
            skinRenderer.setUpdateResult(updateState);
            
            // The main update loop.
            while (true) {
                // Update data
                try {
                    int locationCode = config.getLocationCode();
                    
                	boolean bFindNewData = weatherSource.updateWeather(locationCode, updateState);
                	
                    // When the update reports a city index different from the stored code, that
                    // index is saved as the new location code.
                    if (bFindNewData) {
                        int cityIndex = updateState.getCityIndex();
                        if (cityIndex != locationCode) {
                        	config.setLocationCode(cityIndex);
                        }
                    } else {
	                    // With no new data, an error is recorded and a skin rebuild is forced.
	                    updateState.setError(new UpdateError());
	                    forceRedrawSkin = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                
                skinRenderer.setCancelled(cancelled);

                this.failure = updateState.isFailure();

                // Nothing resets forceRedrawSkin, so once it is true, every later pass rebuilds
                // the skin.
                if (!forceRedrawSkin) {
                    forceRedrawSkin = (weatherSource.getState() == 0);
                }
                // Rebuild the skin on the first pass, after a requested redraw, or when forceRedrawSkin is set.
                if (isFirstRun || forceRedraw || forceRedrawSkin) {
                    isFirstRun = false;
                    
                    SkinData skinData = callback.buildSkin(forceRedrawSkin);
                    skinRenderer.setSkinData(skinData);
                }
                
                // Do the actual drawing.
                Bitmap bitmap = skinRenderer.drawBitmap();
               
                callback.onBitmapReady(bitmap);
                
                Log.d("Widget", "["+(skinRenderer.getSizeType() == 0 ? "4x1" : "4x2")+"] --- updated ---");

                
                if (forceRedraw) {
                    forceRedraw = false;
                }
                
                // The count is checked before it is decremented.
                synchronized (this) {
                    // With 2 pending requests, the checks see 2, then 1, then 0, so the loop runs
                    // two extra passes and leaves the count at -1. With none pending, it stops
                    // after the first pass.
                    if (pendingUpdates-- <= 0) {
                    	break;
                    }
                }
            }
        }
    }
};

/*
 * Maps each icon layer type to the one drawer object that paints that layer. Drawers are created
 * on first request and kept in a sparse array keyed by the enum ordinal. Callers get the registry
 * through getInstance, ask getDrawer for a LayerType, and call draw on the result with the shared
 * IconDrawer arguments. Eleven of the twelve layer types map to a drawer; NewFunction maps to
 * none, so callers can receive null.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer;

import android.util.SparseArray;

import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl.BadgeCountDrawer;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl.IconBackgroundDrawer;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl.IconContentDrawer;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl.IconFrontgroundDrawer;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl.IconMaskDrawer;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl.LargeIconBackgroundDrawer;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl.NewInstallDrawer;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl.NewMaskDrawer;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl.PrepareDrawer;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl.TextBackgroundDrawer;
import com.nd.hilauncherdev.launcher.view.icon.ui.drawer.impl.TextDrawer;

/**
 * 存放所有的Drawer类the drawer registry
 */
public final class DrawerRegistry {
	
	/**
	 * The single registry shared by all callers. It is created on the first getInstance call.
	 */
	private static DrawerRegistry instance;

    private DrawerRegistry(){
    
    }

    /**
     * Returns the shared registry, creating it on the first call. Later calls return the same
     * object, so the drawers cached in it are shared by every caller.
     */
    public static DrawerRegistry getInstance(){

        if(instance == null){
        	instance = new DrawerRegistry();
        }
        return instance;

    }

    /**
     * Cache of drawers keyed by LayerType ordinal, filled one entry at a time as getDrawer is
     * asked for each layer. Values are stored untyped and cast back to IconDrawer on read.
     */
    private SparseArray drawers = new SparseArray();
    
    /**
     * Reads the cached drawer for the layer. On a miss it takes that drawer class's own singleton
     * and stores it under the ordinal, so a second call with the same type hits the cache.
     * Example: the first getDrawer(Text) finds nothing at key 7, takes TextDrawer.getInstance()
     * and stores it; later calls read it back from key 7.
     */
    public IconDrawer getDrawer(LayerType type){
    	
    	// Starts null and is replaced only inside a matching branch. No branch assigns it for
    	// NewFunction, and a null type fails every == test.
    	IconDrawer drawer = null;
        
    	if(type == LayerType.Prepare){
            // Keys come from ordinal(), so reordering LayerType constants changes each layer's
            // key. Stores and lookups both go through the same ordinals at run time, so they stay
            // consistent.
            drawer = (IconDrawer)drawers.get(LayerType.Prepare.ordinal());
            if (drawer == null) {
                drawer = PrepareDrawer.getInstance();
                drawers.put(LayerType.Prepare.ordinal(), drawer);
            }
    	}else if(type == LayerType.LargeIconBackgroud){
            drawer = (IconDrawer)drawers.get(LayerType.LargeIconBackgroud.ordinal());
            if (drawer == null) {
                drawer = LargeIconBackgroundDrawer.getInstance();
                drawers.put(LayerType.LargeIconBackgroud.ordinal(), drawer);
            }
    	}else if(type == LayerType.Icon){
            drawer = (IconDrawer)drawers.get(LayerType.Icon.ordinal());
            if (drawer == null) {
                drawer = IconContentDrawer.getInstance();
                drawers.put(LayerType.Icon.ordinal(), drawer);
            }    		
    	}else if(type == LayerType.IconMask){
            drawer = (IconDrawer)drawers.get(LayerType.IconMask.ordinal());
            if (drawer == null) {
                drawer = IconMaskDrawer.getInstance();
                drawers.put(LayerType.IconMask.ordinal(), drawer);
            }     		
    	}else if(type == LayerType.IconFrontground){
            drawer = (IconDrawer)drawers.get(LayerType.IconFrontground.ordinal());
            if (drawer == null) {
                drawer = IconFrontgroundDrawer.getInstance();
                drawers.put(LayerType.IconFrontground.ordinal(), drawer);
            }    		
    	}else if(type == LayerType.IconBackGround){
            drawer = (IconDrawer)drawers.get(LayerType.IconBackGround.ordinal());
            if (drawer == null) {
                drawer = IconBackgroundDrawer.getInstance();
                drawers.put(LayerType.IconBackGround.ordinal(), drawer);
            }   		
    	}else if(type == LayerType.TextBackground){
            drawer = (IconDrawer)drawers.get(LayerType.TextBackground.ordinal());
            if (drawer == null) {
                drawer = TextBackgroundDrawer.getInstance();
                drawers.put(LayerType.TextBackground.ordinal(), drawer);
            }   		
    	}else if(type == LayerType.Text){
            drawer = (IconDrawer)drawers.get(LayerType.Text.ordinal());
            if (drawer == null) {
                drawer = TextDrawer.getInstance();
                drawers.put(LayerType.Text.ordinal(), drawer);
            }   		
    	}else if(type == LayerType.Hint){
            // The Hint layer is served by the badge-count drawer.
            drawer = (IconDrawer)drawers.get(LayerType.Hint.ordinal());
            if (drawer == null) {
                drawer = BadgeCountDrawer.getInstance();
                drawers.put(LayerType.Hint.ordinal(), drawer);
            }   		
    	}else if(type == LayerType.NewMask){
            drawer = (IconDrawer)drawers.get(LayerType.NewMask.ordinal());
            if (drawer == null) {
                drawer = NewMaskDrawer.getInstance();
                drawers.put(LayerType.NewMask.ordinal(), drawer);
            }    		
    	}else if(type == LayerType.NewInstall){
            drawer = (IconDrawer)drawers.get(LayerType.NewInstall.ordinal());
            if (drawer == null) {
                drawer = NewInstallDrawer.getInstance();
                drawers.put(LayerType.NewInstall.ordinal(), drawer);
            }
    	}else if(type == LayerType.NewFunction){
    		//do-nothing
    	}
    	
    	// Callers must check for null before calling draw, because the NewFunction and null cases
    	// reach this line unassigned.
    	return drawer;
    	
    }
}

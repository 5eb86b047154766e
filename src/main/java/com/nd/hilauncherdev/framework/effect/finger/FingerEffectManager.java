/*
 * Shows a particle effect that follows touches on the launcher's drag layer, drawn with OpenGL on
 * a translucent surface. The effect type (1 to 8) comes either from settings or from a theme
 * record. Either path builds an effect object, queues its particle bitmap, makes sure the surface
 * exists and wakes the render controller. Touches move the effect's origin and switch its state;
 * drawFrame uploads a pending bitmap as a texture, then updates and draws, and pauses rendering
 * once nothing is left to show. The static instance, set by the last constructor call, is what the
 * static theme methods act on.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.dao.IconResourceConfig;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;

import javax.microedition.khronos.opengles.GL10;

/**
 * 指触效果管理
 */
public final class FingerEffectManager implements View.OnTouchListener {
	/**
	 * Set by the constructor and null until the first manager is built, so getInstance and
	 * applyTheme only ever see the most recently created manager.
	 */
	static FingerEffectManager instance;
	
	RenderThread renderController; // 渲染线程控制

    Context context;
    
    /**
     * 1 after an effect is chosen from settings or setEffectType, 2 after one is taken from a
     * theme; a change of source forces a rebuild even when the type number stays the same.
     */
    private int sourceMode; // 外壳来源
    /**
     * Key of the theme last applied; a different key makes applyTheme rebuild the effect.
     */
    private String themeKey; // 主题信息

    int[] location = new int[2];

    private GLSurfaceView surfaceView = null;
    WindowManager.LayoutParams layoutParams = null;

    /**
     * Private and not reassigned in this class, so showSurface adds the surface as its own window
     * rather than as a child of the DragLayer.
     */
    private boolean useOverlay = true;

    /**
     * Holds at most one GL texture name; uploadTexture deletes the previous one before generating
     * the next.
     */
    private int[] textureIds = null; // Textures ID

    /**
     * 0 means no effect and 1 to 8 pick an effect class and its image; hideEffect and applyTheme
     * set -1, which matches no valid type.
     */
    private int effectType = 0; // 当前指触效果类型

    private FingerEffect particleSystem = null; // 粒子系统

    /**
     * Non-null means a new image waits to be uploaded; uploadTexture recycles it and clears the
     * field. It is written by the setters and read during drawing, always under the manager's
     * monitor.
     */
    private Bitmap particleBitmap = null; // 粒子渲染位图

    boolean needsRedraw = false; // 重绘标示

    DragLayer dragLayer;

    /**
     * Maps types 1 to 8 to effect classes using their own default palettes; any other value, 0
     * included, yields null.
     */
    private static FingerEffect createParticleSystem(int effectType) {
        FingerEffect system = null;
        switch (effectType) {
            case 1:
                system = new FingerBurstEffect();
                break;
            case 2:
                system = new FingerStarEffect();
                break;
            case 3:
                system = new FingerRingEffect();
                break;
            case 4:
                system = new TrailFingerEffect();
                break;
            case 5:
                system = new SparkFingerEffect();
                break;
            case 6:
                system = new FingerFireworkEffect();
                break;
            case 7:
                system = new FingerSprayEffect();
                break;
            case 8:
                system = new FingerFountainEffect();
                break;
            default:
                break;
        }
        return system;
    }

    /**
     * Decodes the built-in image for the type from the application context's resources, in the
     * same type order as createParticleSystem; other types give null.
     */
    private static Bitmap loadParticleBitmap(int effectType) {
        Bitmap bitmap = null;
        Resources resources = AppContextHolder.getContext().getResources();
        switch (effectType) {
            case 1:
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_light);
                break;
            case 2:
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_money);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_butterfly);
                break;
            case 4:
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_paper);
                break;
            case 5:
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_bomblight);
                break;
            case 6:
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_heart);
                break;
            case 7:
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_cherryblossom);
                break;
            case 8:
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_start);
                break;
            default:
                break;
        }
        return bitmap;
    }

    /**
     * Runs once per frame with the GL interface. With no effect, or once the effect reports state
     * 7, it asks the controller to pause and draws nothing; the shown effects set 7 only in state
     * 6 after every particle has died. Otherwise a pending bitmap is uploaded first, so the frame
     * draws with the current image.
     */
    public final void drawFrame(GL10 gl) {
        if (effectType == 0
                || particleSystem == null || 7 == particleSystem.getState()) {
            renderController.pauseRendering();
            return;
        }

        if (particleBitmap != null) {
            uploadTexture(gl);
        }
        particleSystem.update();
        particleSystem.draw(gl);
    }

    /**
     * Uploads only if a bitmap is still pending; after an upload the bitmap is gone, so
     * prepareBitmap must run first to reload it.
     */
    public final void reuploadTexture(GL10 gl) {
      uploadTexture(gl);
    }

    /**
     * Reloads the built-in image for the current type once the pending one has been consumed; an
     * image that came from a theme is not restored this way.
     */
    public final void prepareBitmap() {
        if (particleBitmap == null && particleSystem != null) { // Attempt to load bitmap again
            particleBitmap = loadParticleBitmap(effectType);
        }
    }

    /**
     * Always returns false, so the touch still reaches the DragLayer's own handling.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (particleSystem == null || effectType == 0) return false;
        // Down and move set state 5, in which the shown effects respawn dead particles; up and
        // cancel set state 6 and return before the origin moves, so the remaining particles finish
        // where the finger left.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	particleSystem.setState(5);
                break;
            case MotionEvent.ACTION_MOVE:
            	particleSystem.setState(5);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            	particleSystem.setState(6);
                return false;
        }

        // Converts view pixels to a centred frame with y pointing up. For a 1080 by 1920 view, a
        // touch at (540, 100) gives origin (0, 860); the halves use integer division, so odd sizes
        // round down.
        float originX = event.getX() - view.getWidth() / 2;
        float originY = view.getHeight() / 2 - event.getY();
        particleSystem.setOrigin(originX, originY);
        // Wakes rendering, which drawFrame may have paused after the previous burst ended.
        renderController.resumeRendering();
        return false;
    }

    /**
     * Does nothing if the type is unchanged and the settings source is already active. Type 0
     * hides the surface; any other type creates the surface before the effect, and the new effect
     * starts in state 6, the same state a lifted finger sets.
     */
    public final void setEffectType(int newEffectType) {
        if (newEffectType != effectType || this.sourceMode != 1) {
            this.sourceMode = 1;
            effectType = newEffectType;
            if (newEffectType != 0) {
                showSurface();
                particleSystem = createParticleSystem(newEffectType);
                // Assigned while holding the monitor uploadTexture synchronizes on, so the swap
                // and an upload in progress do not interleave.
                synchronized (this) { particleBitmap = loadParticleBitmap(newEffectType); }
                particleSystem.spawnParticles();
                particleSystem.setState(6);
                renderController.resumeRendering();
            } else {
                hideEffect();
            }
        }
    }

	/**
	 * Needs a non-null GL, bitmap and effect. It replaces the old texture, copies the bitmap in
	 * with linear filtering and edge clamping, then recycles the bitmap and passes the new texture
	 * name to the effect through setMode.
	 */
	private synchronized void uploadTexture(GL10 gl) {
		if (particleBitmap != null && particleSystem != null && gl != null) {
		    // Setup some texture parameters
		    gl.glEnable(GL10.GL_TEXTURE_2D);
		    // Without this delete, each effect switch would leave the previous texture allocated
		    // in the GL context.
		    if (textureIds != null) gl.glDeleteTextures(1, textureIds, 0); // Delete old texture
		    textureIds = new int[1];
		    gl.glGenTextures(1, textureIds, 0);
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
		    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, particleBitmap, 0); // Setup texture data
		    gl.glTexParameterf(GL10.GL_TEXTURE_2D,
		                       GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		    gl.glTexParameterf(GL10.GL_TEXTURE_2D,
		                       GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		    gl.glTexParameterf(GL10.GL_TEXTURE_2D,
		                       GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		    gl.glTexParameterf(GL10.GL_TEXTURE_2D,
		                       GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE); // Texture parameters set
		
		    // Clearing the field lets drawFrame skip uploads until a setter queues a new bitmap.
		    particleBitmap.recycle(); // No longer need bitmap anymore
		    particleBitmap = null;
		    particleSystem.setMode(textureIds[0]); // Hand the texture to the particle system
		}
	}

    /**
     * Builds the surface only while none exists; later calls do nothing. Any exception during
     * setup runs hideEffect to undo whatever was attached.
     */
    private void showSurface() {
        if (surfaceView == null) {
            try {
                surfaceView = new FingerGLSurfaceView(this, context);
                surfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
                surfaceView.setZOrderOnTop(true); // 在顶层显示
                // RGBA with eight bits per channel and a 16-bit depth buffer; with the translucent
                // holder format, pixels without particles stay transparent over the launcher.
                surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                ParticleRenderer renderer = new ParticleRenderer(context, this);
                surfaceView.setRenderer(renderer);
                // Frames are drawn only on request, which is why touches and setters call
                // resumeRendering.
                surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                renderController.setSurfaceView( surfaceView);
                // Routes DragLayer touches to onTouch; hideEffect clears this again.
                dragLayer.setTouchListener(this);
                
                if (useOverlay) { // 以浮动窗口覆盖形式显示
                    layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION);
                    // The overlay window takes neither touches nor focus, so input goes to the
                    // launcher window beneath and reaches onTouch through the DragLayer.
                    layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                    layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    layoutParams.width = ScreenUtil.getScreenSize()[0]; // Full screen width
                    WindowUtils.addViewSafely(context, surfaceView, layoutParams);
                } else {
                    dragLayer.addView(surfaceView);
                }
                // Started only after the surface has been handed to the controller and attached.
                renderController.start();
            } catch (Exception e) {
                hideEffect();
                e.printStackTrace();
            }
        }
    }

    /**
     * No-op when no surface exists. Otherwise it detaches the listener and the surface from where
     * it was added, sets the type to -1 so the next refresh or theme application rebuilds the
     * effect, and releases the controller; the effect object itself is kept.
     */
    public final void hideEffect() {
    	if (surfaceView != null) {
    		dragLayer.setTouchListener(null);
    		if (useOverlay) {
    			WindowUtils.removeViewSafely(context, surfaceView);
    		} else {
                dragLayer.removeView(surfaceView);
            }
    		surfaceView = null;
    		layoutParams = null;
    		effectType = -1;
    		renderController.release();
    	}
    }

    /**
     * Skipped in a restricted app context. Theme id "0" means the type comes from settings, where
     * a value of 0 or below hides the effect; any other id is loaded as a theme and applied in
     * non-ex mode.
     */
    public final void refreshFromSettings() {
        if(AppContextHolder.isRestricted()) return;
        
        String particleEffectThemeName = SettingsStore.getInstance2().getParticleEffectThemeId();
        if("0".equals(particleEffectThemeName)){  // 没有主题设定的粒子效果
            int effectTypeSet = SettingsStore.getInstance2().getParticleEffect();
            
            if (effectTypeSet != effectType || this.sourceMode != 1) {
                if (effectTypeSet > 0) {
                    if (effectTypeSet != effectType || this.sourceMode != 1) {
                        this.sourceMode = 1;
                        effectType = effectTypeSet;
                        if (effectTypeSet != 0) {
                            showSurface();
                            particleSystem = createParticleSystem(effectTypeSet);
                            synchronized (this) { particleBitmap = loadParticleBitmap(effectTypeSet); }
                            particleSystem.spawnParticles();
                            particleSystem.setState(6);
                            // Unlike setEffectType, this path also calls resetParticles after
                            // entering state 6.
                            particleSystem.resetParticles();
                            renderController.resumeRendering();
                        } else {
                            hideEffect();
                        }
                    }
                } else {
                    hideEffect();
                }
            }
            
        } else {
            ThemeRecord themeRecord = new ThemeRecord(context, particleEffectThemeName);
            applyTheme(themeRecord, false);
        }
    }

    /**
     * The controller is restarted only when refreshFromSettings left a surface in place.
     */
    public final void resume() {
        if(AppContextHolder.isRestricted()) return;
        
    	refreshFromSettings();
    	if (surfaceView != null) {
    	    renderController.start();
    	    renderController.resumeRendering();
    	}
    }

    /**
     * hideEffect releases the controller before stop is called on it.
     */
    public final void pause() {
        if(AppContextHolder.isRestricted()) return;

        hideEffect();
        renderController.stop();
    }

    /**
     * Takes its context from the DragLayer and creates the render controller before any setter can
     * use it, then replaces the static instance.
     */
    public FingerEffectManager(DragLayer dragLayer){
        this.dragLayer = dragLayer;
        this.context = dragLayer.getContext();
        this.renderController = new RenderThread();
        instance =this;
    }
    
    public static FingerEffectManager getInstance(){
        return instance;
    }

    /**
     * Same type mapping as createParticleSystem, but each effect gets the given palette.
     */
    private static FingerEffect createParticleSystemWithColors(int effectType, float[][] colors) {
        FingerEffect system = null;
        switch (effectType) {
            case 1:
                system = new FingerBurstEffect(colors);
                break;
            case 2:
                system = new FingerStarEffect(colors);
                break;
            case 3:
                system = new FingerRingEffect(colors);
                break;
            case 4:
                system = new TrailFingerEffect(colors);
                break;
            case 5:
                system = new SparkFingerEffect(colors);
                break;
            case 6:
                system = new FingerFireworkEffect(colors);
                break;
            case 7:
                system = new FingerSprayEffect(colors);
                break;
            case 8:
                system = new FingerFountainEffect(colors);
                break;
            default:
                break;
        }
        return system;
    }

    // Other names the callers use.

    /** First setup: shows the effect that the settings switch on. */
    public final void init() {
        // Goes through refreshFromSettings, so it also does nothing in a restricted context.
        refreshFromSettings();
    }

    /**
     * Delegates unchanged to setEffectType.
     */
    public final void setEffect(int newEffectType) {
        setEffectType(newEffectType);
    }

    /**
     * Applies the theme exactly like applyThemeEffect and returns the same result, so calling it
     * changes the running effect.
     */
    public static boolean hasThemeEffect(ThemeRecord theme, boolean exThemeMode) {
        return applyTheme(theme, exThemeMode);
    }

    public static boolean applyThemeEffect(ThemeRecord theme, boolean exThemeMode) {
        return applyTheme(theme, exThemeMode);
    }

    /**
     * 应用粒子效果资源包
     */
    public static boolean applyTheme(ThemeRecord theme, boolean exThemeMode) {
        // Returns false without changes when the theme or instance is missing, the theme has no
        // particle picture, or its type is empty, non-numeric or outside 0 to 8. Otherwise it
        // returns true, even when the effect was already current and nothing was rebuilt.
        if(theme == null || instance == null){
            return false;
        }
        boolean applyResult = false;

        BitmapDrawable bitmapDrawable = (BitmapDrawable) theme
                .getDrawableAttr("finger_effect_particle_pic");
        if (null == bitmapDrawable) {
            return applyResult;
        }
        Bitmap tempBitmap = bitmapDrawable.getBitmap();

        String type = theme.getStringAttr("finger_effect_type");
        if (TextUtils.isEmpty(type)) {
            return applyResult;
        }
        // A non-numeric or unknown type is not applied.
        int effectType;
        try {
            effectType = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return applyResult;
        }
        if (effectType < 0 || effectType > 8) {
            return applyResult;
        }

        // Six default colours, each used when the theme leaves the matching colour attribute
        // empty.
        float[][] colors = new float[][] { { 1.0f, 0.8f, 0.6f }, { 1.0f, 1.0f, 0.6f },
                { 1.0f, 0.6f, 1.0f }, { 0.6f, 1.0f, 0.6f }, { 0.6f, 1.0f, 1.0f },
                { 0.6f, 0.6f, 1.0f } };

        for (int i = 0; i < IconResourceConfig.fingerEffectColors.length; i++) {
            String colorString = theme.getStringAttr(IconResourceConfig.fingerEffectColors[i]);
            if (!TextUtils.isEmpty(colorString)) {
                int intColor = ColorUtils.parseColorOrDefault(colorString);
                // Each channel is scaled from the 0 to 255 range into 0 to 1; a parsed colour with
                // red 255, green 128 and blue 0 becomes {1.0, 0.502, 0.0}.
                colors[i][0] = Color.red(intColor) * 1.0f / 255;
                colors[i][1] = Color.green(intColor) * 1.0f / 255;
                colors[i][2] = Color.blue(intColor) * 1.0f / 255;
            }
        }

        String themeKey = theme.getKey();

        // The two branches differ only in that the non-ex branch also calls resetParticles after
        // setting state 6.
        if (exThemeMode) {
            if (tempBitmap == null) { // Invalid new skin
                instance.hideEffect();
                instance.effectType = -1; // Reset effect type
            } else if (effectType != instance.effectType || // Different effect or
                    instance.sourceMode == 1 || // Skin was using local source
                    !themeKey.equals(instance.themeKey)) {
                // Reached when the type changes, the settings source was active, or the theme key
                // differs; applying the same theme again with the same type leaves the running
                // effect alone.
                instance.themeKey = themeKey;
                
                instance.sourceMode = 2; // Set skin source
                instance.effectType = effectType; // Set new effect

                if (effectType != 0) {
                    instance.showSurface();
                    instance.particleSystem = createParticleSystemWithColors(effectType, colors);
                    // The theme's own bitmap becomes the pending texture in place of a built-in
                    // image.
                    synchronized (instance) { instance.particleBitmap = tempBitmap; }
                    instance.particleSystem.spawnParticles();
                    instance.particleSystem.setState(6);
                    instance.renderController.resumeRendering();
                } else {
                    instance.hideEffect();
                }
            }
        } else {
            if (tempBitmap == null) { // Invalid new skin
                instance.hideEffect();
                instance.effectType = -1; // Reset effect type
            } else if (effectType != instance.effectType || // Different effect or
                    instance.sourceMode == 1 || // Skin was using local source
                    !themeKey.equals(instance.themeKey)) {
                instance.sourceMode = 2; // Set skin source
                instance.themeKey = themeKey;
                instance.effectType = effectType; // Set new effect

                if (effectType != 0) {
                    instance.showSurface();
                    instance.particleSystem = createParticleSystemWithColors(effectType, colors);
                    synchronized (instance) { instance.particleBitmap = tempBitmap; }
                    instance.particleSystem.spawnParticles();
                    instance.particleSystem.setState(6);
                    instance.particleSystem.resetParticles();
                    instance.renderController.resumeRendering();
                } else {
                    instance.hideEffect();
                }
            }
        }
        // Also reached when nothing needed rebuilding.
        applyResult = true;
        return applyResult;
    }

}

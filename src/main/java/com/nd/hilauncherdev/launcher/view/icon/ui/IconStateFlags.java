/*
 * Tracks per-icon drawing state: a map from layer ordinal to a layer object from IconLayerFactory,
 * plus flags for text, text background, hints, selection and drag hover. Each layer setter adds or
 * removes the matching layer when its flag changes. The enable flags chain: the text background
 * needs text and icon enabled, and text needs icon enabled. So setIconEnabled(false) drops both,
 * and neither can return while the icon stays disabled.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.util.SparseArray;

import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconLayer;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconLayerFactory;

public final class IconStateFlags {
    /**
     * Keyed by IconLayer ordinal, so each layer kind appears at most once and adding it again
     * replaces it. SparseArray keeps its keys sorted, so walking it visits layers in IconLayer
     * declaration order.
     */
    private SparseArray layers;
    private Context context;

    private boolean iconVisible = false;
    private boolean hintEnabled = false;
    protected boolean textBackgroundEnabled = false;
    private boolean newInstallEnabled = true;
    protected boolean textEnabled = true;
    private boolean newInstallShown = false;
    private boolean reservedFlag = false;
    private boolean latched = false;
    private boolean toggled = false;
    private boolean iconEnabled = true;
    private boolean firstPass = true;
    private boolean primaryOption = false;
    private boolean secondaryOption = false;

    /**
     * The Text layer is not added here even though textEnabled starts true; TextBackground is
     * added only when the title-background preference is on.
     */
    public IconStateFlags(Context context) {
        this.context = context;
        this.layers = new SparseArray();

        //只添加Prepare,Icon,TextBackground这三层
        this.layers.put(
                IconLayer.Prepare.ordinal(),
                IconLayerFactory.getInstance().getLayer(
                        IconLayer.Prepare));
        this.layers.put(
                IconLayer.Icon.ordinal(),
                IconLayerFactory.getInstance().getLayer(
                        IconLayer.Icon));
        this.setTextBackground(SettingsPreference.getInstance()
                .isIconTitleBackground());
        this.hintEnabled = false;
    }

    /**
     * Leaves layers and context null, so the layer setters and getLayers need the other
     * constructor.
     */
    public IconStateFlags() {
    }

    /**
     * Adds the Hint layer when true and removes it when false; removing an absent key does
     * nothing.
     */
    public final void setHintVisible(boolean hintEnabled) {
        this.hintEnabled = hintEnabled;
        if (this.hintEnabled) {
            this.layers.put(
                    IconLayer.Hint.ordinal(),
                    IconLayerFactory.getInstance().getLayer(
                            IconLayer.Hint));
            return;
        }
        this.layers.remove(IconLayer.Hint.ordinal());
    }

    /**
     * Stores the request ANDed with textEnabled and iconEnabled, so asking for true while text is
     * off stores false and deletes the layer.
     */
    public final void setTextBackground(boolean enabled) {
        this.textBackgroundEnabled = enabled && this.textEnabled && this.iconEnabled;
        if (this.textBackgroundEnabled) {
            this.layers.put(
                    IconLayer.TextBackground.ordinal(),
                    IconLayerFactory.getInstance().getLayer(
                            IconLayer.TextBackground));
            return;
        }
        this.layers.delete(IconLayer.TextBackground.ordinal());
    }


    /**
     * Same steps as setTextBackground.
     */
    public final void setTextBackgroundEnabled(boolean enabled) {
        this.textBackgroundEnabled = enabled && this.textEnabled && this.iconEnabled;
        if (this.textBackgroundEnabled) {
            this.layers.put(
                    IconLayer.TextBackground.ordinal(),
                    IconLayerFactory.getInstance().getLayer(
                            IconLayer.TextBackground));
            return;
        }
        this.layers.delete(IconLayer.TextBackground.ordinal());
    }

    /**
     * Turning text off also removes the text background; turning it back on does not restore the
     * background.
     */
    public final void setTextEnabled(boolean enabled) {
        this.textEnabled = enabled && this.iconEnabled;
        if (this.textEnabled) {
            this.layers.put(
                    IconLayer.Text.ordinal(),
                    IconLayerFactory.getInstance().getLayer(
                            IconLayer.Text));
            return;
        }
        this.layers.delete(IconLayer.Text.ordinal());
        setTextBackground(false);
    }

    public final void clearNewInstall() {
        this.newInstallShown = false;
        this.layers.remove(IconLayer.NewInstall.ordinal());
    }


    /**
     * Returns the live map, not a copy, so later setter changes show through to callers holding
     * it.
     */
    public final SparseArray getLayers() {
        return this.layers;
    }


    public final boolean isLatched() {
        return latched;
    }

    /**
     * One-way here; only reset clears it.
     */
    public final void setLatched() {
        latched = true;
    }

    public final boolean isToggled() {
        return toggled;
    }

    public final void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    /**
     * Text follows the same value. Enabling turns text back on but leaves the text background off
     * until it is set again.
     */
    public final void setIconEnabled(boolean enabled) {
        this.iconEnabled = enabled;
        setTextEnabled(enabled);
        if (!enabled) {
            setTextBackground(false);
        }
    }

    public final boolean isFirstPass() {
        return firstPass;
    }

    /**
     * Only reset sets it back to true.
     */
    public final void clearFirstPass() {
        this.firstPass = false;
    }

    public final boolean isPrimaryOption() {
        return primaryOption;
    }

    public final void setPrimaryOption(boolean primaryOption) {
        this.primaryOption = primaryOption;
    }

    public final boolean isSecondaryOption() {
        return secondaryOption;
    }

    public final void setSecondaryOption(boolean secondaryOption) {
        this.secondaryOption = secondaryOption;
    }

    // The selection state of the item (multi-select in edit mode) and the drag hover state, which
    // pick the rectangles and the overlay the icon is drawn with.
    private boolean selected = false;
    private boolean selectedBig = false;
    private boolean dimmed = false;
    private boolean dragHovering = false;

    /** Takes the item's state: bit 1 selected, bit 2 selected with the big frame, bit 4 dimmed. */
    public final void setItemState(int state) {
        // Each bit is read separately, so 5 gives selected and dimmed but not big; higher bits are
        // ignored.
        selected = (state & 1) != 0;
        selectedBig = (state & 2) != 0;
        dimmed = (state & 4) != 0;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final boolean isSelectedBig() {
        return selectedBig;
    }

    /** A dragged-over icon hides its selection overlay. */
    public final boolean isSelectionHidden() {
        return dragHovering;
    }

    public final boolean isDimmed() {
        return dimmed;
    }

    /**
     * Read back through isSelectionHidden.
     */
    public final void setDragHovering(boolean hovering) {
        dragHovering = hovering;
    }

    /** Back to the state of an icon that was never drawn. */
    public final void reset() {
        // Leaves the layer map and the text, hint, icon and option flags as they are.
        latched = false;
        toggled = false;
        firstPass = true;
        selected = false;
        selectedBig = false;
        dimmed = false;
        dragHovering = false;
    }
}

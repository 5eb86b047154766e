/*
 * Maps each icon layer to the painter that draws it, through one factory instance. Callers reach
 * the factory through getInstance and ask getLayer for a layer's painter. Every case returns the
 * painter class's own getInstance result, so this class creates no painters itself.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.layer;

import com.nd.hilauncherdev.launcher.view.icon.ui.painter.ColorFilteredPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.CornerBadgePainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.CountBadgePainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.ImageOverlayPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.RoundedBackgroundPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.ScalePainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.TextLabelPainter;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.TopCenterBadgePainter;

/**
 * Gives the shared painter of each icon layer.
 */
public final class IconLayerFactory {
    /**
     * Built when the class loads, so getInstance needs no locking and never returns null.
     */
    private static final IconLayerFactory INSTANCE = new IconLayerFactory();

    private IconLayerFactory() {
    }

    public static IconLayerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Prepare through NewInstall each have their own case, and NewFunction, the one constant left,
     * falls to default and gets the top-center badge painter. A null layer throws
     * NullPointerException, since an enum switch reads its ordinal.
     */
    public IconPainter getLayer(IconLayer layer) {
        switch (layer) {
        case Prepare:
            return ScalePainter.getInstance();
        case Icon:
            return ColorFilteredPainter.getInstance();
        case Overlay:
            return ImageOverlayPainter.getInstance();
        case TextBackground:
            return RoundedBackgroundPainter.getInstance();
        case Text:
            return TextLabelPainter.getInstance();
        case Hint:
            return CountBadgePainter.getInstance();
        case NewInstall:
            return CornerBadgePainter.getInstance();
        default:
            return TopCenterBadgePainter.getInstance();
        }
    }
}

package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the marks laid on icons and items: the "new" or upgrade badge (a red dot), the rings
 * around an icon that is upgrading, and the backgrounds of edit items. Each is drawn once at the
 * screen's density and kept.
 */
public final class BadgeFactory {

	private static BadgeFactory instance;

	private Bitmap badge;
	private Bitmap ring;
	private Bitmap secondaryRing;
	private Bitmap background;

	public static synchronized BadgeFactory getInstance() {
		if (instance == null) {
			instance = new BadgeFactory();
		}
		return instance;
	}

	private static int dp(Resources res, float dp) {
		return Math.max(1, (int) (dp * res.getDisplayMetrics().density));
	}

	private static Bitmap circle(int size, int fill, int stroke, float strokeWidth) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float r = size / 2f;
		if (fill != Color.TRANSPARENT) {
			paint.setColor(fill);
			canvas.drawCircle(r, r, r - strokeWidth, paint);
		}
		if (stroke != Color.TRANSPARENT) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(stroke);
			canvas.drawCircle(r, r, r - strokeWidth / 2, paint);
		}
		return bitmap;
	}

	/** The red dot with a white edge that marks something new. */
	public synchronized Bitmap getBadgeBitmap(Resources res) {
		if (badge == null) {
			badge = circle(dp(res, 12), Color.RED, Color.WHITE, dp(res, 1.5f));
		}
		return badge;
	}

	public Bitmap createBadge(Resources res) {
		return getBadgeBitmap(res);
	}

	public Bitmap getPromptBadge(Resources res) {
		return getBadgeBitmap(res);
	}

	public Bitmap getBadgeBackground(Resources res) {
		return getBadgeBitmap(res);
	}

	public Bitmap getBadge(Context context) {
		return getBadgeBitmap(context.getResources());
	}

	public Bitmap getScaledBadgeIcon(Context context) {
		return getBadgeBitmap(context.getResources());
	}

	/** Mark in the middle of an icon that waits for its upgrade. */
	public Bitmap getCenterIcon(Context context) {
		return getBadgeBitmap(context.getResources());
	}

	/** Ring around an upgrading icon. */
	public synchronized Bitmap getRingBitmap(Context context) {
		if (ring == null) {
			Resources res = context.getResources();
			ring = circle(dp(res, 48), Color.TRANSPARENT, 0xFF33B5E5, dp(res, 3));
		}
		return ring;
	}

	/** Fainter ring of the second phase of an upgrade. */
	public synchronized Bitmap getSecondaryRingBitmap(Context context) {
		if (secondaryRing == null) {
			Resources res = context.getResources();
			secondaryRing = circle(dp(res, 48), Color.TRANSPARENT, 0x8033B5E5, dp(res, 3));
		}
		return secondaryRing;
	}

	/** Round light background of an item in the edit screen. */
	public synchronized Bitmap getBackgroundBitmap(Resources res) {
		if (background == null) {
			background = circle(dp(res, 56), 0x40FFFFFF, Color.TRANSPARENT, 0);
		}
		return background;
	}

	public Bitmap getDecorBitmap(Resources res) {
		return getBadgeBitmap(res);
	}
}

/*
 * Tracks which launcher icon views carry a bubble, in a lazily created static map from anchor view
 * to BubbleInfo guarded by a lock object. Entries arrive through registerBubble, from plain text
 * via showBubble or from push configs via applyPushInfo, after findShortcutView locates the icon
 * by matching the label against stored shortcut intents. layoutBubbles then builds and attaches a
 * bubble view for each entry not yet shown, and removeBubble or clearBadge detach it, drop the
 * entry and report the count of handled push bubbles. Every method is static and the singleton
 * holds no state.
 */
package com.nd.hilauncherdev.framework.view.bubble;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.push.PushDataStore;
import com.nd.hilauncherdev.push.message.PushConfig;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 气泡展示管理对象,维护图标与其气泡信息的对应关系
 * 气泡信息包括展示时间、点击后跳转的intent等属性
 *
 */

public final class BubbleManager {

	private static BubbleManager instance = new BubbleManager();
	private BubbleManager() {	
	}
	public static BubbleManager getInstance() {
		return instance;
	}
	
	/**
	 * 用于延迟显示气泡，需要气泡时创建
	 */
	private static HashMap pendingBubbles = null;
	/**
	 * 锁
	 */
	private static Object lock = new Object();
	/**
	 * 根据保存的气泡内容显示气泡，供内部调用
	 * @param label 用于匹配快捷方式intent的字符串
	 * @param text 显示的内容
	 */
	public static boolean showBubble(String label, String text) {
		View view = findShortcutView(label);
		if (view == null)
			return false;
		// Text bubbles last 5000 ms, have no intent and are never marked handled, so removing one
		// returns 0.
		return registerBubble(view, new BubbleBuilder(view).setText(text).setDuration(5000).build());
	}
	
	/**
	 * 将view和对应的bubble信息加入pendingBubbles
	 * @param view 需要展示气泡的图标
	 * @param info 气泡的信息，一般由BubbleBuilder创建
	 * @return 是否已经加入等待展示的气泡中，若已经在其中，则不再加入
	 */
	public static boolean registerBubble(View view, BubbleInfo info) {
		// The map is keyed by view, so one icon holds one bubble; a second register keeps the
		// first info and returns false.
		synchronized (lock) {
			if (pendingBubbles == null) {
				pendingBubbles = new HashMap();
			}
			if (pendingBubbles.containsKey(view)) {
				return false;
			} else {
				pendingBubbles.put(view, info);
				return true;
			}
		}
	}
	
	/**
	 * 清除气泡，同时通知推送模块
	 * @param view 气泡所在的图标
	 */
	public static void clearBadge(View view) {
		// Only a positive count is reported: the unread count is lowered by it and the push
		// callback gets it as a string.
		int ignoreCount = removeBubble(view);
		if (ignoreCount > 0){
			PushDataStore.decreaseUnreadCount((long) ignoreCount);
            com.nd.hilauncherdev.push.PushManager.getInstance()
                    .getCallback().onBadgeCleared(
                            String.valueOf(ignoreCount));
		}
	}
	
	/**
	 * 移除气泡，同样该接口供外部调用
	 * @param view 该气泡所在的图标，允许view是intent对应的实际图标或是bubbleview
	 */
	public static int removeBubble(View view) {
		if (pendingBubbles == null)
			return 0;
		
		synchronized(lock) {
			int ignoreCount = 0;
			BubbleInfo info = null;
			View anchor;
			// A bubble view with bound info yields its anchor from that info, and its intent, if
			// any, is started with FLAG_ACTIVITY_NEW_TASK.
			if (view instanceof LauncherBubbleView && (info = ((LauncherBubbleView) view).getBubbleInfo()) != null) {
				anchor = info.anchorView;
				//当有intent信息时做跳转操作
				if (info.getIntent() != null) {
					Intent intent = info.getIntent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					view.getContext().startActivity(intent);
				}
			} else {
				anchor = view;
			}
			// Tapping via the icon leaves info null, so it is read from the map; via the bubble
			// view the bound info is kept.
			if (pendingBubbles.size() > 0 && pendingBubbles.containsKey(anchor)) {
				//在intent对应的view中找不到时，需要从bubbleview中获取
				info = info==null?(BubbleInfo) pendingBubbles.get(anchor):info;
				//移除气泡view
				detachBubble(((BubbleInfo) pendingBubbles.get(anchor)).getBubbleView());
				//移除缓存中的数据
				pendingBubbles.remove(anchor);
			} else if ((view instanceof LauncherBubbleView)){
				//此时气泡可能已经展示,主动调用删除操作时，直接从画面上移除
				detachBubble((LauncherBubbleView) view);
			}
			// applyPushInfo marks every push bubble handled, so text-only bubbles always yield 0
			// here.
			if (info != null && info.isHandled())
				ignoreCount = info.getCount();
			return ignoreCount;
		}
	}
	
	/**
	 * 清空所有气泡和pending数据
	 */
	public static void removeAllBubbles() {
		if (pendingBubbles == null)
			return;
		// Keys are copied first because removeBubble deletes map entries, which would break
		// iteration over the live key set.
		List set = new ArrayList();
		for (View view: (Set<View>) pendingBubbles.keySet()) {
			set.add(view);
		}
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			View view = (View) iterator.next();
			// Counts returned here are discarded, so the unread count is not lowered.
			BubbleManager.removeBubble(view);
		}
	}
	
	/**
	 * 把pushConfig的信息保存到BubbleInfo中
	 * @param view 气泡所在的图标
	 * @param config pushConfig信息，需要code、hint、value字段
	 * @return 是否成功保存，配置失败时返回false
	 */
	private static boolean applyPushInfo(View view, PushConfig config) {
		boolean res = false;
		try {
			BubbleBuilder builder = new BubbleBuilder(view);
			
			/**
			 * 此处将code对应为气泡的停留时间，当预留字段code为数字且大于0时则设置这段时间，否则不设置
			 */
			try {
				// Example: code "3000" gives a 3000 ms bubble; "0", "-5" or "abc" leave duration
				// 0, so no timed dismissal.
				if (!StringUtils.isEmpty((CharSequence) config.getCode()) && Integer.valueOf(config.getCode()) > 0) {
					builder.setDuration(Integer.valueOf(config.getCode()));
				}
			} catch (NumberFormatException e) {
				// code不是数字时不设置停留时间
			}
			
			// A malformed hint throws URISyntaxException into the outer catch, so the whole config
			// is skipped and false returned.
			if (!StringUtils.isEmpty((CharSequence) config.getHint()))
				builder.setIntent(parseHintIntent(config.getHint()));
			// The sort index becomes the count that removeBubble later returns for clearBadge to
			// subtract.
			res = registerBubble(view, builder.setText(config.getValue()).markHandled().setCount(config.getSortIndex()).build());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 解析推送中的intent uri，去掉selector及uri授权标志
	 * @param uri intent uri字符串
	 * @return 解析后的intent
	 */
	private static Intent parseHintIntent(String uri) throws URISyntaxException {
		Intent intent = Intent.parseUri(uri, 0);
		// Clearing the selector and masking both grant flags means the launched intent neither
		// routes through a selector nor grants URI read or write access.
		intent.setSelector(null);
		intent.setFlags(intent.getFlags()
				& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
		return intent;
	}
	
	/**
	 * 将PushConfig里的通知应用到气泡里
	 * @param configs 所有的需要显示的气泡信息
	 */
	public static void applyPushList(List configs) {
		if (configs != null) {
			Iterator iterator = configs.iterator();
			while (iterator.hasNext()) {
				PushConfig config = (PushConfig) iterator.next();
				View view = findShortcutView(config.getLabel());
				if (view != null)
					applyPushInfo(view, config);
			}
		}
	}

	/**
	 * 根据推送配置更新气泡
	 */
	public static void refreshBubbles() {
		List configs = PushDataStore.getBubbleConfigs();
		boolean refresh = false;
		Iterator iterator = configs.iterator();
		while (iterator.hasNext()) {
			PushConfig config = (PushConfig) iterator.next();
			View view = findShortcutView(config.getLabel());
			if (view != null)
				refresh = applyPushInfo(view, config) || refresh;
		}
		// 如果应用成功，那么需要重新绘制气泡
		if (refresh)
			layoutBubbles();
	}
	
	/**
     * 显示气泡，从缓存pendingBubbles中获取气泡并展示
     */
    public static void layoutBubbles() {
        // On the first call the map is filled from stored push configs; if no label matched an
        // icon it stays null and the method returns.
        if (pendingBubbles == null) {
            applyPushList(PushDataStore.getBubbleConfigs());
        }

        if (pendingBubbles == null || pendingBubbles.size() == 0) {
            return;
        }

        Iterator iterator = pendingBubbles.keySet().iterator();
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            BubbleInfo info = ((BubbleInfo) pendingBubbles.get(view));
            // Icons not attached to a CellLayout keep their entry unshown and are retried on the
            // next call.
            if (view == null || view.getParent() == null || !(view.getLayoutParams() instanceof CellLayout.LayoutParams))
                continue;

            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();

            int pageId = ((CellLayout) view.getParent()).pageIndex;
            int cellX = lp.cellX;
            int cellY = lp.cellY;
            int spanX = lp.cellHSpan;
            int spanY = lp.cellVSpan;

            if (info == null || info.shown) {
                continue;
            }
            // Set before creating the view, so an info whose callback returns null is not retried.
            info.shown = true;
            LauncherBubbleView bubbleView = com.nd.hilauncherdev.push.PushManager
                    .getInstance().getCallback().createBubbleView(info.getText(), pageId, view);
            if (bubbleView != null) {
                bubbleView.bindInfo(info);
                if (LauncherConfig.getLauncher() != null && bubbleView != null) {
                    bubbleView.attachTo(LauncherConfig.getLauncher().workspace.getCellLayoutAt(pageId));
                }
                info.setBubbleView(bubbleView);
            }
        }
    }
	
	/**
	 * 从View inner移除气泡
	 * @param bubbleView 需要移除的气泡view
	 */
	private static void detachBubble(LauncherBubbleView bubbleView) {
		if (bubbleView == null)
			return;
		
		bubbleView.removeBubble();
	}

	/**
	 * 通过intent中包含的字符串查找桌面上对应的view
	 * @param label 用于匹配快捷方式intent的字符串
	 * @return 查找到的view，可能为空
	 */
	private static View findShortcutView(String label) {
		Cursor cursor = null;
		try {
			// Looks for rows with container -100 whose intent contains the label as a substring.
			cursor = LauncherConfig
				.getContext()
				.getContentResolver()
				.query(ItemUris.getContentUri(), null,
						"container=-100 AND intent like ?",
                        new String[] { "%" + label + "%" }, null);
			final int sc = cursor.getColumnIndexOrThrow("screen");
            final int xl = cursor.getColumnIndexOrThrow("cellX");
            final int yl = cursor.getColumnIndexOrThrow("cellY");
            // 仅取第一条记录
            if (cursor.moveToNext()) {
	            return LauncherConfig.getLauncher().getWorkspace().getCellLayoutAt(cursor.getInt(sc))
	            	.getChildAtCell(cursor.getInt(xl), cursor.getInt(yl));
            }
            return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor!= null)
				cursor.close();
		}
	}

	// Other names the callers use.

	public static BubbleManager prepare() {
		return instance;
	}

	public static BubbleManager loadBubbles() {
		return instance;
	}

	/** Drops every bubble, e.g. before the icons are made again for a theme or scene. */
	public static void reset() {
		removeAllBubbles();
	}

	public static void reload() {
		refreshBubbles();
	}

	public static void refresh() {
		refreshBubbles();
	}

	public static void checkBubbles() {
		refreshBubbles();
	}

	public static void release() {
		// Lays out pending bubbles; nothing is removed.
		layoutBubbles();
	}

	public static int dismissBubble(View view) {
		// Unlike clearBadge, this and hideBubble leave the unread count and push callback
		// untouched.
		return removeBubble(view);
	}

	public static int hideBubble(View view) {
		return removeBubble(view);
	}
}

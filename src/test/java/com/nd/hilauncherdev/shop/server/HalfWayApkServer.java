package com.nd.hilauncherdev.shop.server;

import android.widget.TextView;

import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadTaskRegistry;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * A server on this machine, which the launcher is pointed at for an app's download, that sends half of the apk at
 * the path at first and the rest once let go on, as a slow network does; to one that asks for the rest (a Range), from
 * the byte that its Range asks for, once its own is let go on. It answers nothing else.
 */
public final class HalfWayApkServer {
	public final byte[] apk = new byte[100000];
	/** The Range that each request asked for ("null" for none). */
	public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
	private final CountDownLatch rest = new CountDownLatch(1);
	private final CountDownLatch restAskedFor = new CountDownLatch(1);
	private final HttpServer server;

	public HalfWayApkServer(String path) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool(runnable -> { // the others are answered while one is held
			Thread thread = new Thread(runnable, "half-way-apk");
			thread.setDaemon(true);
			return thread;
		}));
		server.createContext(path, exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			ranges.add(String.valueOf(range));
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			int half = rest.getCount() > 0 ? apk.length / 2 : from;
			CountDownLatch until = from > 0 ? restAskedFor : rest;
			exchange.sendResponseHeaders(from > 0 ? 206 : 200, apk.length - from);
			OutputStream out = exchange.getResponseBody();
			out.write(apk, from, half - from);
			out.flush();
			try {
				until.await();
			} catch (InterruptedException e) {
				return;
			}
			out.write(apk, half, apk.length - half);
			out.close();
		});
		server.start();
		System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Taps the app's button (the one shown at the time), and again once half of the apk has come; waits until the
	 * package's download has left those under way, then lets the rest come, also to those that ask for it later, and
	 * waits until the transfer has ended (a paused one stops at its next read).
	 */
	public void tapHalfWay(Supplier<TextView> button, String packageName) throws InterruptedException {
		HomeScreenHand.tap(button.get());
		for (int i = 0; i < 100 && !"50%".equals(button.get().getText().toString()); i++)
			HomeScreenHand.idle();
		pause(button.get(), packageName);
		letGo();
		letGoTheRestAskedFor();
		for (int i = 0; i < 100 && transfers() > 0; i++)
			HomeScreenHand.idle();
	}

	/** Taps the app's button to pause its download, and waits until the download has left those under way (a background thread hands the service the pause). */
	public static void pause(TextView button, String packageName) throws InterruptedException {
		HomeScreenHand.tap(button);
		for (int i = 0; i < 100 && DownloadTaskRegistry.containsTask(packageName); i++)
			HomeScreenHand.idle();
	}

	/** How many downloads' transfers run. */
	public static int transfers() {
		int running = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement call : stack)
				if (call.getClassName().equals(DownloadTask.class.getName()) && call.getMethodName().equals("run"))
					running++;
		return running;
	}

	/** Lets the rest of the apk come. */
	public void letGo() {
		rest.countDown();
	}

	/** Lets the rest come to the downloads that ask for it (a Range). */
	public void letGoTheRestAskedFor() {
		restAskedFor.countDown();
	}

	public void stop() {
		rest.countDown();
		restAskedFor.countDown();
		server.stop(0);
	}
}

package com.nd.hilauncherdev.scene.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the scene shop's server, which can't be had. It runs on this machine (127.0.0.1)
 * and answers the scene shop's three requests to /soft/scene.aspx from the scenes it is given:
 * action 1 a page of the scene list, action 2 a scene's details, action 3 the scene's file. Point
 * the launcher at it with the system property launcher.server set to {@link #start()}'s answer.
 */
public final class SceneStandInServer {

	/** A scene the shop offers. type 0 is a scene file (apt), 1 an apk. */
	public static final class Scene {
		public final String id;
		public final String resId;
		public final String name;
		public String description = "";
		public int type;
		public String packageName = "";
		public final List<String> previews = new ArrayList<String>();
		public byte[] file = new byte[0];

		public Scene(String id, String resId, String name) {
			this.id = id;
			this.resId = resId;
			this.name = name;
		}
	}

	private final List<Scene> scenes;
	private ServerSocket socket;
	private String base;

	public SceneStandInServer(List<Scene> scenes) {
		this.scenes = new ArrayList<Scene>(scenes);
	}

	/** Starts serving on a free port; answers the base address (http://127.0.0.1:port). */
	public synchronized String start() throws IOException {
		socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		base = "http://127.0.0.1:" + socket.getLocalPort();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				while (!socket.isClosed()) {
					try {
						serve(socket.accept());
					} catch (IOException e) {
						// closed
					}
				}
			}
		}, "scene-stand-in");
		thread.setDaemon(true);
		thread.start();
		return base;
	}

	public synchronized void stop() throws IOException {
		if (socket != null)
			socket.close();
	}

	private void serve(Socket client) {
		try {
			InputStream in = client.getInputStream();
			String[] request = readLine(in).split(" ");
			int length = 0;
			for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
				if (line.toLowerCase(Locale.US).startsWith("content-length:"))
					length = Integer.parseInt(line.substring(15).trim());
			}
			for (int n = 0; n < length; n++)
				in.read();
			answer(client.getOutputStream(), request.length > 1 ? request[1] : "/");
		} catch (Exception e) {
			// the client went away
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r')
				line.write(c);
		}
		return line.toString("UTF-8");
	}

	private static String query(String target, String name) {
		int q = target.indexOf('?');
		if (q >= 0) {
			for (String pair : target.substring(q + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equalsIgnoreCase(name))
					return pair.substring(eq + 1);
			}
		}
		return "";
	}

	private Scene byResId(String resId) {
		for (Scene scene : scenes)
			if (scene.resId.equals(resId))
				return scene;
		return null;
	}

	private void answer(OutputStream out, String target) throws Exception {
		if (!target.toLowerCase(Locale.US).startsWith("/soft/scene.aspx")) {
			send(out, 404, new byte[0]);
			return;
		}
		String action = query(target, "action");
		Scene scene = byResId(query(target, "resid"));
		JSONObject reply = new JSONObject().put("Code", 0);
		if ("1".equals(action)) {
			int size = Integer.parseInt(query(target, "pagesize"));
			int page = Math.max(1, Integer.parseInt(query(target, "pageindex")));
			JSONArray items = new JSONArray();
			for (int i = (page - 1) * size; i < scenes.size() && i < page * size; i++) {
				Scene s = scenes.get(i);
				items.put(new JSONObject().put("identifier", s.id).put("resId", s.resId).put("resName", s.name)
						.put("thumb", "thumb/" + s.resId + ".png").put("type", s.type).put("packName", s.packageName));
			}
			reply.put("Result", new JSONObject().put("atLastPage", page * size >= scenes.size())
					.put("imgPrefix", base + "/img/").put("items", items));
		} else if ("2".equals(action) && scene != null) {
			reply.put("Result", new JSONObject().put("resName", scene.name).put("resDesc", scene.description)
					.put("preview", new JSONArray(scene.previews)));
		} else if ("3".equals(action) && scene != null) {
			send(out, 200, scene.file);
			return;
		} else {
			reply.put("Code", 1);
		}
		send(out, 200, reply.toString().getBytes("UTF-8"));
	}

	private static void send(OutputStream out, int status, byte[] data) throws IOException {
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Length: " + data.length
				+ "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes("UTF-8"));
		out.write(data);
		out.flush();
	}
}

package com.nd.hilauncherdev.scene.server;

import org.json.JSONArray;
import org.json.JSONObject;

import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.net.LauncherStandInServer.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the scene shop's server, which can't be had. Behind the launcher's stand-in address
 * (LauncherStandInServer) it answers the scene shop's three requests to /soft/scene.aspx from the scenes it is given:
 * action 1 a page of the scene list, action 2 a scene's details, action 3 the scene's file. Point
 * the launcher at it with the system property launcher.server set to {@link #start()}'s answer.
 */
public final class SceneStandInServer extends LauncherStandInServer.Part {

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

	public SceneStandInServer(List<Scene> scenes) {
		this.scenes = new ArrayList<Scene>(scenes);
	}

	private Scene byResId(String resId) {
		for (Scene scene : scenes)
			if (scene.resId.equals(resId))
				return scene;
		return null;
	}

	public synchronized boolean answer(Request request) throws Exception {
		if (!request.path.equals("/soft/scene.aspx"))
			return false;
		String action = request.query("action");
		Scene scene = byResId(String.valueOf(request.query("resid")));
		JSONObject reply = new JSONObject().put("Code", 0);
		if ("1".equals(action)) {
			int size = request.query("pagesize", 20);
			int page = Math.max(1, request.query("pageindex", 1));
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
			request.send(200, "application/octet-stream", scene.file);
			return true;
		} else {
			reply.put("Code", 1);
		}
		request.send(reply);
		return true;
	}
}

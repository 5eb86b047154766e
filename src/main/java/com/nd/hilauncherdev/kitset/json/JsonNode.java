package com.nd.hilauncherdev.kitset.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A node of a server's JSON answer, read as a tree: an object's members by name, and the items
 * (objects, or the elements of arrays) under a node as its children.
 */
public class JsonNode {

	protected final Object value;

	protected JsonNode(Object value) {
		this.value = value;
	}

	/** The tree of the text; IllegalArgumentException when it is not JSON. */
	public static JsonNode parse(String text) {
		try {
			return new JsonNode(new JSONTokener(text).nextValue());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	protected JsonNode create(Object v) {
		return new JsonNode(v);
	}

	/** The member node, null when missing. */
	public JsonNode getChild(String name) {
		if (!(value instanceof JSONObject)) {
			return null;
		}
		Object v = ((JSONObject) value).opt(name);
		return v == null || v == JSONObject.NULL ? null : create(v);
	}

	public JsonNode getObject(String name) {
		return getChild(name);
	}

	/** Text of the member, null when missing. */
	public String getString(String name) {
		return getString(name, null);
	}

	public String getString(String name, String fallback) {
		if (!(value instanceof JSONObject)) {
			return fallback;
		}
		Object v = ((JSONObject) value).opt(name);
		return v == null || v == JSONObject.NULL ? fallback : String.valueOf(v);
	}

	public String optString(String name, String fallback) {
		return getString(name, fallback);
	}

	/** Text of this node itself. */
	public String getText() {
		return String.valueOf(value);
	}

	/** The items under this node: an array's elements, or an object's objects and array elements. */
	public Vector getChildren() {
		Vector<JsonNode> children = new Vector<JsonNode>();
		if (value instanceof JSONArray) {
			addAll(children, (JSONArray) value);
		} else if (value instanceof JSONObject) {
			JSONObject o = (JSONObject) value;
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				Object v = o.opt(it.next());
				if (v instanceof JSONArray) {
					addAll(children, (JSONArray) v);
				} else if (v instanceof JSONObject) {
					children.add(create(v));
				}
			}
		}
		return children;
	}

	private void addAll(List<JsonNode> children, JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			children.add(create(array.opt(i)));
		}
	}

	public List<JsonNode> getList() {
		return new ArrayList<JsonNode>(getChildren());
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}

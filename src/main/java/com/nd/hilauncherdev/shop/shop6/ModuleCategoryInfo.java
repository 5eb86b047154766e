package com.nd.hilauncherdev.shop.shop6;

import java.io.Serializable;
import java.util.HashMap;

import com.nd.hilauncherdev.shop.model.ListType;

/**
 * What a shop list screen shows: the list kind, its title and the keys of the request
 * (category, tag, module type, search word ...). Travels in intents as "activity_para_obj".
 */
public class ModuleCategoryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Title shown in the screen's header. */
	public String title;

	/** Which list the screen loads. */
	public ListType listType;

	/** Resource kind ("theme", "wallpaper", "font" ...). */
	public String type;

	public String moduleType;

	public int categoryId;

	/** Tag id of a tag list. */
	public int rid;

	public String localKey;

	public String keyword;

	/** Module type id and name of a module list, and the client marker its items carry. */
	public int typeId;

	public String typeName;

	public String clientMarker;

	/** Author page: kind and name of the page. */
	public int pageType;

	public String pageName;

	/** Request values by key ("search_key", "author", "evenPlanPostUrl"). */
	public final HashMap<String, Object> extras = new HashMap<String, Object>();

	/** The same map as extras: some callers fill it under this name. */
	public final HashMap<String, Object> params = extras;
}

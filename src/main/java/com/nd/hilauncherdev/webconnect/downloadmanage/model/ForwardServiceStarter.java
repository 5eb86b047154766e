/*
 * Callback that loads the download records into the forward service when the first result is
 * Boolean true.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

final class ForwardServiceStarter implements VarargsResultCallback
{
	final PluginDownloadForwardService service;

	ForwardServiceStarter(PluginDownloadForwardService service)
	{
		this.service = service;
	}

	@Override
	public final void onResults(Object... results)
	{
		// results must be a Boolean array; an empty one leaves available false and the records
		// untouched.
		Boolean[] flags = (Boolean[]) results;
		boolean available = false;
		if (flags.length > 0)
		{
			available = flags[0].booleanValue();
		}
		if (available)
		{
			this.service.records = DownloadFileManager.loadRecords(service.getApplicationContext());
		}
	}
}

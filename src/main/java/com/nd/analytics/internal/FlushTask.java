/*
 * Runnable that uploads stored analytics, taking one of three paths by Dispatcher state and
 * connectivity. When active and online, the stored batch is sent only if it holds events; when
 * active and offline, nothing happens. When inactive, a new session is created. Offline, the
 * session is saved directly; online, it is saved only if the upload fails. The next dispatch is
 * scheduled either way.
 */
package com.nd.analytics.internal;

import com.nd.analytics.internal.model.Batch;
import com.nd.analytics.internal.model.Session;
import com.nd.analytics.internal.net.BatchSender;
import com.nd.analytics.internal.net.Uploader;

final class FlushTask implements Runnable
{
	final AnalyticsCore owner;

	FlushTask(AnalyticsCore owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
	    if (Dispatcher.isActive())
	    {
	        if (DeviceMetrics.isOnline())
	        {
	            Batch batch = RecordWriter.getBatch();
                // A null batch, a null event list or zero events all skip the upload.
                if (batch != null && batch.events != null && batch.events.size() > 0)
                {
                    Uploader uploader = new Uploader(AppContext.appContext);
                    uploader.setBatch(batch);
                    BatchSender.send(uploader);
                }
	        }
	    }
	    else if (!DeviceMetrics.isOnline())
	    {
	        Session session = Session.create();
            RecordWriter.saveSession(session);
            Dispatcher.scheduleNext();
	    }
	    else
        {
            Session session = Session.create();
            
            Batch batch = RecordWriter.getBatch();
            Uploader uploader = new Uploader(AppContext.appContext);
            uploader.setBatch(batch);
            // keep the session locally when the upload did not go through
            if (!BatchSender.send(uploader)) {
                RecordWriter.saveSession(session);
            }
            
            Dispatcher.scheduleNext();
        }
	}
}

/*
 * A worker task that turns an event's parameter map into a JSON string in paramsJson, saves the
 * record through RecordWriter, and then runs the shared upload check. It tells Dispatcher about a
 * successful upload.
 */
package com.nd.analytics.internal;

import android.text.TextUtils;

import com.nd.analytics.internal.model.EventRecord;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class EventLogTask
  implements Runnable
{
  final AnalyticsCore owner;
  private EventRecord eventRecord;
  
  public EventLogTask(AnalyticsCore owner, EventRecord eventRecord)
  {
    this.owner = owner;
    this.eventRecord = eventRecord;
  }
  
  @Override
  public final void run()
  {
    if ((this.eventRecord.params != null) && (this.eventRecord.params.size() > 0))
    {
      Set entries = this.eventRecord.params.entrySet();
      JSONObject jsonObject = new JSONObject();
      for (Object item : entries)
      {
        Map.Entry entry = (Map.Entry)item;
        try
        {
          String key = (String)entry.getKey();
          String value = (String)entry.getValue();
          // Keys and values are each cut to 20 characters, so a 25-character key keeps its first
          // 20. Two keys that match after cutting collide, and the later put overwrites the
          // earlier one.
          if ((key != null) && (key.length() > 20)) {
            key = key.substring(0, 20);
          }
          if ((value != null) && (value.length() > 20)) {
            value = value.substring(0, 20);
          }
          // Entries whose key or value is null or empty are dropped from the JSON.
          if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
            jsonObject.put(key, value);
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      // Set only for a non-empty map, so records with no parameters leave paramsJson untouched.
      this.eventRecord.paramsJson = jsonObject.toString();
    }
    RecordWriter.save(this.eventRecord);
    // onUploaded runs only when flushPendingEvents sent at least one batch.
    if (AnalyticsCore.uploadIfDue()) {
      Dispatcher.onUploaded();
    }
  }
}

/*
 * Fetches either a city search or a seven-day daily forecast over HTTP and parses the JSON reply
 * into a list. setSearchMode must be called before the task runs, because runInBackground reads
 * searchMode to choose both the endpoint and the parser. The parser fills cityList or
 * forecastList. createMessage later hands whichever list matches the mode to the receiver. The
 * String returned from runInBackground carries nothing, so the result travels only through these
 * fields and the Message.
 */
package com.solrano.widget.task;

import android.content.Context;
import android.os.Message;
import android.util.JsonReader;

import com.app.common.net.HttpStreamResponse;
import com.app.common.task.BackgroundTask;
import com.app.common.http.HttpClient;
import com.solrano.widget.layout.AppPreferences;
import com.solrano.widget.layout.CityInfo;
import com.solrano.widget.layout.ItemSettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WeatherLoadTask extends BackgroundTask {

	public WeatherLoadTask(Context context, String queryString) {
		super(context);
		this.query = queryString;
	}
	
	/**
	 * Filled only in search mode. It stays null until a search parse runs, and is set back to null
	 * when that parse fails.
	 */
	private List<CityInfo> cityList;
	/**
	 * Passed unchanged to HttpClient.request together with the base URL. The params given to
	 * runInBackground are not read.
	 */
	private String query;
	/**
	 * Defaults to false, so a task that never calls setSearchMode loads the forecast.
	 */
	private boolean searchMode;
	/**
	 * Holds one ItemSettings per element of the reply's "list" array, in reply order.
	 */
	private List<ItemSettings> forecastList;

    /**
     * Walks the top-level object and handles two keys. Fields of "city" go into AppPreferences,
     * and each "list" entry becomes an ItemSettings. The entry mapping is: temp.day to setX,
     * temp.min to setY, temp.max to setWidth, humidity to setId, weather[].id to setColor,
     * weather[].description to setIntentName, speed to setHeight and deg to setScale.
     */
    private void parseForecast(InputStream response)
    {
        // A new list is made on every call, so entries from an earlier run never carry over.
        forecastList = new ArrayList<ItemSettings>();
        // City id, name and country are written into these preferences as they are read, before
        // the "list" array is parsed.
        AppPreferences settings = new AppPreferences(context);
        try
    	{
        	// Any parse error is printed and forecastList is set to null, so a partial list is
        	// never delivered as a result.
        	JsonReader jv = new JsonReader(new InputStreamReader(response,"UTF-8"));
        	jv.beginObject();
        	while (jv.hasNext())
        	{
        		String name = jv.nextName();
        		// Keys are lower-cased before comparison, so "City" or "CITY" match "city" as
        		// well.
        		name = name.toLowerCase();
        		if ("city".equals(name))
        		{
        			jv.beginObject();
        			while (jv.hasNext())
        			{
        				name = jv.nextName();
        				name = name.toLowerCase();
        				if ("id".equals(name))
        				{
        					settings.setCityId(jv.nextInt());
        				}
        				else if ("name".equals(name))
        				{
        					settings.setCityName(jv.nextString());
        				}
        				else if ("country".equals(name))
        				{
        					settings.setCountry(jv.nextString());
        				}
        				else
        				{
        					// skipValue consumes the whole value, nested objects and arrays
        					// included. This keeps the reader positioned on the next name, so
        					// unknown keys cannot break the walk.
        					jv.skipValue();
        				}
        			}
        			jv.endObject();
        		}
        		else if ("list".equals(name))
        		{
        			jv.beginArray();
        			while (jv.hasNext())
        			{
        				// A fresh object is made per array element. Fields the entry lacks keep
        				// ItemSettings' own defaults.
        				ItemSettings forecast = new ItemSettings();
        				jv.beginObject();
        				while (jv.hasNext())
        				{
        					name = jv.nextName();
        					name = name.toLowerCase();
        					
        					
            				if ("temp".equals(name))
            				{
            					jv.beginObject();
            					while (jv.hasNext())
            					{
            						name = jv.nextName();
            						name = name.toLowerCase();
            						if ("day".equals(name))
            						{
            							forecast.setX(jv.nextDouble());
            						}
            						else if ("min".equals(name))
            						{
            							forecast.setY(jv.nextDouble());
            						}
            						else if ("max".equals(name))
            						{
            							forecast.setWidth(jv.nextDouble());
            						}
            						else
            						{
            							jv.skipValue();
            						}
            					}
            					jv.endObject();
            				}
           				
            				else if ("humidity".equals(name))
            				{
            					forecast.setId(jv.nextInt());
            				}
           					
            				else if ("weather".equals(name))
            				{
            					// Each object in the weather array writes into the same forecast.
            					// With more than one object, the last id and description win.
            					jv.beginArray();
            					while (jv.hasNext())
            					{
            						jv.beginObject();
            						while (jv.hasNext())
            						{
            							name = jv.nextName();
            							name = name.toLowerCase();
	            						if ("id".equals(name))
	            						{
	            							forecast.setColor(jv.nextInt());
	            						}
	            						else if ("description".equals(name))
	            						{
	            							forecast.setIntentName(jv.nextString());
	            						}
	            						else
	            						{
	            							jv.skipValue();
	            						}
            						}
              						jv.endObject();
            					}
            					jv.endArray();
            				}
            				else if ("speed".equals(name))
            				{
            					forecast.setHeight(jv.nextDouble());
            				}
           					
            				else if ("deg".equals(name))
            				{
            					forecast.setScale(jv.nextInt());
            				}
            				else
            				{
            					jv.skipValue();
            				}
        				}
        				jv.endObject();
        				// The entry is added only after its object is fully read. A parse error
        				// still nulls the whole list in the catch block.
        				forecastList.add(forecast);
        			}
        			jv.endArray();
        		}
        		else
        		{
        			jv.skipValue();
        		}
        	}
        	jv.endObject();
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		forecastList = null;
    	}

	}

	/**
	 * Fills cityList from the search response. A parse error sets cityList to null.
	 */
	private void parseCitySearch(InputStream response)
	{
        // As in parseForecast, a new list per call. The catch block replaces it with null, so no
        // partial result survives.
        cityList = new ArrayList<CityInfo>();
        try
    	{
        	JsonReader jv = new JsonReader(new InputStreamReader(response,"UTF-8"));
        	jv.beginObject();
        	while (jv.hasNext())
        	{
        		String name = jv.nextName();
        		name = name.toLowerCase();
        		if ("list".equals(name))
        		{
        			jv.beginArray();
        			while (jv.hasNext())
        			{
        				CityInfo city = new CityInfo();
        				jv.beginObject();
        				while (jv.hasNext())
        				{
        					name = jv.nextName();
        					name = name.toLowerCase();
        					if ("id".equals(name))
        					{
        						city.setId(jv.nextInt());
        					}
        					else if ("name".equals(name))
        					{
        						city.setName(jv.nextString());
        					}
        					else if ("sys".equals(name))
        					{
        						jv.beginObject();
        						while (jv.hasNext())
        						{
        							name = jv.nextName();
        							name = name.toLowerCase();
        							if ("country".equals(name))
                					{
                						city.setCountry(jv.nextString());
                					}
        							else
        							{
        								jv.skipValue();
        							}
        						}
        						jv.endObject();
        					}
        					else
        					{
        						jv.skipValue();
        					}
        				}
        				jv.endObject();
        				// Only cities with a positive id are kept. For example, an entry parsed
        				// with id 0 is read fully and then dropped.
        				if (city.getId() > 0)
        					cityList.add(city);
        			}
        			jv.endArray();
        		}
        		else
        		{
        			jv.skipValue();
        		}
        	}
        	jv.endObject();
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		cityList = null;
    	}
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// Forwards to the typed runInBackground. The params array must really be a String[], or
		// the cast throws.
		return runInBackground((String[]) params);
	}
	
	@Override
	protected String runInBackground(String... params)
	{
		// The search endpoint uses find with type=like. The forecast endpoint asks for cnt=7,
		// which gives seven daily entries.
		String httpUrl = searchMode? "http://api.openweathermap.org/data/2.5/find?type=like":"http://api.openweathermap.org/data/2.5/forecast/daily?cnt=7";
    	final HttpStreamResponse response = HttpClient.request(this.context, 
    			httpUrl, 
    			this.query);
    	// When the request fails, nothing is parsed, so the list fields keep their previous value
    	// (null on a first run).
    	if (!response.failed)
    	{
    		try
    		{
    			if (searchMode)
    			{
    				parseCitySearch(response.stream);
    			}
    			else
    			{
    				parseForecast(response.stream);
    			}
    		}
    		finally
    		{
    			try
    			{
    				// Closing in finally releases the stream even if parsing throws something the
    				// parsers' catch does not take, such as an Error.
    				response.stream.close();
    			}
    			catch (IOException e)
    			{
    				e.printStackTrace();
    			}
    		}
    	}
        
		return "";
	}
	
	/**
	 * Returns this so the mode can be set in a chain, e.g. new WeatherLoadTask(context,
	 * query).setSearchMode(true).
	 */
	public WeatherLoadTask setSearchMode(boolean searchMode)
	{
		this.searchMode = searchMode;
		return this;
	}

	/**
	 * Message.obtain reuses a pooled Message. obj is the list for the current mode and may be null
	 * after a failed request or parse.
	 */
	@Override
	protected Message createMessage() {
        Message msg = Message.obtain();
        if (searchMode)
        	msg.obj = cityList;
        else
        	msg.obj = forecastList;
        return msg;
	}

}

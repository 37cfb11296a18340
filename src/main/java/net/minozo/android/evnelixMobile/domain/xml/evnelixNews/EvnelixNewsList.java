/*
 * Wraps the news array parsed from a JSON text, handing each element to EvnelixNews.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelixNews;

import org.json.JSONArray;
import org.json.JSONException;

public class EvnelixNewsList {
  private EvnelixNews[] evnelixNews;

  public EvnelixNews[] getEvnelixNews() {
    return evnelixNews;
  }

  public void setEvnelixNews(EvnelixNews[] evnelixNews) {
    this.evnelixNews = evnelixNews;
  }

  /**
   * Returns null when the text is not a JSON array or an element fails to parse; an empty array
   * gives a list whose getEvnelixNews() is null.
   */
  public static EvnelixNewsList unmarshalJson(String readTwitterFeed) {
    EvnelixNewsList result = null;

    JSONArray jsonArray;
    try {
    	jsonArray = new JSONArray(readTwitterFeed);
	    if (jsonArray != null) {
	      result = new EvnelixNewsList();
	      EvnelixNews[] evnelixNews = EvnelixNews.unmarshalSequenceJson(jsonArray);
	      if (evnelixNews != null) {
	        result.setEvnelixNews(evnelixNews);
	      }
	    }
    } catch (JSONException e) {
    	// ignore; cannot parse the feed content
    }

    return result;
  }
}

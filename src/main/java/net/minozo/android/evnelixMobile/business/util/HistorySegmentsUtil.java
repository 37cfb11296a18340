package net.minozo.android.evnelixMobile.business.util;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import net.minozo.android.evnelixMobile.business.PopulateTrips;
import net.minozo.android.evnelixMobile.domain.trip.TripUpdateInfo;
import net.minozo.android.evnelixMobile.domain.trip.TripUpdateInfoStatus;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistence;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;

/**
 *  This is the class for saving in a file previous information about trips which will be called HISTORY
 *  it will be able to save file, load it, add trips and a specific structure will be used to look for valid or invalid
 *  data (the segment)
 */
public final class HistorySegmentsUtil {
	// paths for storing information
	private static final String BASE_HISTORY_KEY = "net.minozo.evnelixMobile.business.util.HistorySegmentsUtil";
	private static final String TRIP_KEY = "_TripType"; // file key
	
	/**
	 * A trip is kept while any segment of its latest stored version starts later than this many
	 * days before today.
	 */
	private static final int MAXIMUM_HISTORY_STORED_DAYS = 90; // HISTORY will save segments with start date no more than 90 days back 
	
	private HistorySegmentsUtil() {
	}

	/**
	 *  This method save the file using EvnelixPersistence, the hashtable must have key the trip identification and the value an ArrayList of TripUpdateInfo
	 * @param context
	 * @param result
	 */
	public static void saveTrips( Context context, Hashtable<Serializable,Serializable> result ){
		try {
			// Failures are swallowed, so the history on disk may stay unchanged without notice.
			EvnelixPersistence.setPersistentStore( context, BASE_HISTORY_KEY + TRIP_KEY, result );
		} catch (EvnelixPersistenceException e) {
			// do nothing
		}
	}

	/**
	 * This method will remove the trips whose last stored version has no segment starting after
	 * MAXIMUM_HISTORY_STORED_DAYS days before the system date.
	 * @param result Map with trip id, ArrayList of TripUpdateInfo
	 */
	@SuppressWarnings("unchecked")
	public static void removedExpiredTrips(Hashtable<Serializable,Serializable> result){
		Date expired = DateUtil.getPastByDaysDate(MAXIMUM_HISTORY_STORED_DAYS);
		//clean trips whose segments start before the expired date.
		Enumeration<Serializable> keys = result.keys();
		while(keys.hasMoreElements()){
 			Serializable key = keys.nextElement();
			Serializable value = result.get(key);
			// Values that are not lists are left in place.
			if( value instanceof ArrayList ) {
				// A trip with an empty list, an unparsable latest version or no dated segments is
				// treated as expired and removed.
				boolean expire = true;
				ArrayList<TripUpdateInfo> allTrips = (ArrayList<TripUpdateInfo>) value;
				if( allTrips.size() > 0 ){
					TripUpdateInfo lastTripUpdateInfo = allTrips.get(allTrips.size()-1);
					TripType firstTrip = XmlTripType.convertFromString(lastTripUpdateInfo.getTrip());
					if( firstTrip != null ) {
						TripTypeSegment[] segments = firstTrip.getSegments();
						if(segments != null){
							for(int i = 0; i < segments.length; i++){
								Date startDate = XmlTripTypeSegment.getStartDate(segments[i]);
								if(startDate != null && startDate.getTime() > expired.getTime() ){
									expire = false;
									break;
								}
							}
						}
					}
				}
				if(expire){
					result.remove(key);
				}
			}
		}
	}

	/**
	 * Load the stored trips history
	 * @param context
	 * @return the stored history, or an empty table if nothing could be loaded
	 */
	public static Hashtable<Serializable,Serializable> loadHistorySavedTrips( Context context ) {
		Serializable trips = null;
		try {
			trips = EvnelixPersistence.getPersistentStore( context, BASE_HISTORY_KEY + TRIP_KEY );
		} catch (EvnelixPersistenceException e) {
			// do nothing
		}
		// Anything stored that is not a Hashtable is replaced by an empty table, so callers never
		// get null.
		return ( trips instanceof Hashtable ) ? (Hashtable<Serializable,Serializable>)trips : new Hashtable<Serializable,Serializable>();
	}
	
	/**
	* This method merges the new Array of trips into the stored trips.
	* New trips are added, changed trips get a new update entry.
	* @param trips
	* @param stored
	*/
	@SuppressWarnings("unchecked")
	public static void mergeNewTrips( TripType[] trips, Hashtable<Serializable,Serializable> stored ) {
		for(int i = 0; i < trips.length; i++ ){
			// Trips are keyed by id, and each value is a list of updates with the newest last.
			Serializable object = stored.get( trips[i].getId() );
			if( object instanceof ArrayList ){
				ArrayList<TripUpdateInfo> aTripUpdateInfo= (ArrayList<TripUpdateInfo>) object;
				// compare it is equal with last item
				if(aTripUpdateInfo.size() > 0 && aTripUpdateInfo.get(aTripUpdateInfo.size()-1) instanceof TripUpdateInfo){
					TripUpdateInfo aTripUpdateInfoItem = aTripUpdateInfo.get(aTripUpdateInfo.size()-1);
					TripType storedTrip = XmlTripType.convertFromString(aTripUpdateInfoItem.getTrip());
					// If the stored text cannot be parsed, the new trip is not recorded at all.
					if( storedTrip != null) {
						// check if it is equal or not, if it is equal no needed to store it again.
						if( XmlTripType.equalTrips(storedTrip , trips[i])) {
							aTripUpdateInfoItem.setTrip(XmlTripType.convertToString(trips[i]));
						} else
							addTripUpdateInfo(aTripUpdateInfo, TripUpdateInfoStatus.UPDATED, trips[i]);
					}
				} else 
					addTripUpdateInfo(aTripUpdateInfo, TripUpdateInfoStatus.NEW, trips[i]);
			} else {
				// The new trip information is save in the first position of the array list.
				ArrayList<TripUpdateInfo> aTripUpdateInfo = new ArrayList<TripUpdateInfo>();
				addTripUpdateInfo(aTripUpdateInfo, TripUpdateInfoStatus.NEW, trips[i]);
				// Only new ids are put into the table; existing lists are changed in place, so the
				// caller must save the table afterwards.
				stored.put(trips[i].getId(), aTripUpdateInfo);
			}
		}
	}
	
	/**
	 * This is the way how data are saved
	 * @param aTripUpdateInfo
	 * @param status
	 * @param aTrip
	 */
	private static void addTripUpdateInfo(ArrayList<TripUpdateInfo> aTripUpdateInfo, TripUpdateInfoStatus status, TripType aTrip) {
		TripUpdateInfo newTripUpdateInfo = new TripUpdateInfo();
		newTripUpdateInfo.setStatus(status);
		newTripUpdateInfo.setDate(new Date());
		newTripUpdateInfo.setTrip(XmlTripType.convertToString(aTrip));
		aTripUpdateInfo.add( newTripUpdateInfo );
	}

	/**
	 * Negative markers so they cannot clash with a real index; they are turned into positions from
	 * the end of the list.
	 */
	private static final int LAST_INFO = -1;
	private static final int PRE_LAST_INFO = -2;
	
	/**
	 * This method will look into stored files which keep history information
	 * @param tripInfo
	 * @return the last TripUpdateInfo of the trip, or null if there is none or it is expired
	 */
	public static TripUpdateInfo getTripUpdateInfo( Context context, TripType tripInfo){
		TripUpdateInfo result = getTripUpdateInfoByOrder(context, tripInfo, LAST_INFO);
		if(result != null)	{
			// Expired entries are hidden here only; the previous entry is returned without this
			// check.
			if( result.isExpired() ) result = null;
		}
		return result;
	}

	/**
	 * The result will give the TripUpdateInfo item before the last item from TripUpdateInfoArray
	 * @param context
	 * @param tripInfo
	 */
	public static TripUpdateInfo getTripPreUpdateInfo( Context context, TripType tripInfo) {
		TripUpdateInfo result = getTripUpdateInfoByOrder(context, tripInfo, PRE_LAST_INFO);
		return result;
	}
	
	@SuppressWarnings("unchecked")
	private static TripUpdateInfo getTripUpdateInfoByOrder( Context context, TripType tripInfo, int order){
		TripUpdateInfo result = null;
		Hashtable<Serializable,Serializable> trips = loadHistorySavedTrips(context);
		if( trips != null ){
			Serializable tripInfoArray = trips.get( tripInfo.getId() );
			if( tripInfoArray instanceof ArrayList ) {
				ArrayList<TripUpdateInfo> allTrips = (ArrayList<TripUpdateInfo>) tripInfoArray;
				int adjustedOrder = order;
				if( order == LAST_INFO )
					adjustedOrder = allTrips.size() - 1;
				else if( order == PRE_LAST_INFO )
					adjustedOrder = allTrips.size() - 2;
				// For a list with one entry PRE_LAST_INFO gives -1, which falls outside the range
				// and yields null.
				if(adjustedOrder < allTrips.size() && adjustedOrder >= 0)
					result = allTrips.get(adjustedOrder);
			} 
		}
		return result;
	}
	
	
	/**
	 * This method will load all stored trips and remove the expired ones.
	 * Then it will create an array of TripType with the last added item of each stored trip.
	 * Unless showAllTrips is set, the trips still present in the system are left out.
	 * @param context
	 * @param showAllTrips
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static TripType[] getActualHistoryTrips( Context context, boolean showAllTrips ) {
		Hashtable<Serializable,Serializable> loadedTrips = loadHistorySavedTrips(context) ;
		ArrayList<TripType> result= new ArrayList<TripType>();
		if( loadedTrips != null ) {
			// call expired Trips (no more than 90 days back)
			synchronized (loadedTrips) {				
				int size = loadedTrips.size();
				removedExpiredTrips(loadedTrips);
				// Saving is done only when something was removed, which avoids a write on every
				// call.
				if( size > loadedTrips.size() ) // if the size has been decrement, we have to save the results
					saveTrips(context, loadedTrips);
			}
			// the actual trip should be the last item in the ArrayList
			if( !showAllTrips )
				loadedTrips = getAllNoActualTrips(context, loadedTrips);
			// The order of the result follows the Hashtable enumeration and is not sorted.
			Enumeration<Serializable> enumer = loadedTrips.keys();
			while( enumer.hasMoreElements()) {
				Serializable key = enumer.nextElement();
				Serializable value = loadedTrips.get( key );
				if( value instanceof ArrayList ) {
					ArrayList<TripUpdateInfo> allTrips = (ArrayList<TripUpdateInfo>) value;
					TripUpdateInfo lastTripUpdateInfo = null;
					if( allTrips.size() > 0 ){
						lastTripUpdateInfo = allTrips.get(allTrips.size()-1);					
						TripType aTrip = XmlTripType.convertFromString(lastTripUpdateInfo.getTrip());
						if( aTrip != null)
							result.add( aTrip );
					}										
				}
			}
		}
		return result.toArray(new TripType[result.size()]); 
	}
	
	/**
	 * Get the stored trips which are no longer in the system.
	 * It will pick only the last item for each TripInfo array and not takes into account old information.
	 * @param context
	 * @return Array with the stored trips
	 */
	public static TripType[] getActualHistorySegments( Context context ) {
		return getActualHistoryTrips(context, false);
	}

	/**
	 * This method get all the trips which are not in the system 
	 * @param context
	 * @param loadedTrips
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static Hashtable<Serializable,Serializable> getAllNoActualTrips( Context context, Hashtable<Serializable,Serializable> loadedTrips ) {
		// A copy is filtered, leaving the loaded table unchanged.
		Hashtable<Serializable,Serializable> result = new Hashtable<Serializable,Serializable>();
		if( loadedTrips.size() > 0 ){			
			Enumeration<Serializable> keys = loadedTrips.keys();
			while(keys.hasMoreElements()) {
				Serializable key = keys.nextElement();
				Serializable value = loadedTrips.get(key);
				result.put(key, value);
			}
			// take all trips from the system
			PopulateTrips populateTrips = new PopulateTrips(context, null);
			try {
				RemoteApplication remoteApplication = populateTrips.getRemoteApplication();
				// A null remote application throws here, since only EvnelixException is caught.
				if( remoteApplication.getResponse() != null ) {
					if( remoteApplication.getResponse().getTrips() != null ) {
						TripType[] tripInformation = remoteApplication.getResponse().getTrips().getTrips();
						for(int i = 0; i < tripInformation.length; i++){
							String key = tripInformation[i].getId();
							if( result.containsKey( key ))
								result.remove( key );
						}
					} 
				}
			} catch (EvnelixException e) {
				// do nothing
			}			
		}
		return result;
	}
}

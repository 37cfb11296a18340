package net.minozo.android.evnelixMobile.domain.myLocation;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.siemens.simobility.StationType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistence;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

/**
 * This class should provide all methods required to store MyLocations data
 * persistently.
 *
 *
 */
public final class MyLocationBean implements Serializable, ClusterItem {

    private static final long serialVersionUID = 3671177113122256135L;

    private static final String MY_LOCATION_BEAN = "MyLocationBean";

    private String additionalInfo = null;
    private String picture = null;
    private String name;
    private Date date;
    private Integer id;
    private StationType type;
    private double longitude = 0;
    private double latitude = 0;
    private boolean isGenericIcon;
    private List<StationType> stationTypes;

    public MyLocationBean() {
        super();
    }

    /**
     * @param additionalInfo
     *            the additionalInfo to set
     */
    public void setAdditionalInfo(final String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * @return the additionalInfo
     */
    public String getAdditionalInfo() {
        return this.additionalInfo;
    }

    /**
     * @param picture
     *            the picture to set
     */
    public void setPicture(final String picture) {
        this.picture = picture;
    }

    /**
     * @return the picture
     */
    public String getPicture() {
        return this.picture;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param date
     *            the date to set
     */
    public void setDate(final Date date) {
        this.date = date;
    }

    /**
     * @return the date
     */
    public Date getDate() {
        return this.date;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * @return the type
     */
    public StationType getType() {
        return this.type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(final StationType type) {
        this.type = type;
    }

    /**
     * Two beans are equal when name, additionalInfo and both coordinates match. Picture, date, id,
     * type and station types are ignored, so add, delete and replace find a saved entry by these
     * four fields only.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final MyLocationBean that = (MyLocationBean) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // bit-based hashCode below.
        if (Double.compare(that.longitude, this.longitude) != 0)
            return false;
        if (Double.compare(that.latitude, this.latitude) != 0)
            return false;
        if (this.name != null ? !this.name.equals(that.name) : that.name != null)
            return false;
        return this.additionalInfo != null ? this.additionalInfo.equals(that.additionalInfo) : that.additionalInfo == null;
    }

    /**
     * Must use exactly the fields compared in equals; hashing any other field would break contains
     * and HashSet lookups.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = this.name != null ? this.name.hashCode() : 0;
        result = 31 * result + (this.additionalInfo != null ? this.additionalInfo.hashCode() : 0);
        // Folds the 64-bit pattern into 32 bits the same way Double.hashCode does, by XOR of the
        // high and low halves.
        temp = Double.doubleToLongBits(this.longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(this.latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    /**
     * Add a MyLocationBean to the list of saved My locations. This method adds
     * only new My locations to the list (no doubles are created).
     *
     * @param context
     *            the context used to access persistent store
     * @param myLocationBean
     *            The location that should be added.
     */
    public static void add(final Context context, final MyLocationBean myLocationBean) {
        // Load, check and save are separate steps with no locking, so two concurrent adds can
        // overwrite each other's result.
        final Serializable obj;
        try {
            obj = EvnelixPersistence.getPersistentStore(context, MyLocationBean.MY_LOCATION_BEAN);
        } catch (final EvnelixPersistenceException e) {
            // The saved list could not be read; saving now would replace it, so nothing is added
            return;
        }
        final ArrayList<MyLocationBean> myLocations = obj instanceof ArrayList ? (ArrayList<MyLocationBean>) obj
                : new ArrayList<MyLocationBean>();
        // A bean equal to a saved one is dropped silently, even if its picture or date differ.
        if (!myLocations.contains(myLocationBean)) {
            myLocations.add(myLocationBean);
            MyLocationBean.saveMyLocations(context, myLocations);
        }
    }

    /**
     * Saves an ArrayList of MyLocationBean instances to persistent store.
     *
     * @param context
     *            the context used to access persistent store
     * @param myLocations
     *            an ArrayList of MyLocationBean instances to persist
     */
    public static void saveMyLocations(final Context context, final ArrayList<MyLocationBean> myLocations) {
        // save favorite locations
        try {
            // Stores the whole list under one key, replacing what was there; on failure the change
            // is lost without notice.
            EvnelixPersistence.setPersistentStore(context, MyLocationBean.MY_LOCATION_BEAN, myLocations);
        } catch (final EvnelixPersistenceException e) {
            // A file access exception should be ignored to allow the
            // application to contiue without persistence
        }
    }

    /**
     * This method returns an ArrayList containing MyLocationBean instances
     * representing all saved locations.
     *
     * @param context
     *            the context used to access persistent store
     * @return All saved locations as an ArrayList of MyLocationBean.
     */
    public static ArrayList<MyLocationBean> loadMyLocations(final Context context) {
        // read My Locations from persistent store
        Serializable obj = null;
        // A read failure leaves obj null and falls through to the empty list below.
        try {
            obj = EvnelixPersistence.getPersistentStore(context, MyLocationBean.MY_LOCATION_BEAN);
        } catch (final EvnelixPersistenceException e) {
            // A file access exception should be ignored to allow the
            // application to contiue without persistence
        }

        // return read ArrayList of My Locations or an empty ArrayList
        if (obj instanceof ArrayList) {
            return (ArrayList<MyLocationBean>) obj;
        } else {
            return new ArrayList<MyLocationBean>();
        }
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    /**
     * delete a MyLocation from list
     *
     * @param context
     *            the context used to access persistent store
     * @param myLocationBean
     *            the MyLocation to be deleted
     * @return true if location has been found and deleted, false otherwise.
     */
    public static boolean delete(final Context context, final MyLocationBean myLocationBean) {
        final ArrayList<MyLocationBean> myLocations = MyLocationBean.loadMyLocations(context);
        // The loop returns right after removing, so the list is not iterated again after it was
        // modified.
        for (final MyLocationBean ml : myLocations) {
            if (myLocationBean.equals(ml)) {
                myLocations.remove(ml);
                MyLocationBean.saveMyLocations(context, myLocations);
                // check if there is an associated picture, and delete it, too
                if (StringUtil.isNotEmpty(myLocationBean.getPicture())) {
                    context.deleteFile(ml.getPicture());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * replace an old MyLocation with an updated MyLocation / In our case this
     * is only required for the MyLocation <name, additionalInfo, pictureName>
     * triple
     *
     * @param context
     *            the context used to access persistent store
     * @param myLocationBean
     *            the updated MyLocation
     * @return true if location has been found and replaced, false otherwise.
     */
    public static boolean replace(final Context context, final MyLocationBean myLocationBean) {
        final ArrayList<MyLocationBean> myLocations = MyLocationBean.loadMyLocations(context);
        for (final MyLocationBean ml : myLocations) {
            // The match is found by name, additionalInfo and coordinates, and copy then overwrites
            // those same name and additionalInfo fields, so only the picture can actually change
            // here.
            if (myLocationBean.equals(ml)) {
                // replace the old data set with the new one
                ml.copy(myLocationBean);
                MyLocationBean.saveMyLocations(context, myLocations);
                return true;
            }
        }
        return false;
    }

    /**
     * Copies only name, picture and additionalInfo; coordinates, date, id, type and station types
     * stay as they were.
     */
    public void copy(final MyLocationBean myLocationBean) {
        this.name = myLocationBean.name;
        this.picture = myLocationBean.picture;
        this.additionalInfo = myLocationBean.additionalInfo;
    }

    public List<StationType> getStationTypes() {
        return this.stationTypes;
    }

    public void setStationTypes(final List<StationType> stationTypes) {
        this.stationTypes = stationTypes;
    }

    public boolean isGenericIcon() {
        return this.isGenericIcon;
    }

    public void setIsGenericIcon(final boolean isGenericIcon) {
        this.isGenericIcon = isGenericIcon;
    }

    /**
     * LatLng takes latitude first, then longitude.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(this.latitude, this.longitude);
    }
}

/*
 * Lists the two distance units, km and mi, as shared constants with text lookup: convert returns
 * the match or null, and fromValue throws IllegalArgumentException when the text is not one of
 * them.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CarSegmentTypeUnit implements java.io.Serializable {
	private static final long serialVersionUID = 6948889295044371334L;
	
	public static final CarSegmentTypeUnit KM = new CarSegmentTypeUnit("km");
	public static final CarSegmentTypeUnit MI = new CarSegmentTypeUnit("mi");

	/**
	 * Lowercase strings sort with km before mi, so binarySearch works; "KM" does not match since
	 * the comparison is case-sensitive.
	 */
	private static final String[] values = {"km", "mi"};
	private static final CarSegmentTypeUnit[] instances = {KM, MI};
	
	private final String value;

    private CarSegmentTypeUnit(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }
    
    public static CarSegmentTypeUnit convert(String value)
    {
    	int pos = java.util.Arrays.binarySearch(values, value);
    	return pos >= 0 ? instances[pos] : null;
    }
    
    public static CarSegmentTypeUnit fromValue(String value)
    {
    	CarSegmentTypeUnit enu = convert(value);
        if(null == enu) {
            throw new IllegalArgumentException("CarSegmentTypeUnit Value '" + value + "' is not allowed");
        }
        return enu;
    }
    
    /**
     * Equality and hashCode depend only on the stored text.
     */
    @Override
    public boolean equals(Object obj) 
    {
    	if(obj instanceof CarSegmentTypeUnit)
    		return ((CarSegmentTypeUnit)obj).value.equals(this.value);
    	return false;
    }
    
    @Override
    public int hashCode()
    {
    	return value.hashCode();
    }

}

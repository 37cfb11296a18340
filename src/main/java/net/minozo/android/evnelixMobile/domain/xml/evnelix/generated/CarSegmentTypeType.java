/*
 * Lists the two values Automatic and Manual as shared constants looked up by exact, case-sensitive
 * text; convert returns null on no match and fromValue throws IllegalArgumentException.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CarSegmentTypeType implements java.io.Serializable {
	private static final long serialVersionUID = -3323753526030783229L;
	
	public static final CarSegmentTypeType AUTOMATIC = new CarSegmentTypeType("Automatic");
	public static final CarSegmentTypeType MANUAL = new CarSegmentTypeType("Manual");

	/**
	 * Must stay sorted and aligned with instances; "Manual" is found at 1 and maps to MANUAL,
	 * while "manual" gives a negative index and so null.
	 */
	private static final String[] values = {"Automatic", "Manual"};
	private static final CarSegmentTypeType[] instances = {AUTOMATIC, MANUAL};
	
    private final String value;

    private CarSegmentTypeType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static CarSegmentTypeType convert(String value) {
    	int pos = java.util.Arrays.binarySearch(values, value);        
    	return pos >= 0 ? instances[pos] : null;
    }

    public static CarSegmentTypeType fromValue(String value) {
        CarSegmentTypeType ret = convert(value);
    	if (null == ret) {
            throw new IllegalArgumentException("CarSegmentTypeType Value '" + value + "' is not allowed");
        }
        return ret;
    }

    /**
     * Compares by text, so equality holds for any instance carrying the same value, with hashCode
     * kept consistent.
     */
    @Override
    public boolean equals(Object obj)
    {
    	if(obj instanceof CarSegmentTypeType)
    		return ((CarSegmentTypeType)obj).value.equals(value);
    	return false;
    }
    
    @Override
    public int hashCode()
    {
    	return value.hashCode();
    }
}

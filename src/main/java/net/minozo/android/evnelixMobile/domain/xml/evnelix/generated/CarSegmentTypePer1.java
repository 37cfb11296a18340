/*
 * Enumerates five pricing periods as shared constants and converts text to them: convert returns
 * the match or null, and fromValue throws IllegalArgumentException on no match. equals and
 * hashCode rely only on the text, so two instances with the same text compare equal.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CarSegmentTypePer1 implements java.io.Serializable {
	private static final long serialVersionUID = -3993348899051002099L;
	
	/**
	 * Constants are declared before the arrays so that the static arrays receive built objects
	 * rather than null during class initialization.
	 */
	public static final CarSegmentTypePer1 DAY = new CarSegmentTypePer1("Day");
	public static final CarSegmentTypePer1 WEEKEND = new CarSegmentTypePer1("Weekend");
	public static final CarSegmentTypePer1 WEEK = new CarSegmentTypePer1("Week");
	public static final CarSegmentTypePer1 MONTH = new CarSegmentTypePer1("Month");
	public static final CarSegmentTypePer1 TOTAL = new CarSegmentTypePer1("Total");
	
	/**
	 * Alphabetical rather than declaration order because binarySearch needs sorted input, and
	 * instances follows the same order: "Total" is found at 2, giving TOTAL.
	 */
	private static final String[] values = {"Day", "Month", "Total", "Week", "Weekend"};
	private static final CarSegmentTypePer1[] instances = {DAY, MONTH, TOTAL, WEEK, WEEKEND};
	
	private final String value;

    private CarSegmentTypePer1(String value) {
        this.value = value;
    }


    public String toString() 
    {
    	return value;
    }
    
    public static CarSegmentTypePer1 convert(String value)
    {
    	int pos = java.util.Arrays.binarySearch(values, value);
    	return pos >= 0 ? instances[pos] : null;
    }
    
    public static CarSegmentTypePer1 fromValue(String value)
    {
    	CarSegmentTypePer1 enu = convert(value);
        if(null == enu) {
            throw new IllegalArgumentException("CarSegmentTypePer1 Value '" + value + "' is not allowed");
        }
        return enu;
    }
    
    @Override
    public boolean equals(Object obj)
    {
    	if(obj instanceof CarSegmentTypePer1)
    		return ((CarSegmentTypePer1)obj).value.equals(this.value);
    	return false;
    }
    
    @Override
    public int hashCode()
    {
    	return value.hashCode();
    }
}

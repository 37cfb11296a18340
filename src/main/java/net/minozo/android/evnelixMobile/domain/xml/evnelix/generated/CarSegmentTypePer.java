/*
 * Enumerates the two allowed periods, Day and Total, as shared constants with lookup by exact
 * text. convert binary-searches the sorted values array and returns the aligned constant or null,
 * fromValue throws IllegalArgumentException instead, and equals with hashCode compare by the
 * stored text.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CarSegmentTypePer implements java.io.Serializable {
	private static final long serialVersionUID = 6005508556832057763L;
	
	public static final CarSegmentTypePer DAY = new CarSegmentTypePer("Day");	
	public static final CarSegmentTypePer TOTAL = new CarSegmentTypePer("Total");
	
	/**
	 * Must stay sorted and matched index by index with instances; "Week" is not here, so
	 * fromValue("Week") throws, though CarSegmentTypePer1 accepts it.
	 */
	private static final String[] values = {"Day", "Total"};
	private static final CarSegmentTypePer[] instances = {DAY, TOTAL};
	
	private final String value;	

    private CarSegmentTypePer(String value)
	{
		this.value = value;
	}

    public String toString() 
    {
    	return value;
    }
    
    public static CarSegmentTypePer convert(String value)
    {
    	int pos = java.util.Arrays.binarySearch(values, value);
    	return pos >= 0 ? instances[pos] : null;
    }
    
    public static CarSegmentTypePer fromValue(String value)
    {
    	CarSegmentTypePer enu = convert(value);
        if(null == enu) {
            throw new IllegalArgumentException("CarSegmentTypePer Value '" + value + "' is not allowed");
        }
        return enu;
    }

    @Override
    public boolean equals(Object obj)
    {
    	if(obj instanceof CarSegmentTypePer)
    		return ((CarSegmentTypePer)obj).value.equals(this.value);
    	return false;
    }
    
    @Override
    public int hashCode()
    {
    	return value.hashCode();
    }

}

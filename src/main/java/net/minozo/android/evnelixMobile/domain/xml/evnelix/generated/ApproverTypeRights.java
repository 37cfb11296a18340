/*
 * Holds the two allowed rights values as shared constants and turns text into them: convert
 * returns the matching constant or null, and fromValue throws IllegalArgumentException instead of
 * returning null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class ApproverTypeRights implements java.io.Serializable {
	private static final long serialVersionUID = -5568030647765083842L;
	
	public static final ApproverTypeRights FULL = new ApproverTypeRights("Full");
	public static final ApproverTypeRights RESTRICTED = new ApproverTypeRights("Restricted");
	
	/**
	 * Kept sorted and aligned by index with instances, as binarySearch requires; "Restricted" is
	 * found at 1 and yields RESTRICTED, while "full" misses because the match is case-sensitive.
	 */
	private static final String[] values = {"Full", "Restricted"};
	private static final ApproverTypeRights[] instances = {FULL, RESTRICTED};

    private final String value;

    private ApproverTypeRights(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static ApproverTypeRights convert(String value) {
    	int pos = java.util.Arrays.binarySearch(values, value);        
    	return pos >= 0 ? instances[pos] : null;
    }

    public static ApproverTypeRights fromValue(String value) {
        ApproverTypeRights ret = convert(value);
    	if (null == ret) {
            throw new IllegalArgumentException("Value '" + value + "' is not allowed");
        }
        return ret;
    }
}

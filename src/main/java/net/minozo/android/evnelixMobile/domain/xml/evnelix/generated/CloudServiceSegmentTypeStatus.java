/*
 * Represents the four approval states of a cloud service segment as shared constants. convert maps
 * exact text to a constant by binary search over the sorted values array, fromValue turns a miss
 * into IllegalArgumentException, and readResolve routes deserialized objects through convert.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

/**
 * Unlike the other value classes here, it has no equals() override; readResolve() maps a deserialized
 * copy back to the matching constant, so identity comparison holds.
 */
public class CloudServiceSegmentTypeStatus implements java.io.Serializable {

	public static final CloudServiceSegmentTypeStatus APPROVED = new CloudServiceSegmentTypeStatus("Approved");
	public static final CloudServiceSegmentTypeStatus REJECTED = new CloudServiceSegmentTypeStatus("Rejected");
	public static final CloudServiceSegmentTypeStatus WAITING_FOR_APPROVAL = new CloudServiceSegmentTypeStatus("WaitingForApproval");	
	public static final CloudServiceSegmentTypeStatus WAITING_FOR_CANCELLATION = new CloudServiceSegmentTypeStatus("WaitingForCancellation");

	/**
	 * Sorted order is required by binarySearch and must match instances index by index;
	 * "WaitingForApproval" is found at 2 and yields WAITING_FOR_APPROVAL.
	 */
	private static final String[] values = {"Approved", "Rejected", "WaitingForApproval", "WaitingForCancellation"};
	private static final CloudServiceSegmentTypeStatus[] instances = {APPROVED, REJECTED, WAITING_FOR_APPROVAL, WAITING_FOR_CANCELLATION};
	
	private static final long serialVersionUID = 7497123026356276538L;

    private final String value;

    private CloudServiceSegmentTypeStatus(String value)
    {
        this.value = value;
    }

    public String toString()
    {
        return this.value;
    }

    /**
     * If the stream holds text not in values, convert returns null and the deserialized object
     * itself is kept, so it then matches none of the constants.
     */
    private Object readResolve() throws java.io.ObjectStreamException
    {
        CloudServiceSegmentTypeStatus ret = convert(this.value);
        return ret != null ? ret : this;
    }
    
    public static CloudServiceSegmentTypeStatus convert(String value)
    {
    	int pos = java.util.Arrays.binarySearch(values, value);        
    	return pos >= 0 ? instances[pos] : null;
    }

    public static CloudServiceSegmentTypeStatus fromValue(String value)
    {
        CloudServiceSegmentTypeStatus ret = convert(value);
    	if (null == ret)
        {
            throw new IllegalArgumentException("Value '" + value + "' is not allowed");
        }

        return ret;
    }

}

package net.evnelix.pns.pushmessages;

import junit.framework.TestCase;

/**
 * Checks that event enums compare equal to their names and are usable in switch statements.
 */
public class FsEventsTest extends TestCase
{
    /**
     * valueOf and toString must match the enum constant names exactly.
     */
    public void testStringComparasion()
    {
        FsEvent event = FsEvent.valueOf("ARRIVAL_DELAY");
        
        assertTrue(FsEvent.ARRIVAL_DELAY.equals(event));
        assertTrue("ARRIVAL_DELAY".equals(FsEvent.ARRIVAL_DELAY.toString()));
    }
    
    public void testSwitchStatement()
    {
        // valueOf throws IllegalArgumentException for an unknown name, which fails the test.
        FsEvent event = FsEvent.valueOf("BAGGAGE");
        switch (event)
        {
            case BAGGAGE:
                break;
            default:
                fail("not usable in switch");
        }
    }
}

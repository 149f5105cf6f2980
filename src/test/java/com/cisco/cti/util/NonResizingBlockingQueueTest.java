package com.cisco.cti.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class NonResizingBlockingQueueTest {

    /** A full queue drops its oldest item and still gives the rest oldest first. */
    @Test
    public void aFullQueueDropsTheOldestAndKeepsTheOrder() throws Exception {
        NonResizingBlockingQueue queue = new NonResizingBlockingQueue(3);
        for (int i = 1; i <= 5; i++)
            queue.put(Integer.valueOf(i));
        assertEquals(Integer.valueOf(3), queue.take());
        queue.put(Integer.valueOf(6));
        assertEquals("[4, 5, 6]", Arrays.toString(queue.takeAll()));
    }
}

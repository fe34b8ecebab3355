package com.obranix.shoudaomall.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilsTest {

    @Test
    public void formatsTheGivenMilliseconds() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2017, Calendar.MARCH, 9, 14, 5, 7);
        long millis = c.getTimeInMillis();
        assertEquals("20170309140507", DateUtils.formatPayDateTime(millis));
        assertEquals("2017-03-09 14:05", DateUtils.formatYearDateTime(millis));
        // the home marquee keeps characters 3-4 as the day
        assertEquals("09", DateUtils.formatSimpleDateTime(millis).substring(3, 5));
    }
}

// Stand-in for DateTimeUtils' units: the one unit the app counts in.
package com.github.thunder413.datetimeutils;

import java.util.concurrent.TimeUnit;

public enum DateTimeUnits {
    DAYS(TimeUnit.DAYS);

    final TimeUnit timeUnit;

    DateTimeUnits(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}

package com.elritec.hudroid.core.utilities;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class PageViewCountUtil {

    //Long map stored in a navigable map that allows us to order them
    private final static NavigableMap<Long, String> SUFFIXES = new TreeMap<>();

    static {
        SUFFIXES.put(1000L, "k");
        SUFFIXES.put(1000_000L, "M");
        SUFFIXES.put(1000_000_000L, "G");
        SUFFIXES.put(1000_000_000_000L, "T");
        SUFFIXES.put(1000_000_000_000_000L, "P");
        SUFFIXES.put(1000_000_000_000_000_000L, "E");
    }

    private PageViewCountUtil(){ }


    public static String format(long value) {
        // Long.MIN_VALUE has no positive counterpart in long, so it is shifted by one before
        // negating.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // E.g. 1,550 → 15 → "1.5k"; 1,000 → 10 → "1k"; 123,456 → 1,234 → "123k". Decimals show
        // only below 10 of a unit.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}

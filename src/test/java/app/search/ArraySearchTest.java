package app.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArraySearchTest {
    @Test
    public void findsOrGivesComplementOfInsertionPoint() {
        int[] ints = {1, 3, 5, 7, 9};
        assertEquals(4, ArraySearch.binarySearchInt(5, 9, ints));
        assertEquals(~0, ArraySearch.binarySearchInt(5, 0, ints));
        assertEquals(~3, ArraySearch.binarySearchInt(5, 6, ints));
        assertEquals(~3, ArraySearch.binarySearchInt(3, 7, ints));
        long[] longs = {1L << 40, 3L << 40, 5L << 40};
        assertEquals(1, ArraySearch.binarySearchLong(longs, 3, 3L << 40));
        assertEquals(~1, ArraySearch.binarySearchLong(longs, 3, 2L << 40));
        assertEquals(~2, ArraySearch.binarySearchLong(longs, 2, 5L << 40));
    }
}

/*
 * Builds CountryCodeListAdapter with the application context and walks every row of getCountrys.
 * It checks that the parsed name is non-empty, that the code is one to four digits, and, wherever
 * a new initial begins, that the initial has not appeared before and that getAlphaPositions maps
 * it to this row.
 */
package com.yq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yq.adapter.CountryCodeListAdapter;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The country picker reads R.array.country_code_arrays: each row must split into a name and a dial
 * code, and the letter index jumps to the first row of each initial, which only works when rows that
 * share an initial stand together.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeArrayTest {

    @Test
    public void everyRowParsesAndEachInitialIsOneRun() {
        CountryCodeListAdapter adapter = new CountryCodeListAdapter(RuntimeEnvironment.getApplication());
        String[] rows = adapter.getCountrys();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < rows.length; i++) {
            // The raw row is the failure message, so a failing row is named.
            assertFalse(rows[i], adapter.getCountryName(i).isEmpty());
            assertTrue(rows[i], adapter.getCountryCode(i).matches("\\d{1,4}"));
            String initial = adapter.getAlphaInitial(rows[i]);
            // A row begins a run when it is first or its initial differs from the row above; if
            // seen.add returns false, the initial has reappeared after another one.
            if (i == 0 || !initial.equals(adapter.getAlphaInitial(rows[i - 1]))) {
                assertTrue("initial " + initial + " comes back at " + rows[i], seen.add(initial));
                // For example, with rows 0 to 2 under one initial and row 3 under the next, the
                // map must give 0 for the first initial and 3 for the second.
                assertEquals(Integer.valueOf(i), adapter.getAlphaPositions().get(initial));
            }
        }
    }
}

/*
 * Checks how a BaseData page read from JSON with Gson decides that paging has reached its last
 * page.
 */
package com.ralrivio.parallelwitkey.rx;

import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BaseDataTest {

    private static BaseData<Object> page(String json) {
        return new Gson().fromJson(json, BaseData.class);
    }

    @Test
    public void pagesAreZeroBasedAndTheLastPageEndsLoading() {
        // With total_page 3 the pages are 0, 1 and 2, so isLoadEnd is true only for index 2.
        BaseData<Object> data = page("{\"total_page\":3,\"items\":[]}");
        assertFalse(data.isLoadEnd(0));
        assertFalse(data.isLoadEnd(1));
        assertTrue(data.isLoadEnd(2));
    }
}

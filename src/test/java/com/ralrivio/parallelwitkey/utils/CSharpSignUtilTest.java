package com.ralrivio.parallelwitkey.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The request token of the old protocol: the SHA-1 of a four-letter code (letters A to Y) drawn
 * from the MD5 of the data and the salt.
 */
public class CSharpSignUtilTest {

    @Test
    public void theTokenIsTheSha1OfAFourLetterCode() {
        String data = "{\"user_id\":7}";
        String token = CSharpSignUtil.getToken(data);
        assertEquals(token, CSharpSignUtil.getToken(data.getBytes()));
        boolean found = false;
        char[] code = new char[4];
        for (int i = 0; i < 25 * 25 * 25 * 25 && !found; i++) {
            int n = i;
            for (int k = 3; k >= 0; k--) {
                code[k] = (char) ('A' + n % 25);
                n /= 25;
            }
            found = token.equals(CSharpSignUtil.SHA1(new String(code)));
        }
        assertTrue(found);
    }

    @Test
    public void theTokenFollowsTheData() {
        assertNotEquals(CSharpSignUtil.getToken("{\"user_id\":7}"), CSharpSignUtil.getToken("{\"user_id\":8}"));
    }
}

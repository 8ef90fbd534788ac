/*
 * Logs a seeded user in through the USER service and passes the answer through RxHelper's handleIO
 * and handleRespose transformers into an RxSubscriber. The test records which callback ran and
 * what it received. @Before puts one user record in the test server. Each test then tries either
 * the right or a wrong password.
 */
package com.ralrivio.parallelwitkey.rx;

import com.ralrivio.parallelwitkey.AppTestSupport;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A request's answer reaches the screen through RxHelper and RxSubscriber: the data on code 200,
 * the server's code and message otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class RxSubscriberTest {

    /**
     * Slot 0 gets the user id from _onNext, and slots 1 and 2 get the code and message from
     * _onError, so a test can tell which path was taken.
     */
    private final String[] result = new String[3];

    @Before
    public void account() {
        AppTestSupport.server().put("users", "{\"userId\":5,\"phone\":\"13800000005\",\"pwd\":\"secret\",\"nickName\":\"Li\"}");
    }

    private void logIn(String pwd) {
        Api.getService(HostType.USER).userLogin("13800000005", pwd)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(new RxManager()) {
                    @Override
                    protected void _onNext(UserBean user) {
                        result[0] = String.valueOf(user.getUserId());
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        result[1] = String.valueOf(code);
                        result[2] = message;
                    }
                });
        // The answer can arrive asynchronously, so this blocks until either callback has filled
        // its slot. Without the wait the assertions could run before any answer and see only
        // nulls.
        AppTestSupport.waitFor(() -> result[0] != null || result[1] != null);
    }

    @Test
    public void theDataOfASuccessfulAnswerReachesOnNext() {
        logIn("secret");
        assertEquals("5", result[0]);
        assertNull(result[1]);
    }

    @Test
    public void aRefusedRequestHandsTheServersCodeAndMessageToOnError() {
        logIn("wrong");
        assertNull(result[0]);
        assertEquals("400", result[1]);
        assertEquals("Wrong account or password", result[2]);
    }
}

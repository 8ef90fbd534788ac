// Stand-in for Umeng push (com.umeng.umsdk:push; the served AAR's classes fail the JVM's bytecode verifier): only the members this app calls.
package com.umeng.message;

/**
 * Hears whether turning push on or off took effect.
 */
public interface IUmengCallback {

    void onSuccess();

    void onFailure(String code, String message);
}

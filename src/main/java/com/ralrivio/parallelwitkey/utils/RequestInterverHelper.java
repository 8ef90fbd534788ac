/*
 * Throttles a request to at most once a minute after a success, and works out the seconds left on
 * a 60-second countdown. Callers set lastTime, countDown and countDownTime. nowTime is refreshed
 * only inside isAccord.
 */
package com.ralrivio.parallelwitkey.utils;

public class RequestInterverHelper {

    private long lastTime;
    private long nowTime;
    private boolean isRequstSuccess;
    private long countDown;
    private long countDownTime;

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isRequstSuccess() {
        return isRequstSuccess;
    }

    public void setRequstSuccess(boolean requstSuccess) {
        isRequstSuccess = requstSuccess;
    }

    public void resetTime(){
        lastTime = nowTime;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    /**
     * Allows the request until a success is recorded. After that it allows the request only once
     * 60 s have passed since lastTime, and moves lastTime to now. Example: with lastTime at 0, a
     * call at 59,999 ms returns false and a call at 60,000 ms returns true.
     */
    public boolean isAccord(){
        if(!isRequstSuccess){
            return true;
        } else {
            nowTime = System.currentTimeMillis();
            if(nowTime - lastTime >= 60 * 1000){
                lastTime = nowTime;
                return true;
            } else {
                return false;
            }

        }
    }

    /**
     * countDown is in seconds and countDownTime is the start in milliseconds. Example: countDown
     * 60 started 15,500 ms ago gives 15,500/1000 = 15 after truncation, leaving 45. Unset,
     * negative or above-60 results give 60.
     */
    public long getleftCount(long currentTimeMillis){
        if(countDownTime == 0 || countDown <= 0){
            return 60;
        }
        long left = countDown - (currentTimeMillis - countDownTime) / 1000;
        if(left < 0 || left > 60){
            return 60;
        }
        return left;
    }
}

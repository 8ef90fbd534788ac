/*
 * Three possible payment outcomes, distinguishing insufficient balance from other failures.
 */
package com.ralrivio.parallelwitkey.utils.enum_;

public enum PayState {
    SUCCESS,                // 支付成功
    FAILURE_NO_MONEY,       // 失败：余额不足
    FAILURE_ELSE            // 失败：其他未知错误
}

package com.ralrivio.parallelwitkey.bean;

/**
 * Reply of fillInVoicePay. No caller reads its fields.
 */
public class MakeUpInvoicePay {
}

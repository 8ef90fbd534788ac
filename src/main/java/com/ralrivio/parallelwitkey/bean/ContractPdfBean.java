package com.ralrivio.parallelwitkey.bean;

/**
 * Reply of upload_contract_pdf. No caller reads its fields.
 */
public class ContractPdfBean {
}

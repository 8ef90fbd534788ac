package com.ralrivio.parallelwitkey.bean;

/**
 * Reply of getSubsidyInfo. No caller reads its fields.
 */
public class SubsidyInfo {
}

package com.ralrivio.parallelwitkey.bean;

/**
 * Reply of the alliance transfer (transferAccountAll). No caller reads its fields.
 */
public class AlliancePayData {
}

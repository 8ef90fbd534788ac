package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * An agent bidder of an order (Order.agents); Serializable because Order is. No caller reads its fields.
 */
public class InvitedInfo implements Serializable {
}

package com.elritec.hudroid.exchanges.models;

import java.util.ArrayList;

/**
 * List of exchanges.
 */
public class ExchangeList extends ArrayList<Exchange> {
}

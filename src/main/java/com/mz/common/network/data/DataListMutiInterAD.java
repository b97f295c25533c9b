/*
 * An ArrayList of DataMutiInterAD under its own type, adding nothing.
 */
package com.mz.common.network.data;

import java.util.ArrayList;

public class DataListMutiInterAD extends ArrayList<DataMutiInterAD> {
}

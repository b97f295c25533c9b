/*
 * An ArrayList of DataEndAD under its own type, adding nothing.
 */
package com.mz.common.network.data;

import java.util.ArrayList;

public class DataListEndAD extends ArrayList<DataEndAD> {
}

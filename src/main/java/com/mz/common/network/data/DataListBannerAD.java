/*
 * An ArrayList of DataBannerAD under its own type, adding nothing.
 */
package com.mz.common.network.data;

import java.util.ArrayList;

public class DataListBannerAD extends ArrayList<DataBannerAD> {
}

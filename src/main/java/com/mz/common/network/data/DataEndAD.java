/*
 * An end ad: DataBannerAD's fields unchanged, with no members added.
 */
package com.mz.common.network.data;

public class DataEndAD extends DataBannerAD {
}

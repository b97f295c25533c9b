/*
 * Same fields as DataBannerAD, with no members of its own.
 */
package com.mz.common.network.data;

public class DataMutiInterAD extends DataBannerAD {
}

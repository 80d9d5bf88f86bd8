/*
 * Plain province record filled by RegionDatabase from the province table.
 */
package com.sytevio.commune.region;

public class Province {

    public int provinceId;

    public String name;

}

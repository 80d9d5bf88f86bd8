/*
 * Plain city record filled by RegionDatabase; provinceId links it to a Province.
 */
package com.sytevio.commune.region;

public class City {

    public int cityId;

    public int provinceId;

    public String name;

}

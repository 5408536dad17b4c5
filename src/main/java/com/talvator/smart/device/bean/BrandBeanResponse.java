/*
 * Holds one brand entry as two strings, brand and name; each setter returns this, so calls can be
 * chained.
 */
package com.talvator.smart.device.bean;

/**
 * One brand of the infrared code library (brand.json).
 */
public class BrandBeanResponse {
    String brand;
    String name;

    public String getBrand() {
        return brand;
    }

    public BrandBeanResponse setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getName() {
        return name;
    }

    public BrandBeanResponse setName(String name) {
        this.name = name;
        return this;
    }
}

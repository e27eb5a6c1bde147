/*
 * Holds one String, scalar, with a getter and setter.
 */
package com.talratix.jiwei.entities;

public class ShouCang {
    String scalar;
    public String getScalar() {
        return scalar;
    }

    public void setScalar(String scalar) {
        this.scalar = scalar;
    }
}

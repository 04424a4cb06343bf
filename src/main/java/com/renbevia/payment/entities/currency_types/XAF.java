/*
 * Jackson currency entry with unknown fields ignored; getMin and getMax pass straight through to
 * the base class.
 */
package com.renbevia.payment.entities.currency_types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class XAF extends BaseCurencyModel {
    @Override
    public String getMin() {
        return super.getMin();
    }

    @Override
    public String getMax() {
        return super.getMax();
    }
}

/*
 * Holds a Price built from a units string and an amount string.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class ForecastPrice {
    private Price Price;

    /**
     * The constructor always creates a new Price from the two strings. A null Price can appear
     * only through setPrice.
     */
    public ForecastPrice(String _units, String _amount) {
        Price = new Price(_units, _amount);
    }

    public Price getPrice() {
        return Price;
    }

    public void setPrice(Price Price) {
        this.Price = Price;
    }

    @Override
    public String toString() {
        return "ClassPojo [Price = " + Price + "]";
    }
}

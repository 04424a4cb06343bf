/*
 * Jackson-mapped holder of per-currency requirement objects, with one field per lowercase currency
 * key, used as the money_requirenments value of Bonuse. Unknown currency keys are skipped rather
 * than causing a failure, and a key missing from input leaves its field null. NON_NULL then leaves
 * that key out on output, so a round trip keeps only the currencies that were present. The order
 * annotation fixes the output order of all thirteen keys.
 */
package com.renbevia.sportsbookModule.entities.bonuses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "aud",
    "eur",
    "gbp",
    "uah",
    "usd",
    "pln",
    "idr",
    "myr",
    "thb",
    "vnd",
    "amd",
    "rub",
    "inr"
})
public class MoneyRequirenments {

    // Each field binds the object under its key. Aud, Gbp, Idr, Myr and Pln each carry a currency
    // id with int min and max amounts.
    @JsonProperty("aud")
    private Aud aud;
    @JsonProperty("eur")
    private Eur eur;
    @JsonProperty("gbp")
    private Gbp gbp;
    @JsonProperty("uah")
    private Uah uah;
    @JsonProperty("usd")
    private Usd usd;
    @JsonProperty("pln")
    private Pln pln;
    @JsonProperty("idr")
    private Idr idr;
    @JsonProperty("myr")
    private Myr myr;
    @JsonProperty("thb")
    private Thb thb;
    @JsonProperty("vnd")
    private Vnd vnd;

    // These last three are annotated only on the fields. Their getters and setters carry no
    // explicit name, yet Jackson still links them through the shared amd, rub and inr property
    // names.
    @JsonProperty("amd")
    private Amd amd;
    @JsonProperty("rub")
    private Rub rub;
    @JsonProperty("inr")
    private Inr inr;

    // Getters return the nested object itself, not a copy, so edits made through it change this
    // holder.
    @JsonProperty("aud")
    public Aud getAud() {
        return aud;
    }

    @JsonProperty("aud")
    public void setAud(Aud aud) {
        this.aud = aud;
    }

    @JsonProperty("eur")
    public Eur getEur() {
        return eur;
    }

    @JsonProperty("eur")
    public void setEur(Eur eur) {
        this.eur = eur;
    }

    @JsonProperty("gbp")
    public Gbp getGbp() {
        return gbp;
    }

    @JsonProperty("gbp")
    public void setGbp(Gbp gbp) {
        this.gbp = gbp;
    }

    @JsonProperty("uah")
    public Uah getUah() {
        return uah;
    }

    @JsonProperty("uah")
    public void setUah(Uah uah) {
        this.uah = uah;
    }

    @JsonProperty("usd")
    public Usd getUsd() {
        return usd;
    }

    @JsonProperty("usd")
    public void setUsd(Usd usd) {
        this.usd = usd;
    }

    @JsonProperty("pln")
    public Pln getPln() {
        return pln;
    }

    @JsonProperty("pln")
    public void setPln(Pln pln) {
        this.pln = pln;
    }

    @JsonProperty("idr")
    public Idr getIdr() {
        return idr;
    }

    @JsonProperty("idr")
    public void setIdr(Idr idr) {
        this.idr = idr;
    }

    @JsonProperty("myr")
    public Myr getMyr() {
        return myr;
    }

    @JsonProperty("myr")
    public void setMyr(Myr myr) {
        this.myr = myr;
    }

    @JsonProperty("thb")
    public Thb getThb() {
        return thb;
    }

    @JsonProperty("thb")
    public void setThb(Thb thb) {
        this.thb = thb;
    }

    @JsonProperty("vnd")
    public Vnd getVnd() {
        return vnd;
    }

    @JsonProperty("vnd")
    public void setVnd(Vnd vnd) {
        this.vnd = vnd;
    }

    public Amd getAmd() {
        return amd;
    }

    public void setAmd(Amd amd) {
        this.amd = amd;
    }

    public Rub getRub() {
        return rub;
    }

    public void setRub(Rub rub) {
        this.rub = rub;
    }

    public Inr getInr() {
        return inr;
    }

    public void setInr(Inr inr) {
        this.inr = inr;
    }

    // Prints each currency entry through its own toString, writing null for any field that is
    // unset.
    @Override
    public String toString() {
        return "MoneyRequirenments{" +
                "aud=" + aud +
                ", eur=" + eur +
                ", gbp=" + gbp +
                ", uah=" + uah +
                ", usd=" + usd +
                ", pln=" + pln +
                ", idr=" + idr +
                ", myr=" + myr +
                ", thb=" + thb +
                ", vnd=" + vnd +
                ", amd=" + amd +
                ", rub=" + rub +
                ", inr=" + inr +
                '}';
    }
}

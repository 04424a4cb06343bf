/*
 * Maps a JSON object keyed by currency code onto one typed field per code, and each setter's
 * @JsonProperty names the upper-case key it takes. Keys with no setter are ignored rather than
 * failing the read, so a reply can list more currencies than this class knows. Callers then read
 * one entry back through getCurrentInfo by passing the code, and get it as the common
 * BaseCurencyModel type.
 */
package com.renbevia.payment.entities;

import com.renbevia.payment.entities.currency_types.AMD;
import com.renbevia.payment.entities.currency_types.AUD;
import com.renbevia.payment.entities.currency_types.BaseCurencyModel;
import com.renbevia.payment.entities.currency_types.EUR;
import com.renbevia.payment.entities.currency_types.GBP;
import com.renbevia.payment.entities.currency_types.HTG;
import com.renbevia.payment.entities.currency_types.IDR;
import com.renbevia.payment.entities.currency_types.INR;
import com.renbevia.payment.entities.currency_types.IRR;
import com.renbevia.payment.entities.currency_types.IRT;
import com.renbevia.payment.entities.currency_types.MYR;
import com.renbevia.payment.entities.currency_types.PLN;
import com.renbevia.payment.entities.currency_types.RUB;
import com.renbevia.payment.entities.currency_types.THB;
import com.renbevia.payment.entities.currency_types.UAH;
import com.renbevia.payment.entities.currency_types.USD;
import com.renbevia.payment.entities.currency_types.VND;
import com.renbevia.payment.entities.currency_types.XAF;
import com.renbevia.payment.entities.currency_types.ZMW;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown lets unlisted currency codes pass without an exception, and NON_NULL keeps null
 * fields out of any JSON written from this object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InfoNotes {

    /**
     * Each field stays null until Jackson finds its code in the input, and getCurrentInfo passes
     * that null on.
     */
    private AMD amd;
    private AUD aud;
    private EUR eur;
    private GBP gbp;
    private IDR idr;
    private INR inr;
    private MYR myr;
    private PLN pln;
    private RUB rub;
    private THB thb;
    private UAH uah;
    private USD usd;
    private VND vnd;
    private IRT irt;
    private XAF xaf;
    private HTG htg;
    private ZMW zmw;
    private IRR irr;

    @JsonProperty("AMD")
    public void setAmd(AMD amd) {
        this.amd = amd;
    }

    @JsonProperty("AUD")
    public void setAud(AUD aud) {
        this.aud = aud;
    }

    @JsonProperty("EUR")
    public void setEur(EUR eur) {
        this.eur = eur;
    }

    @JsonProperty("GBP")
    public void setGbp(GBP gbp) {
        this.gbp = gbp;
    }

    @JsonProperty("IDR")
    public void setIdr(IDR idr) {
        this.idr = idr;
    }

    @JsonProperty("INR")
    public void setInr(INR inr) {
        this.inr = inr;
    }

    @JsonProperty("MYR")
    public void setMyr(MYR myr) {
        this.myr = myr;
    }

    @JsonProperty("PLN")
    public void setPln(PLN pln) {
        this.pln = pln;
    }

    @JsonProperty("RUB")
    public void setRub(RUB rub) {
        this.rub = rub;
    }

    @JsonProperty("THB")
    public void setThb(THB thb) {
        this.thb = thb;
    }

    @JsonProperty("UAH")
    public void setUah(UAH uah) {
        this.uah = uah;
    }

    @JsonProperty("USD")
    public void setUsd(USD usd) {
        this.usd = usd;
    }

    @JsonProperty("VND")
    public void setVnd(VND vnd) {
        this.vnd = vnd;
    }

    @JsonProperty("IRT")
    public void setIrt(IRT irt) { this.irt = irt; }

    @JsonProperty("XAF")
    public void setXaf(XAF xaf) {
        this.xaf = xaf;
    }

    /**
     * Named setHTG unlike the others; the annotation, not the method name, ties it to the HTG key.
     */
    @JsonProperty("HTG")
    public void setHTG(HTG htg) {
        this.htg = htg;
    }

    @JsonProperty("ZMW")
    public void setZmw(ZMW zmw) {
        this.zmw = zmw;
    }

    @JsonProperty("IRR")
    public void setIrr(IRR irr) {
        this.irr = irr;
    }

    /**
     * Picks the field by an exact, case-sensitive match of the code: "EUR" returns the eur entry,
     * while "eur" falls to the default. Null comes back both for an unknown code and for a known
     * code whose key was absent from the JSON, so callers must check the result.
     */
    public BaseCurencyModel getCurrentInfo(String currency){
        // A null currency throws NullPointerException here, as a switch on a String dereferences
        // it.
        switch (currency) {
            case "AMD":
                return amd;
            case "AUD":
                return aud;
            case "EUR":
                return eur;
            case "GBP":
                return gbp;
            case "IDR":
                return idr;
            case "INR":
                return inr;
            case "MYR":
                return myr;
            case "PLN":
                return pln;
            case "RUB":
                return rub;
            case "THB":
                return thb;
            case "UAH":
                return uah;
            case "USD":
                return usd;
            case "VND":
                return vnd;
            case "IRT":
                return irt;
            case "XAF":
                return xaf;
            case "HTG":
                return htg;
            case "ZMW":
                return zmw;
            case "IRR":
                return irr;

            // Any code outside the eighteen listed cases, including an empty string, lands here.
            default:
                return null;
        }

    }
}

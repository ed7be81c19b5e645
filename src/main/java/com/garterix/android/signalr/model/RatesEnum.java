/*
 * Holds one exchange-rate value per currency code and is filled from, or turned into, JSON by
 * Gson. Each field is a boxed Double tagged with @Expose and a @SerializedName equal to its own
 * name, so a JSON object such as {"USD": 1.0, "EUR": 0.5} fills the matching fields and leaves
 * every other field null. The getter and setter pairs only read or replace those fields and do not
 * validate or convert anything. Gson writes the fields directly by reflection, so callers see the
 * parsed values only through the getters afterwards, and there is no other shared state or
 * required call order.
 */
package com.garterix.android.signalr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain data holder with no explicit constructor, so Gson uses the implicit no-argument one and
 * then sets fields reflectively. The setters are bypassed during parsing, so any check or side
 * effect added to a setter will not run for values that arrive in JSON. Fields are neither
 * volatile nor synchronized; an instance filled on one thread and read on another depends on the
 * caller handing it over safely. Because equals and hashCode come from Object, two instances
 * holding identical rates still compare unequal.
 */
public class RatesEnum {

    @Expose
    @SerializedName("AED")
    private Double AED;
    @Expose
    @SerializedName("AFN")
    private Double AFN;
    /**
     * ALL is a legal identifier here; as a field name it has no link to any keyword or library
     * constant, and the upper-case key maps to it exactly like the others.
     */
    @Expose
    @SerializedName("ALL")
    private Double ALL;
    @Expose
    @SerializedName("AMD")
    private Double AMD;
    @Expose
    @SerializedName("ANG")
    private Double ANG;
    @Expose
    @SerializedName("AOA")
    private Double AOA;
    @Expose
    @SerializedName("ARS")
    private Double ARS;
    @Expose
    @SerializedName("AUD")
    private Double AUD;
    @Expose
    @SerializedName("AWG")
    private Double AWG;
    @Expose
    @SerializedName("AZN")
    private Double AZN;
    /**
     * Fields are declared in alphabetical order of their JSON key; inserting a new code in its
     * alphabetical place keeps the list easy to scan against a server payload.
     */
    @Expose
    @SerializedName("BAM")
    private Double BAM;
    @Expose
    @SerializedName("BBD")
    private Double BBD;
    @Expose
    @SerializedName("BDT")
    private Double BDT;
    @Expose
    @SerializedName("BGN")
    private Double BGN;
    @Expose
    @SerializedName("BHD")
    private Double BHD;
    @Expose
    @SerializedName("BIF")
    private Double BIF;
    @Expose
    @SerializedName("BMD")
    private Double BMD;
    @Expose
    @SerializedName("BND")
    private Double BND;
    @Expose
    @SerializedName("BOB")
    private Double BOB;
    @Expose
    @SerializedName("BRL")
    private Double BRL;
    @Expose
    @SerializedName("BSD")
    private Double BSD;
    /**
     * Parsed exactly like the other entries: a JSON number becomes a Double, while a non-numeric
     * value such as an object or a word makes Gson's parse of the whole object fail rather than
     * leaving just this field null.
     */
    @Expose
    @SerializedName("BTC")
    private Double BTC;
    @Expose
    @SerializedName("BTN")
    private Double BTN;
    @Expose
    @SerializedName("BWP")
    private Double BWP;
    @Expose
    @SerializedName("BYR")
    private Double BYR;
    @Expose
    @SerializedName("BZD")
    private Double BZD;
    @Expose
    @SerializedName("CAD")
    private Double CAD;
    @Expose
    @SerializedName("CDF")
    private Double CDF;
    @Expose
    @SerializedName("CHF")
    private Double CHF;
    @Expose
    @SerializedName("CLF")
    private Double CLF;
    @Expose
    @SerializedName("CLP")
    private Double CLP;
    @Expose
    @SerializedName("CNY")
    private Double CNY;
    @Expose
    @SerializedName("COP")
    private Double COP;
    @Expose
    @SerializedName("CRC")
    private Double CRC;
    @Expose
    @SerializedName("CUC")
    private Double CUC;
    @Expose
    @SerializedName("CUP")
    private Double CUP;
    @Expose
    @SerializedName("CVE")
    private Double CVE;
    @Expose
    @SerializedName("CZK")
    private Double CZK;
    @Expose
    @SerializedName("DJF")
    private Double DJF;
    @Expose
    @SerializedName("DKK")
    private Double DKK;
    @Expose
    @SerializedName("DOP")
    private Double DOP;
    @Expose
    @SerializedName("DZD")
    private Double DZD;
    @Expose
    @SerializedName("EEK")
    private Double EEK;
    @Expose
    @SerializedName("EGP")
    private Double EGP;
    @Expose
    @SerializedName("ERN")
    private Double ERN;
    @Expose
    @SerializedName("ETB")
    private Double ETB;
    /**
     * A JSON null under this key also leaves the field null, so callers cannot tell an explicit
     * null from a missing key.
     */
    @Expose
    @SerializedName("EUR")
    private Double EUR;
    @Expose
    @SerializedName("FJD")
    private Double FJD;
    @Expose
    @SerializedName("FKP")
    private Double FKP;
    @Expose
    @SerializedName("GBP")
    private Double GBP;
    @Expose
    @SerializedName("GEL")
    private Double GEL;
    @Expose
    @SerializedName("GGP")
    private Double GGP;
    @Expose
    @SerializedName("GHS")
    private Double GHS;
    @Expose
    @SerializedName("GIP")
    private Double GIP;
    @Expose
    @SerializedName("GMD")
    private Double GMD;
    @Expose
    @SerializedName("GNF")
    private Double GNF;
    @Expose
    @SerializedName("GTQ")
    private Double GTQ;
    @Expose
    @SerializedName("GYD")
    private Double GYD;
    @Expose
    @SerializedName("HKD")
    private Double HKD;
    @Expose
    @SerializedName("HNL")
    private Double HNL;
    @Expose
    @SerializedName("HRK")
    private Double HRK;
    @Expose
    @SerializedName("HTG")
    private Double HTG;
    @Expose
    @SerializedName("HUF")
    private Double HUF;
    @Expose
    @SerializedName("IDR")
    private Double IDR;
    @Expose
    @SerializedName("ILS")
    private Double ILS;
    @Expose
    @SerializedName("IMP")
    private Double IMP;
    @Expose
    @SerializedName("INR")
    private Double INR;
    @Expose
    @SerializedName("IQD")
    private Double IQD;
    @Expose
    @SerializedName("IRR")
    private Double IRR;
    @Expose
    @SerializedName("ISK")
    private Double ISK;
    @Expose
    @SerializedName("JEP")
    private Double JEP;
    @Expose
    @SerializedName("JMD")
    private Double JMD;
    @Expose
    @SerializedName("JOD")
    private Double JOD;
    @Expose
    @SerializedName("JPY")
    private Double JPY;
    @Expose
    @SerializedName("KES")
    private Double KES;
    @Expose
    @SerializedName("KGS")
    private Double KGS;
    @Expose
    @SerializedName("KHR")
    private Double KHR;
    @Expose
    @SerializedName("KMF")
    private Double KMF;
    @Expose
    @SerializedName("KPW")
    private Double KPW;
    @Expose
    @SerializedName("KRW")
    private Double KRW;
    @Expose
    @SerializedName("KWD")
    private Double KWD;
    @Expose
    @SerializedName("KYD")
    private Double KYD;
    @Expose
    @SerializedName("KZT")
    private Double KZT;
    @Expose
    @SerializedName("LAK")
    private Double LAK;
    @Expose
    @SerializedName("LBP")
    private Double LBP;
    @Expose
    @SerializedName("LKR")
    private Double LKR;
    @Expose
    @SerializedName("LRD")
    private Double LRD;
    @Expose
    @SerializedName("LSL")
    private Double LSL;
    @Expose
    @SerializedName("LTL")
    private Double LTL;
    @Expose
    @SerializedName("LVL")
    private Double LVL;
    @Expose
    @SerializedName("LYD")
    private Double LYD;
    @Expose
    @SerializedName("MAD")
    private Double MAD;
    @Expose
    @SerializedName("MDL")
    private Double MDL;
    @Expose
    @SerializedName("MGA")
    private Double MGA;
    @Expose
    @SerializedName("MKD")
    private Double MKD;
    @Expose
    @SerializedName("MMK")
    private Double MMK;
    @Expose
    @SerializedName("MNT")
    private Double MNT;
    @Expose
    @SerializedName("MOP")
    private Double MOP;
    @Expose
    @SerializedName("MRO")
    private Double MRO;
    @Expose
    @SerializedName("MTL")
    private Double MTL;
    @Expose
    @SerializedName("MUR")
    private Double MUR;
    @Expose
    @SerializedName("MVR")
    private Double MVR;
    @Expose
    @SerializedName("MWK")
    private Double MWK;
    @Expose
    @SerializedName("MXN")
    private Double MXN;
    @Expose
    @SerializedName("MYR")
    private Double MYR;
    @Expose
    @SerializedName("MZN")
    private Double MZN;
    @Expose
    @SerializedName("NAD")
    private Double NAD;
    @Expose
    @SerializedName("NGN")
    private Double NGN;
    @Expose
    @SerializedName("NIO")
    private Double NIO;
    @Expose
    @SerializedName("NOK")
    private Double NOK;
    @Expose
    @SerializedName("NPR")
    private Double NPR;
    @Expose
    @SerializedName("NZD")
    private Double NZD;
    @Expose
    @SerializedName("OMR")
    private Double OMR;
    @Expose
    @SerializedName("PAB")
    private Double PAB;
    @Expose
    @SerializedName("PEN")
    private Double PEN;
    @Expose
    @SerializedName("PGK")
    private Double PGK;
    @Expose
    @SerializedName("PHP")
    private Double PHP;
    @Expose
    @SerializedName("PKR")
    private Double PKR;
    @Expose
    @SerializedName("PLN")
    private Double PLN;
    @Expose
    @SerializedName("PYG")
    private Double PYG;
    @Expose
    @SerializedName("QAR")
    private Double QAR;
    @Expose
    @SerializedName("RON")
    private Double RON;
    @Expose
    @SerializedName("RSD")
    private Double RSD;
    @Expose
    @SerializedName("RUB")
    private Double RUB;
    @Expose
    @SerializedName("RWF")
    private Double RWF;
    @Expose
    @SerializedName("SAR")
    private Double SAR;
    @Expose
    @SerializedName("SBD")
    private Double SBD;
    @Expose
    @SerializedName("SCR")
    private Double SCR;
    @Expose
    @SerializedName("SDG")
    private Double SDG;
    @Expose
    @SerializedName("SEK")
    private Double SEK;
    @Expose
    @SerializedName("SGD")
    private Double SGD;
    @Expose
    @SerializedName("SHP")
    private Double SHP;
    @Expose
    @SerializedName("SLL")
    private Double SLL;
    @Expose
    @SerializedName("SOS")
    private Double SOS;
    @Expose
    @SerializedName("SRD")
    private Double SRD;
    @Expose
    @SerializedName("STD")
    private Double STD;
    @Expose
    @SerializedName("SVC")
    private Double SVC;
    @Expose
    @SerializedName("SYP")
    private Double SYP;
    @Expose
    @SerializedName("SZL")
    private Double SZL;
    @Expose
    @SerializedName("THB")
    private Double THB;
    @Expose
    @SerializedName("TJS")
    private Double TJS;
    @Expose
    @SerializedName("TMT")
    private Double TMT;
    @Expose
    @SerializedName("TND")
    private Double TND;
    /**
     * TOP, like TRY below, is usable as a field name because Java keywords are lower case and
     * identifiers are case-sensitive; "try" would not compile, but "TRY" does.
     */
    @Expose
    @SerializedName("TOP")
    private Double TOP;
    /**
     * Case matters here: TRY is an ordinary identifier, distinct from the keyword try, and its
     * getter and setter names getTRY and setTRY are equally legal.
     */
    @Expose
    @SerializedName("TRY")
    private Double TRY;
    @Expose
    @SerializedName("TTD")
    private Double TTD;
    @Expose
    @SerializedName("TWD")
    private Double TWD;
    @Expose
    @SerializedName("TZS")
    private Double TZS;
    @Expose
    @SerializedName("UAH")
    private Double UAH;
    @Expose
    @SerializedName("UGX")
    private Double UGX;
    /**
     * The key is looked up case-sensitively, so a payload that sends "usd" in lower case will not
     * fill this field and it stays null.
     */
    @Expose
    @SerializedName("USD")
    private Double USD;
    @Expose
    @SerializedName("UYU")
    private Double UYU;
    @Expose
    @SerializedName("UZS")
    private Double UZS;
    @Expose
    @SerializedName("VEF")
    private Double VEF;
    @Expose
    @SerializedName("VND")
    private Double VND;
    /**
     * Last declared code. JSON keys that match no field here, including any code that sorts after
     * this one, are ignored by Gson by default and are lost on a later round-trip back to JSON.
     */
    @Expose
    @SerializedName("VUV")
    private Double VUV;

    /**
     * Returns the stored reference as it stands, null when the key was absent. Since Double is
     * immutable, handing out the same object is harmless. Every getter below behaves the same way
     * for its own field.
     */
    public Double getAED() {
        return AED;
    }

    /**
     * Stores the argument without any check: null, negative values, zero and NaN are all kept as
     * given. The parameter name differs from the field only in case, so the two are distinct
     * identifiers and this. is not strictly needed to reach the field. Every setter below follows
     * this form.
     */
    public void setAED(Double aED) {
        this.AED = aED;
    }

    public Double getAFN() {
        return AFN;
    }

    public void setAFN(Double aFN) {
        this.AFN = aFN;
    }

    public Double getALL() {
        return ALL;
    }

    public void setALL(Double aLL) {
        this.ALL = aLL;
    }

    public Double getAMD() {
        return AMD;
    }

    public void setAMD(Double aMD) {
        this.AMD = aMD;
    }

    public Double getANG() {
        return ANG;
    }

    public void setANG(Double aNG) {
        this.ANG = aNG;
    }

    public Double getAOA() {
        return AOA;
    }

    public void setAOA(Double aOA) {
        this.AOA = aOA;
    }

    public Double getARS() {
        return ARS;
    }

    public void setARS(Double aRS) {
        this.ARS = aRS;
    }

    public Double getAUD() {
        return AUD;
    }

    public void setAUD(Double aUD) {
        this.AUD = aUD;
    }

    public Double getAWG() {
        return AWG;
    }

    public void setAWG(Double aWG) {
        this.AWG = aWG;
    }

    public Double getAZN() {
        return AZN;
    }

    public void setAZN(Double aZN) {
        this.AZN = aZN;
    }

    public Double getBAM() {
        return BAM;
    }

    public void setBAM(Double bAM) {
        this.BAM = bAM;
    }

    public Double getBBD() {
        return BBD;
    }

    public void setBBD(Double bBD) {
        this.BBD = bBD;
    }

    public Double getBDT() {
        return BDT;
    }

    public void setBDT(Double bDT) {
        this.BDT = bDT;
    }

    public Double getBGN() {
        return BGN;
    }

    public void setBGN(Double bGN) {
        this.BGN = bGN;
    }

    public Double getBHD() {
        return BHD;
    }

    public void setBHD(Double bHD) {
        this.BHD = bHD;
    }

    public Double getBIF() {
        return BIF;
    }

    public void setBIF(Double bIF) {
        this.BIF = bIF;
    }

    public Double getBMD() {
        return BMD;
    }

    public void setBMD(Double bMD) {
        this.BMD = bMD;
    }

    public Double getBND() {
        return BND;
    }

    public void setBND(Double bND) {
        this.BND = bND;
    }

    public Double getBOB() {
        return BOB;
    }

    public void setBOB(Double bOB) {
        this.BOB = bOB;
    }

    public Double getBRL() {
        return BRL;
    }

    public void setBRL(Double bRL) {
        this.BRL = bRL;
    }

    public Double getBSD() {
        return BSD;
    }

    public void setBSD(Double bSD) {
        this.BSD = bSD;
    }

    public Double getBTC() {
        return BTC;
    }

    public void setBTC(Double bTC) {
        this.BTC = bTC;
    }

    public Double getBTN() {
        return BTN;
    }

    public void setBTN(Double bTN) {
        this.BTN = bTN;
    }

    public Double getBWP() {
        return BWP;
    }

    public void setBWP(Double bWP) {
        this.BWP = bWP;
    }

    public Double getBYR() {
        return BYR;
    }

    public void setBYR(Double bYR) {
        this.BYR = bYR;
    }

    public Double getBZD() {
        return BZD;
    }

    public void setBZD(Double bZD) {
        this.BZD = bZD;
    }

    public Double getCAD() {
        return CAD;
    }

    public void setCAD(Double cAD) {
        this.CAD = cAD;
    }

    public Double getCDF() {
        return CDF;
    }

    public void setCDF(Double cDF) {
        this.CDF = cDF;
    }

    public Double getCHF() {
        return CHF;
    }

    public void setCHF(Double cHF) {
        this.CHF = cHF;
    }

    public Double getCLF() {
        return CLF;
    }

    public void setCLF(Double cLF) {
        this.CLF = cLF;
    }

    public Double getCLP() {
        return CLP;
    }

    public void setCLP(Double cLP) {
        this.CLP = cLP;
    }

    public Double getCNY() {
        return CNY;
    }

    public void setCNY(Double cNY) {
        this.CNY = cNY;
    }

    public Double getCOP() {
        return COP;
    }

    public void setCOP(Double cOP) {
        this.COP = cOP;
    }

    public Double getCRC() {
        return CRC;
    }

    public void setCRC(Double cRC) {
        this.CRC = cRC;
    }

    public Double getCUC() {
        return CUC;
    }

    public void setCUC(Double cUC) {
        this.CUC = cUC;
    }

    public Double getCUP() {
        return CUP;
    }

    public void setCUP(Double cUP) {
        this.CUP = cUP;
    }

    public Double getCVE() {
        return CVE;
    }

    public void setCVE(Double cVE) {
        this.CVE = cVE;
    }

    public Double getCZK() {
        return CZK;
    }

    public void setCZK(Double cZK) {
        this.CZK = cZK;
    }

    public Double getDJF() {
        return DJF;
    }

    public void setDJF(Double dJF) {
        this.DJF = dJF;
    }

    public Double getDKK() {
        return DKK;
    }

    public void setDKK(Double dKK) {
        this.DKK = dKK;
    }

    public Double getDOP() {
        return DOP;
    }

    public void setDOP(Double dOP) {
        this.DOP = dOP;
    }

    public Double getDZD() {
        return DZD;
    }

    public void setDZD(Double dZD) {
        this.DZD = dZD;
    }

    public Double getEEK() {
        return EEK;
    }

    public void setEEK(Double eEK) {
        this.EEK = eEK;
    }

    public Double getEGP() {
        return EGP;
    }

    public void setEGP(Double eGP) {
        this.EGP = eGP;
    }

    public Double getERN() {
        return ERN;
    }

    public void setERN(Double eRN) {
        this.ERN = eRN;
    }

    public Double getETB() {
        return ETB;
    }

    public void setETB(Double eTB) {
        this.ETB = eTB;
    }

    public Double getEUR() {
        return EUR;
    }

    /**
     * Setting a rate to null makes Gson's default serializer omit the key entirely, because nulls
     * are skipped unless serializeNulls is turned on. So an instance where only setEUR(0.5) was
     * called serializes to {"EUR":0.5}.
     */
    public void setEUR(Double eUR) {
        this.EUR = eUR;
    }

    public Double getFJD() {
        return FJD;
    }

    public void setFJD(Double fJD) {
        this.FJD = fJD;
    }

    public Double getFKP() {
        return FKP;
    }

    public void setFKP(Double fKP) {
        this.FKP = fKP;
    }

    public Double getGBP() {
        return GBP;
    }

    public void setGBP(Double gBP) {
        this.GBP = gBP;
    }

    public Double getGEL() {
        return GEL;
    }

    public void setGEL(Double gEL) {
        this.GEL = gEL;
    }

    public Double getGGP() {
        return GGP;
    }

    public void setGGP(Double gGP) {
        this.GGP = gGP;
    }

    public Double getGHS() {
        return GHS;
    }

    public void setGHS(Double gHS) {
        this.GHS = gHS;
    }

    public Double getGIP() {
        return GIP;
    }

    public void setGIP(Double gIP) {
        this.GIP = gIP;
    }

    public Double getGMD() {
        return GMD;
    }

    public void setGMD(Double gMD) {
        this.GMD = gMD;
    }

    public Double getGNF() {
        return GNF;
    }

    public void setGNF(Double gNF) {
        this.GNF = gNF;
    }

    public Double getGTQ() {
        return GTQ;
    }

    public void setGTQ(Double gTQ) {
        this.GTQ = gTQ;
    }

    public Double getGYD() {
        return GYD;
    }

    public void setGYD(Double gYD) {
        this.GYD = gYD;
    }

    public Double getHKD() {
        return HKD;
    }

    public void setHKD(Double hKD) {
        this.HKD = hKD;
    }

    public Double getHNL() {
        return HNL;
    }

    public void setHNL(Double hNL) {
        this.HNL = hNL;
    }

    public Double getHRK() {
        return HRK;
    }

    public void setHRK(Double hRK) {
        this.HRK = hRK;
    }

    public Double getHTG() {
        return HTG;
    }

    public void setHTG(Double hTG) {
        this.HTG = hTG;
    }

    public Double getHUF() {
        return HUF;
    }

    public void setHUF(Double hUF) {
        this.HUF = hUF;
    }

    public Double getIDR() {
        return IDR;
    }

    public void setIDR(Double iDR) {
        this.IDR = iDR;
    }

    public Double getILS() {
        return ILS;
    }

    public void setILS(Double iLS) {
        this.ILS = iLS;
    }

    public Double getIMP() {
        return IMP;
    }

    public void setIMP(Double iMP) {
        this.IMP = iMP;
    }

    public Double getINR() {
        return INR;
    }

    public void setINR(Double iNR) {
        this.INR = iNR;
    }

    public Double getIQD() {
        return IQD;
    }

    public void setIQD(Double iQD) {
        this.IQD = iQD;
    }

    public Double getIRR() {
        return IRR;
    }

    public void setIRR(Double iRR) {
        this.IRR = iRR;
    }

    public Double getISK() {
        return ISK;
    }

    public void setISK(Double iSK) {
        this.ISK = iSK;
    }

    public Double getJEP() {
        return JEP;
    }

    public void setJEP(Double jEP) {
        this.JEP = jEP;
    }

    public Double getJMD() {
        return JMD;
    }

    public void setJMD(Double jMD) {
        this.JMD = jMD;
    }

    public Double getJOD() {
        return JOD;
    }

    public void setJOD(Double jOD) {
        this.JOD = jOD;
    }

    public Double getJPY() {
        return JPY;
    }

    public void setJPY(Double jPY) {
        this.JPY = jPY;
    }

    public Double getKES() {
        return KES;
    }

    public void setKES(Double kES) {
        this.KES = kES;
    }

    public Double getKGS() {
        return KGS;
    }

    public void setKGS(Double kGS) {
        this.KGS = kGS;
    }

    public Double getKHR() {
        return KHR;
    }

    public void setKHR(Double kHR) {
        this.KHR = kHR;
    }

    public Double getKMF() {
        return KMF;
    }

    public void setKMF(Double kMF) {
        this.KMF = kMF;
    }

    public Double getKPW() {
        return KPW;
    }

    public void setKPW(Double kPW) {
        this.KPW = kPW;
    }

    public Double getKRW() {
        return KRW;
    }

    public void setKRW(Double kRW) {
        this.KRW = kRW;
    }

    public Double getKWD() {
        return KWD;
    }

    public void setKWD(Double kWD) {
        this.KWD = kWD;
    }

    public Double getKYD() {
        return KYD;
    }

    public void setKYD(Double kYD) {
        this.KYD = kYD;
    }

    public Double getKZT() {
        return KZT;
    }

    public void setKZT(Double kZT) {
        this.KZT = kZT;
    }

    public Double getLAK() {
        return LAK;
    }

    public void setLAK(Double lAK) {
        this.LAK = lAK;
    }

    public Double getLBP() {
        return LBP;
    }

    public void setLBP(Double lBP) {
        this.LBP = lBP;
    }

    public Double getLKR() {
        return LKR;
    }

    public void setLKR(Double lKR) {
        this.LKR = lKR;
    }

    public Double getLRD() {
        return LRD;
    }

    public void setLRD(Double lRD) {
        this.LRD = lRD;
    }

    public Double getLSL() {
        return LSL;
    }

    public void setLSL(Double lSL) {
        this.LSL = lSL;
    }

    public Double getLTL() {
        return LTL;
    }

    public void setLTL(Double lTL) {
        this.LTL = lTL;
    }

    public Double getLVL() {
        return LVL;
    }

    public void setLVL(Double lVL) {
        this.LVL = lVL;
    }

    public Double getLYD() {
        return LYD;
    }

    public void setLYD(Double lYD) {
        this.LYD = lYD;
    }

    public Double getMAD() {
        return MAD;
    }

    public void setMAD(Double mAD) {
        this.MAD = mAD;
    }

    public Double getMDL() {
        return MDL;
    }

    public void setMDL(Double mDL) {
        this.MDL = mDL;
    }

    public Double getMGA() {
        return MGA;
    }

    public void setMGA(Double mGA) {
        this.MGA = mGA;
    }

    public Double getMKD() {
        return MKD;
    }

    public void setMKD(Double mKD) {
        this.MKD = mKD;
    }

    public Double getMMK() {
        return MMK;
    }

    public void setMMK(Double mMK) {
        this.MMK = mMK;
    }

    public Double getMNT() {
        return MNT;
    }

    public void setMNT(Double mNT) {
        this.MNT = mNT;
    }

    public Double getMOP() {
        return MOP;
    }

    public void setMOP(Double mOP) {
        this.MOP = mOP;
    }

    public Double getMRO() {
        return MRO;
    }

    public void setMRO(Double mRO) {
        this.MRO = mRO;
    }

    public Double getMTL() {
        return MTL;
    }

    public void setMTL(Double mTL) {
        this.MTL = mTL;
    }

    public Double getMUR() {
        return MUR;
    }

    public void setMUR(Double mUR) {
        this.MUR = mUR;
    }

    public Double getMVR() {
        return MVR;
    }

    public void setMVR(Double mVR) {
        this.MVR = mVR;
    }

    public Double getMWK() {
        return MWK;
    }

    public void setMWK(Double mWK) {
        this.MWK = mWK;
    }

    public Double getMXN() {
        return MXN;
    }

    public void setMXN(Double mXN) {
        this.MXN = mXN;
    }

    public Double getMYR() {
        return MYR;
    }

    public void setMYR(Double mYR) {
        this.MYR = mYR;
    }

    public Double getMZN() {
        return MZN;
    }

    public void setMZN(Double mZN) {
        this.MZN = mZN;
    }

    public Double getNAD() {
        return NAD;
    }

    public void setNAD(Double nAD) {
        this.NAD = nAD;
    }

    public Double getNGN() {
        return NGN;
    }

    public void setNGN(Double nGN) {
        this.NGN = nGN;
    }

    public Double getNIO() {
        return NIO;
    }

    public void setNIO(Double nIO) {
        this.NIO = nIO;
    }

    public Double getNOK() {
        return NOK;
    }

    public void setNOK(Double nOK) {
        this.NOK = nOK;
    }

    public Double getNPR() {
        return NPR;
    }

    public void setNPR(Double nPR) {
        this.NPR = nPR;
    }

    public Double getNZD() {
        return NZD;
    }

    public void setNZD(Double nZD) {
        this.NZD = nZD;
    }

    public Double getOMR() {
        return OMR;
    }

    public void setOMR(Double oMR) {
        this.OMR = oMR;
    }

    public Double getPAB() {
        return PAB;
    }

    public void setPAB(Double pAB) {
        this.PAB = pAB;
    }

    public Double getPEN() {
        return PEN;
    }

    public void setPEN(Double pEN) {
        this.PEN = pEN;
    }

    public Double getPGK() {
        return PGK;
    }

    public void setPGK(Double pGK) {
        this.PGK = pGK;
    }

    public Double getPHP() {
        return PHP;
    }

    public void setPHP(Double pHP) {
        this.PHP = pHP;
    }

    public Double getPKR() {
        return PKR;
    }

    public void setPKR(Double pKR) {
        this.PKR = pKR;
    }

    public Double getPLN() {
        return PLN;
    }

    public void setPLN(Double pLN) {
        this.PLN = pLN;
    }

    public Double getPYG() {
        return PYG;
    }

    public void setPYG(Double pYG) {
        this.PYG = pYG;
    }

    public Double getQAR() {
        return QAR;
    }

    public void setQAR(Double qAR) {
        this.QAR = qAR;
    }

    public Double getRON() {
        return RON;
    }

    public void setRON(Double rON) {
        this.RON = rON;
    }

    public Double getRSD() {
        return RSD;
    }

    public void setRSD(Double rSD) {
        this.RSD = rSD;
    }

    public Double getRUB() {
        return RUB;
    }

    public void setRUB(Double rUB) {
        this.RUB = rUB;
    }

    public Double getRWF() {
        return RWF;
    }

    public void setRWF(Double rWF) {
        this.RWF = rWF;
    }

    public Double getSAR() {
        return SAR;
    }

    public void setSAR(Double sAR) {
        this.SAR = sAR;
    }

    public Double getSBD() {
        return SBD;
    }

    public void setSBD(Double sBD) {
        this.SBD = sBD;
    }

    public Double getSCR() {
        return SCR;
    }

    public void setSCR(Double sCR) {
        this.SCR = sCR;
    }

    public Double getSDG() {
        return SDG;
    }

    public void setSDG(Double sDG) {
        this.SDG = sDG;
    }

    public Double getSEK() {
        return SEK;
    }

    public void setSEK(Double sEK) {
        this.SEK = sEK;
    }

    public Double getSGD() {
        return SGD;
    }

    public void setSGD(Double sGD) {
        this.SGD = sGD;
    }

    public Double getSHP() {
        return SHP;
    }

    public void setSHP(Double sHP) {
        this.SHP = sHP;
    }

    public Double getSLL() {
        return SLL;
    }

    public void setSLL(Double sLL) {
        this.SLL = sLL;
    }

    public Double getSOS() {
        return SOS;
    }

    public void setSOS(Double sOS) {
        this.SOS = sOS;
    }

    public Double getSRD() {
        return SRD;
    }

    public void setSRD(Double sRD) {
        this.SRD = sRD;
    }

    public Double getSTD() {
        return STD;
    }

    public void setSTD(Double sTD) {
        this.STD = sTD;
    }

    public Double getSVC() {
        return SVC;
    }

    public void setSVC(Double sVC) {
        this.SVC = sVC;
    }

    public Double getSYP() {
        return SYP;
    }

    public void setSYP(Double sYP) {
        this.SYP = sYP;
    }

    public Double getSZL() {
        return SZL;
    }

    public void setSZL(Double sZL) {
        this.SZL = sZL;
    }

    public Double getTHB() {
        return THB;
    }

    public void setTHB(Double tHB) {
        this.THB = tHB;
    }

    public Double getTJS() {
        return TJS;
    }

    public void setTJS(Double tJS) {
        this.TJS = tJS;
    }

    public Double getTMT() {
        return TMT;
    }

    public void setTMT(Double tMT) {
        this.TMT = tMT;
    }

    public Double getTND() {
        return TND;
    }

    public void setTND(Double tND) {
        this.TND = tND;
    }

    public Double getTOP() {
        return TOP;
    }

    public void setTOP(Double tOP) {
        this.TOP = tOP;
    }

    public Double getTRY() {
        return TRY;
    }

    public void setTRY(Double tRY) {
        this.TRY = tRY;
    }

    public Double getTTD() {
        return TTD;
    }

    public void setTTD(Double tTD) {
        this.TTD = tTD;
    }

    public Double getTWD() {
        return TWD;
    }

    public void setTWD(Double tWD) {
        this.TWD = tWD;
    }

    public Double getTZS() {
        return TZS;
    }

    public void setTZS(Double tZS) {
        this.TZS = tZS;
    }

    public Double getUAH() {
        return UAH;
    }

    public void setUAH(Double uAH) {
        this.UAH = uAH;
    }

    public Double getUGX() {
        return UGX;
    }

    public void setUGX(Double uGX) {
        this.UGX = uGX;
    }

    /**
     * A value read here is only as current as the last parse or setter call; the object does not
     * refresh itself, so a newer payload needs a new instance or fresh setter calls.
     */
    public Double getUSD() {
        return USD;
    }

    /**
     * Storing Double.NaN or an infinity is accepted here, but later serializing the object with a
     * default Gson instance throws IllegalArgumentException unless
     * serializeSpecialFloatingPointValues is enabled.
     */
    public void setUSD(Double uSD) {
        this.USD = uSD;
    }

    public Double getUYU() {
        return UYU;
    }

    public void setUYU(Double uYU) {
        this.UYU = uYU;
    }

    public Double getUZS() {
        return UZS;
    }

    public void setUZS(Double uZS) {
        this.UZS = uZS;
    }

    public Double getVEF() {
        return VEF;
    }

    public void setVEF(Double vEF) {
        this.VEF = vEF;
    }

    public Double getVND() {
        return VND;
    }

    public void setVND(Double vND) {
        this.VND = vND;
    }

    public Double getVUV() {
        return VUV;
    }

    public void setVUV(Double vUV) {
        this.VUV = vUV;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and identity hash, for example
     * RatesEnum@1b6d3586, and never shows any rate; logging an instance tells nothing about its
     * values. Gson's toJson is the way to get readable contents.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}

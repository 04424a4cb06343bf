/*
 * Converts between LanguageTypes constants and two sets of string codes: locale-style language
 * codes in both directions, and a separate code set returned by getSwarmByLanguageType. Unknown
 * inputs fall back to English in every direction.
 */
package com.renbevia.sportsbookModule.entities;

public enum LanguageTypes {
    ENG, RUS, ARM, TUR, GRE, POR, ESP, GER, SLK, FAS, ITA, HEB, KOR, UKR, GEO, FRA, POL, CZE, NON, CHI_SIMPLIFIED, ARB, KUR, DUT, RUM, AZE;

    /**
     * Unrecognised codes, including region-qualified ones such as "en_US", return ENG rather than
     * failing; locale must be non-null, since a switch on a null String throws
     * NullPointerException. No code maps to NON.
     */
    public static LanguageTypes getLanguageTypeByLocale(String locale) {
        switch (locale) {
            case "en": return ENG;
            case "ru": return RUS;
            case "hy": return ARM;
            case "tr": return TUR;
            case "el": return GRE;
            case "pt": return POR;
            case "es": return ESP;
            case "de": return GER;
            case "sk": return SLK;
            case "fa": return FAS;
            case "it": return ITA;
            // Hebrew is matched by "iw", and getLocaleByLanguageType returns the same "iw", so the
            // two methods round-trip for every listed code.
            case "iw": return HEB;
            case "ko": return KOR;
            case "uk": return UKR;
            case "ka": return GEO;
            case "fr": return FRA;
            case "pl": return POL;
            case "cs": return CZE;
            case "zh": return CHI_SIMPLIFIED;
            case "ar": return ARB;
            case "ku": return KUR;
            case "nl": return DUT;
            case "ro": return RUM;
            case "az": return AZE;
            default: return ENG;
        }
    }

    /**
     * NON has no case and reaches the default, giving "en"; a null language throws
     * NullPointerException from the enum switch.
     */
    public static String getLocaleByLanguageType(LanguageTypes language) {
        switch (language) {
            case ENG: return "en";
            case RUS: return "ru";
            case ARM: return "hy";
            case TUR: return "tr";
            case GRE: return "el";
            case POR: return "pt";
            case ESP: return "es";
            case GER: return "de";
            case SLK: return "sk";
            case FAS: return "fa";
            case ITA: return "it";
            case HEB: return "iw";
            case KOR: return "ko";
            case UKR: return "uk";
            case GEO: return "ka";
            case FRA: return "fr";
            case POL: return "pl";
            case CZE: return "cs";
            case CHI_SIMPLIFIED: return "zh";
            case ARB: return "ar";
            case KUR: return "ku";
            case DUT: return "nl";
            case RUM: return "ro";
            case AZE: return "az";
            default: return "en";
        }
    }

    /**
     * Mostly three-letter codes that differ from the locale codes (ESP gives "spa", CHI_SIMPLIFIED
     * gives "zhh"), but DUT, RUM and AZE return the same two-letter strings as
     * getLocaleByLanguageType. NON falls to the default "eng".
     */
    public static String getSwarmByLanguageType(LanguageTypes language) {
        switch (language) {
            case ENG: return "eng";
            case RUS: return "rus";
            case ARM: return "arm";
            case TUR: return "tur";
            case GRE: return "gre";
            case POR: return "por";
            case ESP: return "spa";
            case GER: return "ger";
            case SLK: return "slk";
            case FAS: return "fas";
            case ITA: return "ita";
            case HEB: return "heb";
            case KOR: return "kor";
            case UKR: return "ukr";
            case GEO: return "geo";
            case FRA: return "fra";
            case POL: return "pol";
            case CZE: return "cze";
            case CHI_SIMPLIFIED: return "zhh";
            case ARB: return "arb";
            case KUR: return "kur";
            case DUT: return "nl";
            case RUM: return "ro";
            case AZE: return "az";
            default: return "eng";
        }
    }
}

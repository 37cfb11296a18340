/*
 * Value type for nineteen supported language tags, each a single shared instance whose toString
 * yields the full tag. convert first searches the full tags. On a miss it searches a parallel
 * array of bare language codes, so a two-letter code resolves to one regional variant. fromValue
 * throws IllegalArgumentException where convert returns null, and equality goes by the full tag.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class LogInRequestTypeLanguage implements Serializable {
  private static final long serialVersionUID = 7052022370646512728L;
  public static final LogInRequestTypeLanguage EN_GB = new LogInRequestTypeLanguage( "en-GB" );
  public static final LogInRequestTypeLanguage EN_US = new LogInRequestTypeLanguage( "en-US" );
  public static final LogInRequestTypeLanguage BG_BG = new LogInRequestTypeLanguage( "bg-BG" );
  public static final LogInRequestTypeLanguage CS_CZ = new LogInRequestTypeLanguage( "cs-CZ" );
  public static final LogInRequestTypeLanguage DA_DK = new LogInRequestTypeLanguage( "da-DK" );
  public static final LogInRequestTypeLanguage DE_DE = new LogInRequestTypeLanguage( "de-DE" );
  public static final LogInRequestTypeLanguage ES_ES = new LogInRequestTypeLanguage( "es-ES" );
  public static final LogInRequestTypeLanguage FI_FI = new LogInRequestTypeLanguage( "fi-FI" );
  public static final LogInRequestTypeLanguage FR_CA = new LogInRequestTypeLanguage( "fr-CA" );
  public static final LogInRequestTypeLanguage FR_FR = new LogInRequestTypeLanguage( "fr-FR" );
  public static final LogInRequestTypeLanguage HU_HU = new LogInRequestTypeLanguage( "hu-HU" );
  public static final LogInRequestTypeLanguage IT_IT = new LogInRequestTypeLanguage( "it-IT" );
  public static final LogInRequestTypeLanguage NL_NL = new LogInRequestTypeLanguage( "nl-NL" );
  public static final LogInRequestTypeLanguage NO_NO = new LogInRequestTypeLanguage( "no-NO" );
  public static final LogInRequestTypeLanguage PT_PT = new LogInRequestTypeLanguage( "pt-PT" );
  public static final LogInRequestTypeLanguage PL_PL = new LogInRequestTypeLanguage( "pl-PL" );
  public static final LogInRequestTypeLanguage RU_RU = new LogInRequestTypeLanguage( "ru-RU" );
  public static final LogInRequestTypeLanguage SV_SE = new LogInRequestTypeLanguage( "sv-SE" );
  public static final LogInRequestTypeLanguage ZH_CN = new LogInRequestTypeLanguage( "zh-CN" );

  /**
   * Sorted for binary search: pl-PL precedes pt-PT here even though PT_PT is declared first, and
   * instances follows this sorted order.
   */
  private static final java.lang.String[] values = {"bg-BG", "cs-CZ", "da-DK", "de-DE", "en-GB", "en-US", "es-ES", "fi-FI", "fr-CA", "fr-FR", "hu-HU", "it-IT", "nl-NL", "no-NO", "pl-PL", "pt-PT", "ru-RU", "sv-SE", "zh-CN"
  };
  
  /**
   * Index-aligned with values and instances and also sorted; "en" and "fr" appear twice, once for
   * each regional tag.
   */
  private static final java.lang.String[] languages = {"bg", "cs", "da", "de", "en", "en", "es", "fi", "fr", "fr", "hu", "it", "nl", "no", "pl", "pt", "ru", "sv", "zh"
  };
  
  private static final LogInRequestTypeLanguage[] instances = {BG_BG, CS_CZ, DA_DK, DE_DE, EN_GB, EN_US, ES_ES, FI_FI, FR_CA, FR_FR, HU_HU, IT_IT, NL_NL, NO_NO, PL_PL, PT_PT, RU_RU, SV_SE, ZH_CN
  };

  private final String value;

  private LogInRequestTypeLanguage( String value ) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }

  static public LogInRequestTypeLanguage convert( String value ) {
    int idx = Arrays.binarySearch( values, value );
    if(idx >= 0)
    	return instances[idx];
    else 
    {
    	// With duplicates, binarySearch returns whichever equal slot it reaches first. For "en"
    	// over indices 0 to 18 it probes 9 ("fr", too high), then 4, matching EN_GB; for "fr" it
    	// matches at 9, giving FR_FR. So convert("de").toString() gives "de-DE". Neither search
    	// folds case, so "DE" or "de-de" yields null.
    	idx = Arrays.binarySearch( languages, value );
    	return (idx >= 0 ? instances[idx] : null);
    }
  }

  static public LogInRequestTypeLanguage fromValue( String value ) {
    LogInRequestTypeLanguage instance = convert( value );
    if ( instance == null) {
      throw new java.lang.IllegalArgumentException( "LogInRequestTypeLanguage Value '" + value + "' is not allowed" );
    }
    return instance;
  }

  public boolean equals( Object obj ) {
    return (!(obj instanceof LogInRequestTypeLanguage))
      ? false
      : ((LogInRequestTypeLanguage) obj).value.equals( this.value );
  }

  public int hashCode() {
    return this.value.hashCode();
  }

}

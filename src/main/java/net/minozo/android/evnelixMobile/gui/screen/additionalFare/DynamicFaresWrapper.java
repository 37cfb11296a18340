package net.minozo.android.evnelixMobile.gui.screen.additionalFare;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativePricedRoutesType;

/**
 * Wrapper for Dynamic fares
 * in order to differentiate them from the other fare pages
 */
public class DynamicFaresWrapper {
	private AlternativePricedRoutesType[] dynamicFares;

	public DynamicFaresWrapper(final AlternativePricedRoutesType[] dynamicFares) {
		this.dynamicFares = dynamicFares;
	}

	public AlternativePricedRoutesType[] getDynamicFares() {
		return dynamicFares;
	}

	public void setDynamicFares(final AlternativePricedRoutesType[] dynamicFares) {
		this.dynamicFares = dynamicFares;
	}
}

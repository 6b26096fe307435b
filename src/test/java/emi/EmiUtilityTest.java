package emi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmiUtilityTest {

	/** The EMI options screen's figures: slider labels for a 5,00,000 price and the starting interest rate. */
	@Test
	public void sliderLabelsAndStartingRate() {
		// 80% of 500000 = 400000 in six steps of 66666: first label 66666, last 399996.
		assertEquals("66,666", EmiUtility.convertWordToPriceSmall("66666"));
		assertEquals("4 L", EmiUtility.convertWordToPriceSmall("399996"));
		assertEquals("1.25 Crore", EmiUtility.convertWordToPriceSmall("12500000"));
		// Progress 23 on a slider read as progress / 10 + 7 starts the rate at 9.3 %.
		assertEquals(23, EmiUtility.getInterestRateProgress(RuntimeEnvironment.getApplication()));
	}
}
